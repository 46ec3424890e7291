package de.fenlaren.vinets.graphics;

import de.fenlaren.vinets.control.GraphApplication;
import de.fenlaren.vinets.control.View;
import de.fenlaren.vinets.structure.Block;
import de.fenlaren.vinets.structure.Graph;
import de.fenlaren.vinets.structure.Link;
import de.fenlaren.vinets.structure.Node;
import de.fenlaren.vinets.structure.Port;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RectangularShape;
import java.util.Iterator;

/**
 * 
 * <p/>
 * Each <code>Node</code> has a graphical representation in form of an object of
 * type <code>NodeRepresentation</code>, which can be created through
 * <code>NodeRepresentationFactory</code>.
 * 
 */
public abstract class NodeRepresentation extends NetElementRepresentation {
	/**
	 * <code>filled</code> shows that this 
	 * <code>NodeRepresentation</code> is filled
	 */
	protected boolean filled;
	/**
	 * <code>isDisplayingInnerNet</code> shows whether this 
	 * <code>NodeRepresentation</code> displays the inner net of its
	 * parent <code>Node</code>
	 */
	private boolean isDisplayingInnerNet;
	
	/**
	 * The caption is created here, so setCaptionText never throws for nodes. The inner net is
	 * shown by default.
	 */
	protected NodeRepresentation(Node owner) {
		super(owner);
		// Create the caption for this node.
		caption = new NodeCaption(this);
		
		isDisplayingInnerNet = true;
	}
	
	public boolean getDrawInnerNet() {
		return isDisplayingInnerNet;
	}
	public void setDrawInnerNet(boolean isDisplayingInnerNet) {
		this.isDisplayingInnerNet = isDisplayingInnerNet;
	}
	/**
	 * Sets whether the shape of this <code>NodeRepresentation</code> is
	 * filled.
	 * 
	 * @param val	parameter
	 */
	public void setFilled(boolean val) {
		filled = val;
	}
	/**
	 * Returns a <code>boolean</code> that is <code>true</code> when the 
	 * parent <code>Node</code> has attribute <code>filled</code>.
	 * 
	 * @return a <code>boolean</code> that is <code>true</code> when the 
	 * parent <code>Node</code> has attribute <code>filled</code>
	 */
	public boolean isFilled() {
		return filled;
	}

	public void draw(View view, AffineTransform ot) {
		// Drawing goes to a copy of the view's graphics, which is disposed at the end.
		Graphics2D g2 = (Graphics2D)view.getGraphics2D().create();
		// concatenate the own transform
		g2.transform(ot);
		// get the root graph
		Graph root = GraphApplication.getInstance().getGraph();

		// first draw the outline of the figure, except for the root graph
		if (owner != root) {
			g2.setColor(color);
			g2.draw(getShape());
		}
		
		// now draw the contents
		if (owner instanceof Block) {
			// there are contents to draw
			// therefore concatenate the global ot
			Graph blockNode = (Graph)owner;
			// Copies ot, so concatenating the block's transform does not change the transform used
			// for the outline, the caption or the caller. The root's contents are drawn with ot
			// unchanged.
			AffineTransform blockAT = new AffineTransform(ot);
			if (blockNode != root)
				blockAT.concatenate(blockNode.getGeometry().getToGlobalTransform());
			// first draw the ports
			Iterator ports = ((Block)blockNode).ports();
			while (ports.hasNext()) {
				Port p = (Port)ports.next();
				p.getRepresentation().draw(view, blockAT);
			}
			// draw nodes and edges if there are any
			// also do not draw the content if the option does not want you to
			if (isDisplayingInnerNet && blockNode.countNodes() != 0) {
				// draw the nodes
				Iterator nodes = blockNode.nodes();
				while (nodes.hasNext()) {
					Node node = (Node)nodes.next();
					node.getRepresentation().draw(view, blockAT);
				}
				// draw the edges
				Iterator edges = blockNode.edges();
				while (edges.hasNext()) {
					Link edge = (Link)edges.next();
					edge.getRepresentation().draw(view, blockAT);
				}
			}
		}
		// Atomic nodes and blocks with a hidden inner net are filled, if filled is set. A block
		// showing its inner net is never filled.
		if (((Node)owner).isAtomar() || !isDisplayingInnerNet)
			drawInterior(g2);

		// note that captions are drawn only at the highest level
		if (view.getRenderingOptions().isRenderNodeCaptionOn() && owner.getHost() == root) {
			
			// The caption gets the untransformed ot and draws on its own graphics copy. Only nodes
			// hosted directly by the root get captions.
			caption.draw(view, ot);
		}
		
		// draw marker to show selection
		if (selected)
			drawMarker(g2, getBounds2D(), Color.RED);
		// Both markers sit at the same spots, so when an element is both selected and highlighted,
		// the blue markers cover the red ones.
		if (highlighted)
			drawMarker(g2, getBounds2D(), Color.BLUE);

		g2.dispose();
	}
	
	public Point2D.Double getAimingPoint() {
		// Subclasses must return a RectangularShape from getShape, or this cast throws
		// ClassCastException.
		return new Point2D.Double
			(((RectangularShape)getShape()).getCenterX(),
					((RectangularShape)getShape()).getCenterY());
	}
	
	/**
	 * Returns a points where a line to the given point <code>start</code>
	 * has to connect linked edges to the <code>shape</code> of this 
	 * <code>NodeRepresentation</code>.
	 * 
	 * @param start a point to repesent the connect from
	 * @return a points where a line to the given point <code>start</code>
	 * has to connect linked edges to the <code>shape</code> of this 
	 * <code>NodeRepresentation</code>
	 */
	public abstract Point2D getConnectorPoint(Point2D start);
	
	/**
	 * Draws four filled, colored markers for this 
	 * <code>NodeRepresentation</code>.
	 * 
	 * @param g a <code>Graphics2D</code> object
	 * @param b surrounding rectangle of this <code>NodeRepresentation</code> 
	 * object
	 * @param color a <code>Color</code> object
	 */
	protected void drawMarker(Graphics2D g, Rectangle2D b, Color color) {
		// Four 5x5 squares sit just outside the corners. For bounds (10,10,20,20) they are at
		// (5,5), (31,5), (5,31) and (31,31). The left and top squares touch the edge; the right
		// and bottom ones leave a 1-pixel gap.
		g.setColor(color);
		// paint the single markers
		g.fill(new Rectangle2D.Double
				(b.getX() - 5, b.getY() - 5, 5, 5));
		g.fill(new Rectangle2D.Double
				(b.getMaxX() + 1, b.getY() - 5, 5, 5));
		g.fill(new Rectangle2D.Double
				(b.getX() - 5, b.getMaxY() + 1, 5, 5));
		g.fill(new Rectangle2D.Double
				(b.getMaxX() + 1, b.getMaxY() + 1, 5, 5));
	}
	
	/**
	 * Fills the shape of this <code>NodeRepresentation</code> object
	 * if it is marked as filled.
	 * 
	 * @param g2 a <code>Graphics2D</code>
	 */
	protected void drawInterior(Graphics2D g2) {
		if (filled)
			// draw filling
			g2.fill(getShape());
	}
}
