package de.fenlaren.vinets.graphics;

import de.fenlaren.vinets.control.View;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

/**
 * 
 * <p/>
 * A non-zooming grid whose lines are drawn at fixed view distances.
 * 
 */
public class StaticGrid extends Grid {

	/**
	 * Constructs a static grid with the given distances.
	 * @param xDist grid distance for x coordinate
	 * @param yDist grid distance for y coordinate
	 */
	public StaticGrid(double xDist, double yDist) {
		// The transform passed to draw is never applied, so the spacing stays fixed when zooming.
		super(xDist, yDist);
	}
	
	/**
	 * Draws the grid lines without applying the given transform.
	 * 
	 * @see de.fenlaren.vinets.graphics.Drawable#draw(de.fenlaren.vinets.control.View, java.awt.geom.AffineTransform)
	 */
	public void draw(View canvas, AffineTransform ot) {
    	if (!enabled)
    		return;
    	
    	// Uses the view's own graphics, so the color change persists after drawing.
    	Graphics2D g2 = canvas.getGraphics2D();
    	g2.setColor(color);
    	double width = canvas.getViewSize().getWidth();
    	double height = canvas.getViewSize().getHeight();
		
        // A positive distance is required, or the loop would not end. The first line is at xDist,
        // not at 0, and lines stop before the width.
        if (xDist > 0) {
            double x = xDist;
            while (x < width) {
                g2.drawLine((int)x, 0, (int)x, (int)height);
                x += xDist;
            }
        }
        
        if (yDist > 0) {
            double y = yDist;
            while (y < height) {
                g2.drawLine(0, (int)y, (int)width, (int)y);
                y += yDist;
            }
        }
	}
	
}
