/*
 * Maps a net element's x and y coordinates to and from a pos element. It is readable but not
 * writeable on its own, and isFor also accepts the point element, so it can work as a child of
 * ExtensionPoint as well as directly on nodes.
 */
package de.fenlaren.vinets.io.graphml.extensions.gd;

import de.fenlaren.vinets.geometry.NetElementGeometry;
import de.fenlaren.vinets.io.graphml.GraphML;
import de.fenlaren.vinets.io.graphml.extensions.AbstractExtension;
import de.fenlaren.vinets.structure.NetElement;

import org.jdom.Element;

public class ExtensionPos extends AbstractExtension {

	public ExtensionPos() {
		super();
		setId(GraphML.GD_EXTENSION_POS);
		setFor(new String[] { GraphML.ELEMENT_NODE });
	}

	public Element write(NetElement netEl, Element element) {
		Element eExtension = new Element(GraphML.GD_EXTENSION_POS);

		eExtension.setAttribute("x", new Double(round(netEl.getGeometry().getX()))
				.toString());
		eExtension.setAttribute("y", new Double(round(netEl.getGeometry().getY()))
				.toString());

		// Under a parent other than the point extension, the coordinates are appended to the given
		// element and that element is returned. Under the point extension, the bare new element
		// goes back to the caller, which attaches it.
		if (!getParent().getName().equals(GraphML.GD_EXTENSION_POINT)) {
			element.addContent(eExtension);
			return element;
		} else {
			return eExtension;
		}
	}

	public NetElement read(NetElement netEl, Element element) {

		Element pos = element.getChild(GraphML.GD_EXTENSION_POS);
		if (pos == null) {
			return netEl;
		}

		// Both x and y are required, since parseDouble throws on a missing or non-numeric
		// attribute.
		double x = Double.parseDouble(pos.getAttributeValue("x"));
		double y = Double.parseDouble(pos.getAttributeValue("y"));

		// A fresh geometry built from x and y replaces whatever geometry the element had before.
		netEl.setGeometry(new NetElementGeometry(netEl, x, y));

		return netEl;
	}

	public boolean isWriteable() {
		return false;
	}

	public boolean isReadable() {
		return true;
	}
	
	public boolean hasDefinition() {
		return false;
	}

	/**
	 * Accepts the point element name on top of whatever targets the superclass already allows.
	 */
	public boolean isFor(String element) {
		if (element.equals(GraphML.GD_EXTENSION_POINT)) {
			return true;
		} else {
			return super.isFor(element);
		}
	}
}
