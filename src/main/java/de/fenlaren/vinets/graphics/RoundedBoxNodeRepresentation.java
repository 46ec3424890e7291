package de.fenlaren.vinets.graphics;

import de.fenlaren.vinets.geometry.NetElementGeometry;
import de.fenlaren.vinets.structure.Node;

import java.awt.Shape;
import java.awt.geom.RoundRectangle2D;

/**
 * This <code>NodeRepresentation</code> class delegates almost all its
 * functionality to other classes as far as possible. It has only specific
 * shape calculation functionalities.
 * @see BoxNodeRepresentation
 * 
 */
public class RoundedBoxNodeRepresentation extends BoxNodeRepresentation {
	/**
	 * Calls the constructor of <code>BoxNodeRepresentation</code>.
	 * @param owner
	 */
	public RoundedBoxNodeRepresentation(Node owner) {
		super(owner);
	}
	
	public Shape getShape() {
		// The arc size is half the width and half the height. For a 40x20 node the arcs are 20x10,
		// so each corner rounds over 10 horizontally and 5 vertically.
		NetElementGeometry geom = owner.getGeometry();
		double w = geom.getWidth();
		double h = geom.getHeight();
		return new RoundRectangle2D.Double
		(geom.getX(), geom.getY(), w, h, w / 2, h / 2);
	}
}
