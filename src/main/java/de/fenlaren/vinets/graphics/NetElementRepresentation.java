package de.fenlaren.vinets.graphics;

import de.fenlaren.vinets.structure.NetElement;

import java.awt.Color;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;

/**
 * <p/>
 * A <code>NetElementRepresentation</code> object represents the graphical 
 * representation for a given <code>NetElement</code> object.
 * <p/>
 * It provides shape, color, and a caption for display.
 * <p/>
 * <code>NetElementRepresentation</code> is an abstract class for the representations
 * of all net elements. Below this abstract class there are separate hierarchies,
 * among others the LinkRepresentation class and the NodeRepresentation class.
 * 
 */
public abstract class NetElementRepresentation 
implements Serializable, Cloneable, Drawable {
	/**	attribute that shows that this <code>NetElementRepresentation</code> is selected*/
	protected boolean selected;
	/**	attribute that shows that this <code>NetElementRepresentation</code> is highlighted*/
	protected boolean highlighted;
	/**	assigned <code>NetElement</code>*/
	protected NetElement owner;
	protected Caption caption;
	protected Color color;
	
	/**	
	 * The standard constructor automatically assigned the parent 
	 * <code>NetElement</code> into its <code>NetElementRepresentation</code> 
	 * object. Having no shape here, this class only serves as an interface
	 * which needs some more work by subclasses to be fully implemented.
	 * 
	 * @param	owner	parent <code>NetElement</code> object
	 */
	protected NetElementRepresentation(NetElement owner) {
		// Every constructed representation has an owner, so setOwner only succeeds on an instance
		// whose owner was cleared, which clone does.
		if (owner == null)
			throw new IllegalArgumentException("The owner cannot be null!");
		this.owner = owner;
		color = Color.BLACK;
	}
	
	/**
	 * Returns the origin shape of the parent <code>NetElement</code>
	 * of this <code>NetElementRepresentation</code>.
	 * 
	 * @return the origin shape of the parent <code>NetElement</code>
	 */
	public abstract Shape getShape();
	/**
	 * Returns the <code>NetElement</code> of this representation.
	 * 
	 * @return The <code>NetElement</code> of this representation.
	 */
	public NetElement getOwner() {
		return owner;
	}
	/**
	 * Sets the owner of this representation.
	 * 
	 * @param owner The <code>NetElement</code> to set.
	 */
	public void setOwner(NetElement owner) {
		// The owner can be set once, while it is null (for example on a fresh clone); any later
		// call throws, so a representation is never moved between elements.
		if (this.owner == null)
			this.owner = owner;
		else
			throw new UnsupportedOperationException("The owner cannot be changed!");
	}
	/**
	 * Returns the origin (floating point precision) surrounding 
	 * rectangle of the parent <code>NetElement</code>.
	 * 
	 * @return the origin surrounding rectangle of the parent 
	 * <code>NetElement</code>
	 */
	public Rectangle2D getBounds2D() { 
		return getShape().getBounds2D();
	}
	
	/**
	 * Returns the <b>scaled</b> (floating point precision) surrounding rectangle
	 * of the parent <code>NetElement</code> of this 
	 * <code>NetElementRepresentation</code>.
	 * 
	 * @return the <b>scaled</b> (floating point precision) surrounding 
	 * rectangle of the parent <code>NetElement</code>
	 */
	public Rectangle2D getTransformedBounds2D(AffineTransform transform) {
		// These are the bounds of the transformed shape, not the transformed bounds. For example,
		// a 10x10 shape at (5,5) scaled by 2 gives a 20x20 rectangle at (10,10).
		return transform.createTransformedShape(getShape()).getBounds2D();
	}
	public Caption getCaption() {
		return caption;
	}
	/**
	 * Returns an empty string rather than null when no caption exists, so callers can use the
	 * result without a null check.
	 */
	public String getCaptionText() {
		if (caption == null)
			return "";
		else
			return caption.getText();
	}
	/**
	 * Throws when there is no caption. NodeRepresentation and StraightEdgeRepresentation create
	 * one in their constructors, so only subclasses without a caption reach the exception.
	 */
	public void setCaptionText(String text) {
		if (caption != null)
			caption.setText(text);
		else
			throw new IllegalStateException("Caption is null.");
	}
	/**
	 * Returns the <code>color</code> of this <code>NetElementRepresentation</code>.
	 * 
	 * @return the <code>color</code> of this 
	 * <code>NetElementRepresentation</code>
	 */
	public Color getColor() {
		return color;
	}
	/**
	 * Sets the <code>color</code> of this <code>NetElementRepresentation</code>.
	 * 
	 * @param color the <code>color</code> of this 
	 * <code>NetElementRepresentation</code>
	 */
	public void setColor(Color color) {
		this.color = color;
	}
	/**
	 * Sets the attribute that shows that this 
	 * <code>NetElementRepresentation</code> is selected.
	 * 
	 * @param val	parameter
	 */
	public void setSelected(boolean val) {
		selected = val;
	}
	/**
	 * Returns the attribute that shows that this
	 * <code>NetElementRepresentation</code> is <code>boolean</code>
	 * that is <code>true</code> when the parent <code>NetElement</code>
	 * is selected and <code>false</code> when not.
	 * 
	 * @return a <code>boolean</code> that is <code>true</code> when the 
	 * parent <code>NetElement</code> is selected and <code>false</code> 
	 * when not
	 */
	public boolean isSelected() {
		return selected;
	}
	/**
	 * Sets the attribute that shows that this 
	 * <code>NetElementRepresentation</code> is highlighted.
	 * 
	 * @param val	parameter
	 */
	public void setHighlighted(boolean val) {
		highlighted = val;
	}
	/**
	 * Returns the attribute that shows that this
	 * <code>NetElementRepresentation</code> is <code>boolean</code>
	 * that is <code>true</code> when the parent <code>NetElement</code>
	 * is highlighted and <code>false</code> when not.
	 * 
	 * @return a <code>boolean</code> that is <code>true</code> when the 
	 * parent <code>NetElement</code> is highlighted and <code>false</code> 
	 * when not
	 */
	public boolean isHighlighted() {
		return highlighted;
	}
	/**
	 * Returns a <code>boolean</code> that is <code>true</code> when the 
	 * given <code>Point2D p</code> is within the bounding rectangle 
	 * of the parent <code>NetElement</code>. It is called when a point
	 * is selected.
	 * 
	 * @param p a <code>Point2D</code> point
	 * @return a <code>boolean</code> that is <code>true</code> when the 
	 * given <code>Point2D p</code> is within the bounding rectangle 
	 * of the parent <code>NetElement</code>
	 */
	public boolean isHitBy(Point2D p) {
		// Tests against the bounding rectangle, not the shape itself, so a point in the corner
		// outside a round node still counts as a hit.
		return getBounds2D().contains(p);
	}
	/**	
	 * Returns a <code>boolean</code> that is <code>true</code> when the 
	 * given rectangle <code>rect</code> <i>totally</i> contains the 
	 * parent <code>NetElement</code>. It is called when a rectangle is selected.
	 * 
	 * @param rect a rectangle as <code>Rectangle2D</code> object
	 * @return a <code>boolean</code> that is <code>true</code> when the 
	 * given rectangle <code>rect</code> <i>totally</i> contains the 
	 * parent <code>NetElement</code>
	 */
	public boolean isHitBy(Rectangle2D rect) {
		// The whole bounding rectangle must lie inside rect; partly covered elements are not
		// selected.
		return rect.contains(getBounds2D());
	}
	
	/**
	 * Clones this <code>NetElementRepresentation</code>.
	 * 
	 * @return a clone of this  <code>NetElementRepresentation</code>
	 */
	public Object clone() {
		// The clone starts detached: no owner, not selected, not highlighted. The caller must
		// assign an owner through setOwner.
		NetElementRepresentation clone = null;
		try {
			// Cannot throw CloneNotSupportedException because this class implements Cloneable, so
			// the empty catch is never entered.
			clone = (NetElementRepresentation)super.clone();
			clone.owner = null;
			clone.selected = false;
			clone.highlighted = false;
			
			// The caption is copied and re-hosted so that the clone's caption points at the clone,
			// not at the original. The color object is shared, which is harmless because
			// java.awt.Color is immutable.
			if (caption != null) {
				clone.caption = (Caption)caption.clone();
				clone.caption.setHost(clone);				
			}
		} catch ( CloneNotSupportedException e) {}
		return clone;
	}
}
