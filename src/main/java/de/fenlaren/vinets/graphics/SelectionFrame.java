package de.fenlaren.vinets.graphics;

import java.awt.Rectangle;

/**
 * <p/>
 * A <code>SelectionFrame</code> object is used during a select operation
 * for showing the current selection dimensions.
 * 
 */
public class SelectionFrame extends MarkerRectangle {
	/**	StartX position of this <code>SelectionFrame</code>*/
	private int startX;
	/**	StartY position of this <code>SelectionFrame</code>*/
	private int startY;
	
	/**
	 * Builds a new <code>SelectionFrame</code> with given startX and 
	 * startY position. The width and heigth is 0.
	 * 
	 * @param startX	startX position
	 * @param startY	startY position
	 */
	public SelectionFrame(int startX, int startY) {
		// attention: the frame follows the drawing cursor,
		// so the size at start is zero!
		super(new Rectangle(startX, startY, 0, 0));
		// The start point stays fixed as the anchor corner while the opposite corner follows the
		// cursor.
		this.startX = startX;
		this.startY = startY;
	}
	
	/**
	 * Adjusts the frame of this <code>SelectionFrame</code> using
	 * the given <code>currentX</code> and <code>currentY</code>
	 * positions.
	 * 
	 * @param currentX	currentX position
	 * @param currentY	currentY position	
	 */
	public void feedCurrentCoords(int currentX, int currentY) {
		// Normalizes the rectangle so width and height are never negative, whichever way the
		// cursor is dragged. For example, start (50,40) and current (20,70) give (20,40,30,30).
		int x = Math.min(startX, currentX);
		int y = Math.min(startY, currentY);
		int w = Math.max(startX, currentX) - x;
		int h = Math.max(startY, currentY) - y;
		rect.setBounds(x, y, w, h);
	}
}
