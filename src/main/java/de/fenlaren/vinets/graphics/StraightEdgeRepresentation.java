package de.fenlaren.vinets.graphics;

import de.fenlaren.vinets.control.View;
import de.fenlaren.vinets.structure.Edge;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * 
 * <p/>
 * The most simple representation of an <code>Edge</code> in the form
 * of a straight line between source and target nodes.<P>
 * 
 * The <code>Node</code> representations decide where the line connects
 * to their shapes.
 *   
 */
public class StraightEdgeRepresentation extends LinkRepresentation {
	
	/**	
	 * Calls the constructor of <code>LinkRepresentation</code>.
	 * 
	 * @param owner	parent <code>Edge</code> object
	 */
	public StraightEdgeRepresentation(Edge owner) {
	    // The caption is created here, so setCaptionText works for straight edges.
	    super(owner);
	    // Create the caption for this edge.
	    caption = new EdgeCaption(this);

	}
	
	/**
	 * Computed on every call from the current node shapes, so the line follows moved nodes. Each
	 * end aims at the other node's centre and lets its own node choose the connector point.
	 */
	public Shape getShape() {
		NodeRepresentation sourceRep = (NodeRepresentation)((Edge)owner).getSource().getRepresentation();
		NodeRepresentation targetRep = (NodeRepresentation)((Edge)owner).getTarget().getRepresentation();
        // Each end connects where the line towards the other node's aiming point meets the shape.
        Point2D p1 = sourceRep.getConnectorPoint(targetRep.getAimingPoint());
        Point2D p2 = targetRep.getConnectorPoint(sourceRep.getAimingPoint());
		return new Line2D.Double(p1, p2);
	}
	
	public void draw(View canvas, AffineTransform ot) {
		// Draws on a copy of the graphics, which is disposed at the end.
		Graphics2D g2 = (Graphics2D)canvas.getGraphics2D().create();
		// concatenate the own transform
		g2.transform(ot);
		// paint the edge itself
		g2.setColor(color);
		g2.draw(getShape());
		// paint the arrowhead, if it is a directed edge
		if (((Edge)owner).isDirected()) {
			// getShape recomputes the line here. Nodes must not move between these calls, or the
			// arrow and the line differ.
			Line2D shape = (Line2D)getShape();
			g2.fill(createArrow(shape.getP2(), shape.getP1()));
		}
		// draw marker to show selection
		if (selected)	{
			g2.setColor(Color.RED);
			Point2D mp = getMidPoint();
			// A 5x5 square centred on the midpoint, with offsets of half the size.
			g2.fill(new Rectangle2D.Double(mp.getX()-2.5, mp.getY()-2.5, 5, 5));
		}

        
		// The caption gets ot, not g2, and draws on its own graphics.
		if (canvas.getRenderingOptions().isRenderLinkCaptionOn())		
			caption.draw(canvas, ot);
		
		g2.dispose();
	}

	public boolean isHitBy(Point2D p) {
		return calculateHitAreaForLine((Line2D)getShape()).contains(p);
				
	}

	public boolean isHitBy(Rectangle2D rect) {
		// Only the midpoint must lie inside the rectangle. Nodes instead need their whole bounds
		// inside.
		return rect.contains(getMidPoint());
	}
	
	private Point2D getMidPoint() {
		Line2D shape = (Line2D)getShape();
		// For the line (0,0)-(10,4) the midpoint is (5,2).
		double x = (shape.getX1() + shape.getX2()) / 2; 
		double y = (shape.getY1() + shape.getY2()) / 2; 
		return new Point2D.Double(x, y);
	}
}
