package de.fenlaren.vinets.control;

/**
 * Receives notifications about changes of the area of a
 * {@link DrawingSurface DrawingSurface}: its size, its zoom or the part of it
 * that is displayed.
 */
public interface DrawingSurfaceListener
{

	/**
	 * This method will be invoked whenever the size or the displayed area of
	 * the observed surface has changed.
	 */
	public void surfaceAreaChanged();

}
