package de.fenlaren.vinets.io.graphml.writehandler;

import de.fenlaren.vinets.io.graphml.GraphML;
import de.fenlaren.vinets.io.graphml.definitions.GraphMLElement;
import de.fenlaren.vinets.io.graphml.definitions.GraphMLElementFactory;
import de.fenlaren.vinets.io.graphml.util.IdConverter;
import de.fenlaren.vinets.structure.Graph;
import de.fenlaren.vinets.structure.NetElement;

import org.jdom.Element;

/**
 * <h3>Description</h3>
 * <br>
 * WriteHandler for Graph. Adds attributes "id" and "edgedefault" to xml's
 * graph-tag.
 */
public class GraphWriteHandler extends AbstractWriteHandler {
	/**
	 * 
	 * Adds attributes "id" and "edgedefault" to xmlElement-tag.
	 */
	protected Element write(NetElement netElement, Element xmlElement) {
		// graph-id
		xmlElement.setAttribute(GraphML.ATTRIBUTE_ID, IdConverter.convertIdOf(
				netElement, xmlElement));

		// edgedefault must be "directed" or "undirected" - according to
		// graphml-syntax
		String edgedefault = ((Graph) netElement).isDirected() ? "directed"
				: "undirected";
		// Every edge without its own directed attribute falls back to this value.
		xmlElement.setAttribute(GraphML.ATTRIBUTE_EDGEDEFAULT, edgedefault);

		return xmlElement;
	}

	public GraphMLElement getGraphMLElement() {
		return GraphMLElementFactory.createGraphMLElement("graph");
	}

	public boolean accept(NetElement netElement, Element e) {
		// An empty graph is refused, so no graph element and none of its children are written for
		// it.
		if (netElement instanceof Graph) {

			// returns only true, if graph is not empty
			return ((Graph) netElement).countNodes() == 0 ? false : true;
		}
		return false;
	}
}
