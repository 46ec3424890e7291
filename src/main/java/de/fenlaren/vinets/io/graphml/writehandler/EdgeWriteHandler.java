/*
 * Fills an edge element with id, source and target attributes built by IdConverter, plus a
 * directed flag for directed edges inside mixed graphs.
 */
package de.fenlaren.vinets.io.graphml.writehandler;

import de.fenlaren.vinets.io.graphml.GraphML;
import de.fenlaren.vinets.io.graphml.definitions.GraphMLElement;
import de.fenlaren.vinets.io.graphml.definitions.GraphMLElementFactory;
import de.fenlaren.vinets.io.graphml.util.IdConverter;
import de.fenlaren.vinets.structure.Edge;
import de.fenlaren.vinets.structure.Graph;
import de.fenlaren.vinets.structure.NetElement;

import org.jdom.Element;

/**
 * <h3>Description</h3>
 * <br>
 * WriteHandler for Edges.
 */
public class EdgeWriteHandler extends AbstractWriteHandler {
	/**
	 * 
	 * Adds attributes "id","source" and "target" to xml's edge-tag. If the
	 * edge is directed and its host graph is mixed, adds attribute "directed"
	 * too.
	 */
	protected Element write(NetElement netElement, Element xmlElement) {
		if (netElement instanceof Edge) {
			Edge e = (Edge) netElement;

			xmlElement.setAttribute(GraphML.ATTRIBUTE_ID, IdConverter
					.convertIdOf(e, xmlElement));
			// Endpoints pass through the same IdConverter call that NodeWriteHandler uses for ids,
			// so a plain node endpoint gets the n prefix and a port the p prefix.
			xmlElement.setAttribute(GraphML.ATTRIBUTE_SOURCE, IdConverter
					.convertIdOf(e.getSource(), xmlElement));
			xmlElement.setAttribute(GraphML.ATTRIBUTE_TARGET, IdConverter
					.convertIdOf(e.getTarget(), xmlElement));

			// Only directed edges in a mixed host graph get this attribute, so the value written
			// is true; other edges follow the graph's edgedefault.
			if (e.getHost() instanceof Graph
					&& ((Graph) netElement.getHost()).isMixed()
					&& e.isDirected()) {
				xmlElement
						.setAttribute("directed", Boolean.toString(e
								.isDirected()));
			}

			return xmlElement;
		}
		// A null result makes writeNetElement skip the element and return false.
		return null;
	}

	public GraphMLElement getGraphMLElement() {
		return GraphMLElementFactory.createGraphMLElement("edge");
	}

	public boolean accept(NetElement netElement, Element e) {
		if (netElement instanceof Edge)
			return true;
		return false;
	}
}
