/*
 * Reads and writes a node's size and position as one nested point element: write puts the rounded
 * width and height on a new point element, asks the extension registered as "pos" to add the
 * coordinates, and appends it to the given element. Read takes the size from that child, and the x
 * and y from a pos child nested inside it.
 */
package de.fenlaren.vinets.io.graphml.extensions.gd;

import de.fenlaren.vinets.geometry.NetElementGeometry;
import de.fenlaren.vinets.io.graphml.ExtensionHandler;
import de.fenlaren.vinets.io.graphml.GraphML;
import de.fenlaren.vinets.io.graphml.extensions.AbstractExtension;
import de.fenlaren.vinets.structure.NetElement;
import de.fenlaren.vinets.structure.Node;

import org.jdom.Element;

public class ExtensionPoint extends AbstractExtension {

	public ExtensionPoint() {
		super();
		setId(GraphML.GD_EXTENSION_POINT);
		setFor(new String[] { GraphML.ELEMENT_NODE });
	}

	public Element write(NetElement netEl, Element element) {
		Element eExtension = new Element(GraphML.GD_EXTENSION_POINT);

		// Width and height pass through round before being written as strings.
		eExtension.setAttribute("width",
				new Double(round(netEl.getGeometry().getWidth())).toString());
		eExtension.setAttribute("height",
				new Double(round(netEl.getGeometry().getHeight())).toString());
		
		// The pos extension gets the point element itself as its target, so coordinates end up
		// nested inside it rather than beside it.
		ExtensionHandler.getInstance().getExtensionByID("pos").writeNetElement(netEl, eExtension);

		element.addContent(eExtension);
		return element;
	}

	public NetElement read(NetElement netEl, Element element) {
		// Callers must pass a Node; any other NetElement fails here with a ClassCastException.
		Node node = (Node) netEl;

		Element point = element.getChild(GraphML.GD_EXTENSION_POINT);
		if (point == null) {
			// When there is no point child, the element comes back unchanged, with its geometry
			// left as it was.
			return netEl;
		}

		NetElementGeometry geo = node.getGeometry();
		// An existing geometry is reused, so values not set below stay as they were; otherwise a
		// new one is created for the node.
		if (geo == null) {
			geo = new NetElementGeometry(node);
		}

		netEl.setGeometry(geo);
		// Both height and width attributes are required here, because Double.parseDouble throws on
		// a missing or non-numeric value.
		geo.setHeight(Double.parseDouble(point.getAttributeValue("height")));
		geo.setWidth(Double.parseDouble(point.getAttributeValue("width")));

		Element pos = point.getChild(GraphML.GD_EXTENSION_POS);
		if (pos != null) {
			geo.setX(Double.parseDouble(pos.getAttributeValue("x")));
			geo.setY(Double.parseDouble(pos.getAttributeValue("y")));
		}

		return netEl;
	}

	public boolean isWriteable() {
		return true;
	}

	public boolean isReadable() {
		return true;
	}
	
	public boolean hasDefinition() {
		return false;
	}
}
