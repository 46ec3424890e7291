/*
 * Persists the class name of a node's representation. On read, the factory builds a representation
 * from that name.
 */
package de.fenlaren.vinets.io.graphml.extensions.own;

import de.fenlaren.vinets.graphics.NodeRepresentationFactory;
import de.fenlaren.vinets.io.graphml.GraphML;
import de.fenlaren.vinets.io.graphml.extensions.AbstractExtension;
import de.fenlaren.vinets.structure.NetElement;
import de.fenlaren.vinets.structure.Node;

import org.jdom.Element;

public class ExtensionRepresentation extends AbstractExtension {

	public ExtensionRepresentation() {
		super();
		setId("representation");
		setFor(GraphML.ELEMENT_NODE);
		setAttrName("representation");
		setAttrType(GraphML.TYPE_STRING);
		setDesc("Names the class used as NodeRepresentation.");
	}

	public Element write(NetElement netEl, Element element) {

		// The fully qualified class name of the current representation is what gets stored.
		String representation = netEl.getRepresentation().getClass().getName();

		// A name equal to the extension's default returns null, so default representations are not
		// written.
		if (representation.equals(getDefault())) {
			return null;
		} else {
			element.setText(representation);
			return element;
		}
	}

	public NetElement read(NetElement netEl, Element element) {
		// A representation that is already set is kept; the stored class name is used only when
		// none exists.
		if (netEl.getRepresentation() == null) {

			// The element must be a Node for the factory call; otherwise the cast throws.
			netEl.setRepresentation(NodeRepresentationFactory.getInstance()
					.createNodeRepresentation((Node) netEl, element.getText()));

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
		return true;
	}
}
