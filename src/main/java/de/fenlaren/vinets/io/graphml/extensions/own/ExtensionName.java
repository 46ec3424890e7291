/*
 * Stores a net element's name as the text of a string data attribute that applies to nodes, graphs
 * and edges. Write emits nothing for an unnamed element, and read copies the text back unchanged.
 */
package de.fenlaren.vinets.io.graphml.extensions.own;

import de.fenlaren.vinets.io.graphml.GraphML;
import de.fenlaren.vinets.io.graphml.extensions.AbstractExtension;
import de.fenlaren.vinets.structure.NetElement;

import org.jdom.Element;

public class ExtensionName extends AbstractExtension {

	public ExtensionName() {
		super();
		setId("name");

		// The targets are joined into one comma-separated string of node, graph and edge.
		StringBuffer ext = new StringBuffer(GraphML.ELEMENT_NODE);
		ext.append(',');
		ext.append(GraphML.ELEMENT_GRAPH);
		ext.append(',');
		ext.append(GraphML.ELEMENT_EDGE);
		setFor(ext.toString());

		setAttrName("name");
		setAttrType(GraphML.TYPE_STRING);
		setDesc("The name of the NetElement.");
	}

	public Element write(NetElement netEl, Element element) {

		String name = netEl.getName();

		// A null or empty name yields null, so no data element is produced for it.
		if (name == null || name.length() == 0) {
			return null;
		} else {
			return element.setText(name);
		}
	}

	public NetElement read(NetElement netEl, Element element) {
		// The raw text is used as is, so an empty element sets an empty name.
		netEl.setName(element.getText());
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
