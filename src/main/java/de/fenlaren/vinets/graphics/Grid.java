package de.fenlaren.vinets.graphics;

import java.awt.Color;

/**
 * Base of the grids drawn behind a graph.
 *
 */
public abstract class Grid implements Drawable {

	/** The distances between grid lines. */
	protected double xDist, yDist;

	protected boolean enabled = true;

	protected Color color = Color.LIGHT_GRAY;

	public Grid(double xDist, double yDist) {
		this.xDist = xDist;
		this.yDist = yDist;
	}

	public void setColor(Color color) {
		this.color = color;
	}
}
