package de.fenlaren.vinets.control;

import de.fenlaren.vinets.util.ListenerMulticastProxy;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * A View that is shown on screen: a Swing panel that paints the bound graph
 * through the view manager whenever Swing paints it.
 */
public abstract class DrawingSurface extends View
{

	/** The panel this view paints on. */
	protected final JPanel surface;


	/** Forwards surfaceAreaChanged to all registered DrawingSurfaceListeners. */
	private final ListenerMulticastProxy proxyGen;


	/** The graphics of the paint in progress, <code>null</code> outside of a paint. */
	private Graphics2D graphics2d;



	/**
	 * Creates the white surface panel. Resizing it notifies the listeners.
	 */
	public DrawingSurface()
	{
		proxyGen = new ListenerMulticastProxy( DrawingSurfaceListener.class );

		surface = new JPanel() {
			protected void paintComponent( Graphics g )
			{
				super.paintComponent( g );
				// The drawables change colours and hints, so they get a copy of Swing's graphics.
				graphics2d = (Graphics2D) g.create();
				try {
					GraphApplication.getInstance().getViewManager().paint( DrawingSurface.this );
				}
				finally {
					graphics2d.dispose();
					graphics2d = null;
				}
			}
		};
		surface.setBackground( Color.WHITE );
		surface.addComponentListener( new ComponentAdapter() {
			public void componentResized( ComponentEvent e )
			{
				fireSurfaceAreaChanged();
			}
		});
	}



	/**
	 * @param listener    notified whenever the area of this surface changes.
	 */
	public void addDrawingSurfaceListener( DrawingSurfaceListener listener )
	{
		proxyGen.addListener( listener );
	}



	/**
	 * @return the Swing component that shows this surface; here the surface panel itself.
	 */
	public JComponent getGUIComponent()
	{
		return surface;
	}



	/**
	 * @return the current size of the surface panel.
	 *
	 * @see de.fenlaren.vinets.control.View#getViewSize()
	 */
	public Dimension getViewSize()
	{
		return surface.getSize();
	}



	/**
	 * @return the graphics of the paint in progress.
	 *
	 * @see de.fenlaren.vinets.control.View#getGraphics2D()
	 */
	public Graphics2D getGraphics2D()
	{
		return graphics2d;
	}



	/**
	 * Asks Swing to repaint the surface panel. Does not notify the listeners.
	 *
	 * @see de.fenlaren.vinets.control.View#issueRepaint()
	 */
	public void issueRepaint()
	{
		surface.repaint();
	}



	/**
	 * Notifies all registered listeners that the area of this surface has changed.
	 */
	protected void fireSurfaceAreaChanged()
	{
		((DrawingSurfaceListener) proxyGen.getProxyObject()).surfaceAreaChanged();
	}
}
