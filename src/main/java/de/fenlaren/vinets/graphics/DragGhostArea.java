package de.fenlaren.vinets.graphics;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;

/**
 * The graphical representation of an entity that visualises a drag operation.
 * The movement may be limited to a certain drag area within the global view.
 * 
 */
public class DragGhostArea extends MarkerRectangle {

    private int startX;
    private int startY;
    private Dimension dragArea;
    private int grabX;
    private int grabY;

    /**
     * @param grabX the x position of the cursor that grabbed the area
     * @param grabY the y position of the cursor that grabbed the area
     */
    public DragGhostArea(Rectangle r, Dimension da, int grabX, int grabY) {
        super(r);
        // The start corner is kept so getTranslation can report the total movement.
        startX = r.x;
        startY = r.y;
        dragArea = da;
        this.grabX = grabX;
        this.grabY = grabY;
    }


    /**
     * Update the position of this shape to the cursor position, keeping the
     * shape where it was grabbed, and enforce its restriction to the drag area.
     */
    public void updatePos(int x, int y) {

        // The rectangle is clamped so it stays within [0, dragArea] on each axis. The rectangle
        // object is the one passed to the constructor, so the caller's Rectangle moves too.
        rect.x = startX + x - grabX;
        if(rect.x < 0)
            rect.x = 0;
        else if (rect.x + rect.width > dragArea.width)
            rect.x = dragArea.width - rect.width;

        rect.y = startY + y - grabY;
        if(rect.y < 0)
            rect.y = 0;
        else if (rect.y + rect.height > dragArea.height)
            rect.y = dragArea.height - rect.height;
    }


    /**
     * Get the (Affine) Transformation that maps the start position
     * to the current position of this drag ghost area.
     */
    public AffineTransform getTranslation() {
    	// Example: start (10,10) and current (30,15) give a translation of (20,5).
    	return AffineTransform.getTranslateInstance(rect.x-startX,rect.y-startY);
    }

}
