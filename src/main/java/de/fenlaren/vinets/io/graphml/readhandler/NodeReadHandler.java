/*
 * Creates a node in the current graph for each node element and registers its id in the shared
 * mapping, so that edges can find it later.
 */
package de.fenlaren.vinets.io.graphml.readhandler;

import de.fenlaren.vinets.io.graphml.GraphML;
import de.fenlaren.vinets.structure.NetElement;
import de.fenlaren.vinets.structure.Node;

import org.jdom.Element;

public class NodeReadHandler extends AbstractReadHandler {

	protected NetElement read(Element element) {
		// An id attribute is required; without one, getAttribute returns null and the call fails.
		String id = element.getAttribute(GraphML.ATTRIBUTE_ID).getValue();
		
		// A repeated id throws rather than replacing the node already mapped to it.
		if (getMappingTo(id) != null) {
			throw new IllegalArgumentException("A Node with ID " + id + " already exists! "
					+ "Node-IDs have to be unique.");
		}

		Node node = getGraph().createNode();
		
		putMapping(id, node);
		return node;
	}

}
