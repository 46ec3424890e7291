/*
 * Root handler for a graphml element. Creating one resets the shared id mapping, and reading
 * starts by giving that mapping to GraphConverter and converting the graph to undirected.
 */
package de.fenlaren.vinets.io.graphml.readhandler;

import de.fenlaren.vinets.io.graphml.util.GraphConverter;
import de.fenlaren.vinets.io.graphml.util.GraphTypeEvent;
import de.fenlaren.vinets.structure.Graph;
import de.fenlaren.vinets.structure.GraphType;
import de.fenlaren.vinets.structure.NetElement;

import java.util.HashMap;

import org.jdom.Element;

public class GraphmlReadHandler extends AbstractReadHandler {

	public GraphmlReadHandler() {
		// The static mapping is shared, so this resets the id table for every handler, not just
		// this one.
		mapping = new HashMap();
	}

	protected void changedGraph(GraphTypeEvent event) {
		setCurrentNetElement(event.getNewGraph());
	}
	
	protected NetElement read(Element element) {
		// The converter receives the same mapping that node and edge handlers fill while reading.
		GraphConverter.getInstance().setMapping(mapping);
		Graph graph = GraphConverter.getInstance().convertGraphToType(getGraph(), GraphType.UNDIRECTED);
		return (graph == null) ? getGraph() : graph;
	}

}
