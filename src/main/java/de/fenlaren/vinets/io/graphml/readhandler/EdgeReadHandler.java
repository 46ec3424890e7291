/*
 * Creates an edge between two nodes that were already read, looking both ends up through their ids
 * in the shared mapping. The edge's direction comes from its own directed attribute or else from
 * the graph's edgedefault. An edge that disagrees with a non-mixed graph's default first converts
 * the graph to mixed.
 */
package de.fenlaren.vinets.io.graphml.readhandler;

import de.fenlaren.vinets.io.graphml.GraphML;
import de.fenlaren.vinets.io.graphml.util.GraphConverter;
import de.fenlaren.vinets.structure.Edge;
import de.fenlaren.vinets.structure.GraphType;
import de.fenlaren.vinets.structure.Link;
import de.fenlaren.vinets.structure.NetElement;
import de.fenlaren.vinets.structure.Node;

import java.util.HashMap;
import java.util.Iterator;

import org.jdom.Element;

public class EdgeReadHandler extends AbstractReadHandler {

	protected NetElement read(Element element) {

		String idSource = element.getAttribute(GraphML.ATTRIBUTE_SOURCE)
			.getValue();
		// The source node must have been read and mapped before this edge; an unknown id throws.
		Node source = (Node) getMappingTo(idSource);
		if (source == null) {
			throw new IllegalArgumentException("One Edge has no valid Source-Link!" + element.getAttributes());
		}

		String idTarget = element.getAttribute(GraphML.ATTRIBUTE_TARGET)
			.getValue();
		Node target = (Node) getMappingTo(idTarget);
		if (target == null) {
			throw new IllegalArgumentException("One Edge has no valid Target-Link!" + element.getAttributes());
		}

		// The graph's data map was filled by GraphReadHandler; a missing edgedefault is stored
		// here as directed.
		HashMap graphData = (HashMap) getGraph().getData();
		Boolean defaultTypeDirected = (Boolean) graphData.get(GraphML.ATTRIBUTE_EDGEDEFAULT);

		if (defaultTypeDirected == null) {
			graphData.put(GraphML.ATTRIBUTE_EDGEDEFAULT, defaultTypeDirected = Boolean.TRUE);
		}

		Link l = null;

		if (hasAttributeDirected(element)){

			// Boolean.valueOf yields true only for "true", ignoring case; any other value makes
			// the edge undirected.
			Boolean edgeDirected = Boolean.valueOf(
				element.getAttribute(GraphML.ATTRIBUTE_DIRECTED).getValue());
			if (!getGraph().isMixed()) {
				// For example, edgedefault directed with directed="false" converts the graph to
				// mixed before the undirected edge is created.
				if (!defaultTypeDirected.equals(edgeDirected)){
					GraphConverter.getInstance().convertGraphToType(getGraph(), GraphType.MIXED);
					// Both ends are fetched again from the mapping after conversion. If either is
					// missing, null is returned and no edge is created.
					source = (Node) getMappingTo(idSource);
					if (source == null) {
						return null;
					}
					target = (Node) getMappingTo(idTarget);
					if (target == null) {
						return null;
					}
				}
			}
			// getGraph() now returns the converted graph, because the listener in readElement
			// follows the replacement.
			l = getGraph().createEdge(source, target, (edgeDirected).booleanValue());
		} else {
			l = getGraph().createEdge(source, target,
				defaultTypeDirected.booleanValue());
		}

		// A null from createEdge means an existing edge between the same ends is searched for and
		// returned; if none is found, the method throws.
		if (l == null) {
			if (getGraph().isUndirected()) {
				for (Iterator iter = source.incidentEdges(); iter.hasNext();) {
					Edge e = (Edge) iter.next();
					if (e.getOtherEnd(source).equals(target)) {
						return e;
					}
				}
			} else if (getGraph().isDirected()) {
				for (Iterator iter = source.outArcs(); iter.hasNext();) {
					Edge e = (Edge) iter.next();
					if (e.getTarget().equals(target)) {
						return e;
					}
				}
			}

			throw new IllegalStateException("One Edge could not be created! " + element.getAttributes());
		}

		// The original source and target ids are kept as labels on the new edge.
		l.setLabel(GraphML.ATTRIBUTE_SOURCE, idSource);
		l.setLabel(GraphML.ATTRIBUTE_TARGET, idTarget);

		return l;
	}

	private boolean hasAttributeDirected(Element edge) {
		if (edge.getAttribute("directed") == null) {
			return false;
		} else {
			return true;
		}
	}
}
