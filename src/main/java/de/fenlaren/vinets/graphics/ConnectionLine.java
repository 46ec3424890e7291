package de.fenlaren.vinets.graphics;

import de.fenlaren.vinets.control.View;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

/**
 * Manages a graphic representation of the connection line between
 * a port and the current mouse cursor position.
 * Used mostly for visual feedback to the user.
 *
 */
public class ConnectionLine implements Drawable{

    private int startX, startY;
    private int endX, endY;

    /**
     * Initializes the connection line with a start coordinates
     *
     * @param x the connection start x koordinate
     * @param y the connection start y koordinate
     */
    public ConnectionLine (int x, int y) {
        // Start and end coincide until feedCurrentCoords moves the end, so a draw before that is a
        // single point.
        this.startX = x;
        this.endX = x;
        this.startY = y;
        this.endY = y;
    }

    /**
     * Only the end moves. The start stays where the constructor put it.
     */
    public void feedCurrentCoords (int x, int y) {
        this.endX = x;
        this.endY = y;
    }

    /**
     * Draws the line with all cached parameters(which also should be fed with feedCurrentCoords)
     */
    public void draw(View view, AffineTransform transform) {
        Graphics2D g = view.getGraphics2D();
        // Draws the integer coordinates as fed, in the view's current Graphics2D state.
        g.drawLine(startX, startY, endX, endY);
    }


}
