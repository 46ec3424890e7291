package de.fenlaren.vinets.control;

import de.fenlaren.vinets.graphics.MarkerRectangle;
import de.fenlaren.vinets.structure.Graph;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A Satellite is a View of the EditArea of another
 * DrawingSurface with all rendering issues adapted to
 * appear properly within this overview Satellite.
 */
public class Satellite extends DrawingSurface
                       implements DrawingSurfaceListener
{

	/** Marks the area currently displayed by the observed EditArea. */
	private MarkerRectangle obsRectangle;


	private EditArea observed;


	/** Scale factors from the observed view to this satellite. */
	private double xscale, yscale;



	/**
	 * The Satellite closely observes the specified Surface.
	 *
	 * @param observed    The surface which this satellite has to observe.
	 */
	public Satellite( EditArea observed )
	{
		this.observed = observed;

		this.observed.addDrawingSurfaceListener( this );
		// The satellite listens to its own surface too, so resizing it recomputes the scale and
		// the marker.
		addDrawingSurfaceListener( this );

		obsRectangle = new MarkerRectangle();
		addForegroundDrawable( obsRectangle );

		surface.setSize( 100, 100 );
		surface.addMouseListener( new MarkerListener() );
	}



	/**
	 * Sets the graph and disables the snapping grid.
	 *
	 * @param graph
	 */
	public void setGraph( Graph graph )
	{
		super.setGraph( graph );
		setSnappingGrid( null );
	}



	/**
	 * Recomputes the scale and the marker rectangle and repaints both surfaces.
	 */
	public void surfaceAreaChanged()
	{
		Dimension editSize = observed.getViewSize();
		Rectangle displRect = observed.getDisplayedArea();

		// The scale is the ratio of satellite size to observed size. For example, 200 px over 1000
		// px gives 0.2. A zero observed size gives an infinite or NaN scale.
		xscale = getViewSize().getWidth() / editSize.getWidth();
		yscale = getViewSize().getHeight() / editSize.getHeight();

		// The marker is the observed visible area scaled down. For example, x = 500 at scale 0.2
		// gives 100.
		obsRectangle.setRectangle(
			new Rectangle(
				(int)(displRect.getX() * xscale),
				(int)(displRect.getY() * yscale),
				(int)(displRect.getWidth() * xscale),
				(int)(displRect.getHeight() * yscale)
			)
		);
		issueRepaint();
		observed.issueRepaint();
	}


	/*--------------------------------------------------------------
	 *       Intern Utilities
	 *------------------------------------------------------------*/

	/**
	 * Moves the observed view so that the clicked point becomes the center of the marker.
	 */
	private class MarkerListener extends MouseAdapter
	{
		public void mouseClicked( MouseEvent me )
		{
			double mx = me.getX();
			double my = me.getY();

			// The marker is centred on the click. Only the left and top edges are clamped at zero.
			int newX = (int)(mx - obsRectangle.getRectangle().getWidth() / 2.0);
			int newY = (int)(my - obsRectangle.getRectangle().getHeight() / 2.0);
			if ( newX < 0 )
				newX = 0;
			if ( newY < 0 )
				newY = 0;

			// This maps back to observed view coordinates. For example, 40 at scale 0.2 gives 200.
			double relativePosX = newX / xscale;
			double relativePosY = newY / yscale;

			observed.setLocation( (int)relativePosX, (int)relativePosY );
		}
	}
}
