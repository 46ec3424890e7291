package de.fenlaren.vinets.control;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The zoomable and scrollable View the graph is edited in. Mouse events on
 * its surface are passed to a MouseInteractionHandler in view coordinates,
 * that is in pixels of the zoomed canvas.
 */
public class EditArea extends DrawingSurface
{

	/** Width and height of the canvas at zoom 1: one pixel per net unit. */
	private static final int CANVAS_SIZE = 1000;

	/** Factor of one zoom step. */
	private static final double ZOOM_STEP = 1.25;

	/** Bounds of the zoom. */
	private static final double MIN_ZOOM = 0.2, MAX_ZOOM = 8.0;


	private final MouseInteractionHandler handler;

	/** Holds the surface; this is the component shown in the window. */
	private final JScrollPane scrollpane;

	private double zoom = 1.0;



	/**
	 * Creates the edit area and makes it the surface of the given handler.
	 *
	 * @param handler    receives the mouse events of this area.
	 */
	public EditArea( MouseInteractionHandler handler )
	{
		this.handler = handler;
		handler.setSurface( this );

		// The preferred size is the zoomed canvas, so the scroll pane scrolls over all of it.
		surface.setPreferredSize( getViewSize() );
		surface.setAutoscrolls( true );
		SurfaceMouseListener ml = new SurfaceMouseListener();
		surface.addMouseListener( ml );
		surface.addMouseMotionListener( ml );

		scrollpane = new JScrollPane( surface );
		// Scrolling, zooming and resizing all change the state of the viewport.
		scrollpane.getViewport().addChangeListener( new ChangeListener() {
			public void stateChanged( ChangeEvent e )
			{
				fireSurfaceAreaChanged();
			}
		});
	}



	/**
	 * @return the scroll pane around the surface.
	 */
	public JComponent getGUIComponent()
	{
		return scrollpane;
	}



	/**
	 * @return the size of the zoomed canvas. The surface panel may be larger
	 *         when it is zoomed out below the size of the viewport.
	 *
	 * @see de.fenlaren.vinets.control.View#getViewSize()
	 */
	public Dimension getViewSize()
	{
		int size = (int) Math.round( CANVAS_SIZE * zoom );
		return new Dimension( size, size );
	}



	/**
	 * @return the part of the canvas currently visible, in view coordinates.
	 */
	public Rectangle getDisplayedArea()
	{
		return scrollpane.getViewport().getViewRect().intersection(
			new Rectangle( getViewSize() ) );
	}



	/**
	 * Scrolls so that the given point becomes the top left corner of the
	 * displayed area, as far as the canvas allows.
	 *
	 * @param x    view coordinate
	 * @param y    view coordinate
	 */
	public void setLocation( int x, int y )
	{
		JViewport viewport = scrollpane.getViewport();
		Dimension size = getViewSize();
		Dimension extent = viewport.getExtentSize();

		x = Math.max( 0, Math.min( x, size.width - extent.width ) );
		y = Math.max( 0, Math.min( y, size.height - extent.height ) );
		viewport.setViewPosition( new Point( x, y ) );
	}



	/**
	 * Enlarges the canvas by one zoom step, keeping the centre of the displayed area.
	 */
	public void zoomIn()
	{
		zoomTo( zoom * ZOOM_STEP );
	}



	/**
	 * Shrinks the canvas by one zoom step, keeping the centre of the displayed area.
	 */
	public void zoomOut()
	{
		zoomTo( zoom / ZOOM_STEP );
	}



	/**
	 * Returns to zoom 1 and scrolls to the top left corner.
	 */
	public void reset()
	{
		zoomTo( 1.0 );
		setLocation( 0, 0 );
	}



	/*--------------------------------------------------------------
	 *       Intern Utilities
	 *------------------------------------------------------------*/

	/**
	 * Sets the zoom, resizes the surface and scrolls so that the centre of the
	 * displayed area stays put. Zooms outside the bounds are ignored.
	 *
	 * @param newZoom
	 */
	private void zoomTo( double newZoom )
	{
		if ( newZoom < MIN_ZOOM || newZoom > MAX_ZOOM )
			return;

		Rectangle shown = scrollpane.getViewport().getViewRect();
		double factor = newZoom / zoom;
		zoom = newZoom;

		surface.setPreferredSize( getViewSize() );
		// The layout is done at once, so the viewport knows the new size before it scrolls.
		surface.revalidate();
		scrollpane.validate();

		setLocation(
			(int)( shown.getCenterX() * factor - shown.getWidth() / 2.0 ),
			(int)( shown.getCenterY() * factor - shown.getHeight() / 2.0 ) );
		issueRepaint();
	}



	/**
	 * Passes the mouse events of the surface to the handler. A popup trigger
	 * goes only to handlePopup; apart from that only the left button presses,
	 * clicks and drags.
	 */
	private class SurfaceMouseListener extends MouseAdapter
	{
		/** Whether the last press was a popup trigger; its drags and click are ignored. */
		private boolean popup;


		public void mousePressed( MouseEvent me )
		{
			popup = me.isPopupTrigger();
			if ( popup )
				handler.handlePopup( me.getX(), me.getY() );
			else if ( SwingUtilities.isLeftMouseButton( me ) )
				handler.handlePressed( me.getX(), me.getY(), addToSelection( me ) );
		}


		public void mouseClicked( MouseEvent me )
		{
			if ( !popup && SwingUtilities.isLeftMouseButton( me ) )
				handler.handleClicked( me.getX(), me.getY(), addToSelection( me ) );
		}


		public void mouseDragged( MouseEvent me )
		{
			if ( !popup && SwingUtilities.isLeftMouseButton( me ) ) {
				surface.scrollRectToVisible( new Rectangle( me.getX(), me.getY(), 1, 1 ) );
				handler.handleDragged( me.getX(), me.getY() );
			}
		}


		public void mouseReleased( MouseEvent me )
		{
			// The release after a popup press also reaches the handler, which ends the popup state.
			if ( me.isPopupTrigger() )
				handler.handlePopup( me.getX(), me.getY() );
			else if ( popup || SwingUtilities.isLeftMouseButton( me ) )
				handler.handleReleased( me.getX(), me.getY() );
		}


		/**
		 * Control or shift adds to the selection.
		 */
		private boolean addToSelection( MouseEvent me )
		{
			return me.isControlDown() || me.isShiftDown();
		}
	}
}
