package de.fenlaren.vinets.io.graphml.util;

/**
 * A GraphTypeListener listens to GraphTypeEvents.
 * 
 * @see GraphTypeEvent
 */
public interface GraphTypeListener {

	/**
	 * <p>
	 * Method that will be called from an eventsource.
	 * </p>
	 * 
	 * @param event
	 *            The event that happened.
	 */
	public void hasChanged(GraphTypeEvent event);
}
