/*
 * Prepares the current graph from a graph element. It stores edgedefault as a Boolean in the data
 * map, converts the graph to directed, undirected or mixed to match, and maps the element's id to
 * the graph. When a conversion replaces the graph, changedGraph makes the new graph the current
 * element, so later children are attached to it.
 */
package de.fenlaren.vinets.io.graphml.readhandler;

import de.fenlaren.vinets.io.graphml.GraphML;
import de.fenlaren.vinets.io.graphml.util.GraphConverter;
import de.fenlaren.vinets.io.graphml.util.GraphTypeEvent;
import de.fenlaren.vinets.structure.Graph;
import de.fenlaren.vinets.structure.GraphType;
import de.fenlaren.vinets.structure.NetElement;

import org.jdom.Attribute;
import org.jdom.Element;

public class GraphReadHandler extends AbstractReadHandler {

	protected void changedGraph(GraphTypeEvent event) {
		setCurrentNetElement(event.getNewGraph());
	}
	
	protected NetElement read(Element element) {
		if (element == null || getGraph() == null) {
			return null;
		}

		Graph converted = null;

		Attribute edgedefault = element.getAttribute(GraphML.ATTRIBUTE_EDGEDEFAULT);
		if (edgedefault != null) {

			// Only a value equal to the directed constant counts as directed; any other value
			// makes the default undirected.
			Boolean defaultDirected = Boolean.valueOf(edgedefault.getValue().equals(GraphML.ATTRIBUTE_DIRECTED));
			putData(GraphML.ATTRIBUTE_EDGEDEFAULT, defaultDirected);

			if (defaultDirected.booleanValue()) {
				converted = GraphConverter.getInstance().convertGraphToType(getGraph(), GraphType.DIRECTED);
			} else {
				converted = GraphConverter.getInstance().convertGraphToType(getGraph(),	GraphType.UNDIRECTED);
			}
		} else {
			// Without edgedefault the default is stored as false and the graph becomes mixed, so
			// each edge keeps its own direction.
			putData(GraphML.ATTRIBUTE_EDGEDEFAULT, new Boolean(false));
			converted = GraphConverter.getInstance().convertGraphToType(getGraph(), GraphType.MIXED);
		}

		Attribute id = element.getAttribute(GraphML.ATTRIBUTE_ID);
		if (id != null) {
			putMapping(id.getValue(), getGraph());
		}

		// A null result from the converter means the existing graph is returned.
		return (converted == null) ? getGraph() : converted;
	}

}
