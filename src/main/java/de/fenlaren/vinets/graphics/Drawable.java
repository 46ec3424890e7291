package de.fenlaren.vinets.graphics;

import de.fenlaren.vinets.control.View;

import java.awt.geom.AffineTransform;

/**
 * General visual entity, i.e., an entity that knows how to draw itself onto a given view.
 * 
 */
public interface Drawable {

    /**
     * Draw this entity on the given view.
     *
     * @param v the view where the shape should be drawn to.
     * @param transform the Transformation to apply.
     */
    public void draw (View v, AffineTransform transform);
}
