package de.fenlaren.vinets.graphics;

import de.fenlaren.vinets.control.View;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;

/**
 * This class represents a rectangle on the view useful for marking areas
 * of the graph that are special (e.g., when a drag operation happens).
 */
public class MarkerRectangle implements Drawable {
	
	protected Rectangle rect;
	protected Color color;
	
	private boolean translucentOn;
	private Color translucentColor;

	public MarkerRectangle () {
		this(new Rectangle());
	}
	
	public MarkerRectangle (Rectangle r) {
		// The rectangle is kept by reference, so outside changes to it show in the next draw.
		rect = r;
		color = Color.RED;
		translucentOn = false;
		// The default translucent fill is red with an alpha of 50 out of 255.
		translucentColor = new Color(255,0,0,50); 
	}
	
	/**
	 * Each marker draws itself.
	 */
	public void draw(View v, AffineTransform t) {
		// This draws in view coordinates; the transform argument is not applied.
		Graphics2D g = v.getGraphics2D();
		// Translucent mode fills with translucentColor. Otherwise only the outline is drawn in
		// color.
		if (translucentOn) {
			g.setColor(translucentColor);
			g.fill(rect);
		}
		else {
			g.setColor(color);
			g.draw(rect);
		}
	}

    /**
     * Remember a different rectangle to draw.
     *
     * @param rect the rectangle to draw.
     */
    public void setRectangle(Rectangle rect) {
        this.rect = rect;
    }

    
    /**
     * Retrive this marker's rectangle
     */
    public Rectangle getRectangle() {
        return rect;
    }
    
    
    /**
     * Retrive the foreground color of this marker.
     */
    public Color getColor() {
    	return color;
    }
    
    
    /**
     * Set the foreground color of this marker.
     */
    public void setColor(Color color) {
    	this.color = color;
    }
	

    public void setTranslucentColor(Color tColor) {
    	translucentColor = tColor;
    }

    public Color getTranslucentColor() {
    	return translucentColor;
    }

    /**
     * Whether this marker draws the rectangle solid (translucent=off) or as translucent area.
     */
    public boolean isTranslucentOn() {
		return translucentOn;
	}


	public void setTranslucentOn(boolean translucent) {
		this.translucentOn = translucent;
	}
}
