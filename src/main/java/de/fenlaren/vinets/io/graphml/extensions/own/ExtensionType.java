/*
 * Records whether a graph is directed, undirected or mixed. On read, it converts the graph through
 * GraphConverter when its current kind differs from the stored one.
 */
package de.fenlaren.vinets.io.graphml.extensions.own;

import de.fenlaren.vinets.io.graphml.GraphML;
import de.fenlaren.vinets.io.graphml.extensions.AbstractExtension;
import de.fenlaren.vinets.io.graphml.util.GraphConverter;
import de.fenlaren.vinets.structure.Graph;
import de.fenlaren.vinets.structure.GraphType;
import de.fenlaren.vinets.structure.NetElement;

import org.jdom.Element;

public class ExtensionType extends AbstractExtension {

	public ExtensionType() {
		super();
		setId("type");
		setFor(GraphML.ELEMENT_GRAPH);
		setAttrName("type");
		setAttrType(GraphML.TYPE_STRING);
		setDesc("Indication whether the graph is directed, undirected or mixed.");
	}

	public NetElement read(NetElement netEl, Element element) {
		// Only Graph elements are handled; the cast throws for anything else.
		Graph g = (Graph) netEl;
		GraphType type = new GraphType(element.getText());

		GraphConverter converter = GraphConverter.getInstance();

		// A conversion runs only when the graph is not already of the requested kind. The
		// converted graph is returned in place of the original, so callers must use the return
		// value.
		if (type.equals(GraphType.DIRECTED)) {
			if (!g.isDirected()) {
				netEl = converter.convertGraphToType(g, GraphType.DIRECTED);
			}
		} else if (type.equals(GraphType.UNDIRECTED)) {
			if (!g.isUndirected()) {
				netEl = converter.convertGraphToType(g, GraphType.UNDIRECTED);
			}
		} else if (type.equals(GraphType.MIXED)) {
			if (!g.isMixed()) {
				netEl = converter.convertGraphToType(g, GraphType.MIXED);
			}
		}
		// Text that matches none of the three types leaves the graph unconverted.
		return netEl;
	}

	public Element write(NetElement netEl, Element element) {
		Graph g;
		
		GraphType type = null;
		
		g = (Graph) netEl;
		
		// Directed is checked first, then undirected, and any graph that is neither is written as
		// mixed.
		if (g.isDirected()) {
			type = GraphType.DIRECTED;
		} else if (g.isUndirected()) {
			type = GraphType.UNDIRECTED;
		} else {
			type = GraphType.MIXED;
		}

		element.setText(type.toString());
		return element;
	}

	public boolean hasDefinition() {
		return true;
	}
	
	public boolean isWriteable() {
		return true;
	}

	public boolean isReadable() {
		return true;
	}

}
