package de.fenlaren.vinets.graphics;

import de.fenlaren.vinets.control.View;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

/**
 * 
 * <p/>
 * The caption of a node. It is drawn to the right of the node's bounds,
 * aligned with their top edge.
 * 
 */
public class NodeCaption extends Caption {
	/**
	 * Constructs the NodeCaption object.
	 * @param host
	 * @param text
	 */
	protected NodeCaption(NodeRepresentation host, String text) {
		super(host, text);
	}
	/**
	 * Constructs the NodeCaption object.
	 * @param host
	 */
	protected NodeCaption(NodeRepresentation host) {
		super(host);
	}

	public void draw(View view, AffineTransform transform) {
		// Works on a copy of the view's graphics, so the transform, color and font set here do not
		// leak into other drawing.
		Graphics2D g2 = (Graphics2D)view.getGraphics2D().create();
		// concatenate the own transform
		g2.transform(transform);
		// get my owner
		NodeRepresentation host = (NodeRepresentation)getHost();
		// paint red if the owner is selected
		if (host.isSelected())
			g2.setColor(Color.RED);
		else
			g2.setColor(Color.BLACK);
		// set font and font size
		g2.setFont(new Font("Arial", Font.PLAIN, (int)getHeigth()));
		// set the width for this caption
		setWidth(g2.getFontMetrics().stringWidth(getText()));
		// set the position for this caption
		Rectangle2D hostBounds = host.getBounds2D();
		// x is the right edge of the host. y is its top edge, and drawString treats y as the
		// baseline, so the glyphs rise above the node.
		setX(hostBounds.getX() + hostBounds.getWidth());
		setY(hostBounds.getY());
		// draw the string at my own location
		g2.drawString(getText(), (float)getX(), (float)getY());
		g2.dispose();
	}
}
