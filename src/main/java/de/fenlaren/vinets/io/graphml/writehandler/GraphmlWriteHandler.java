/*
 * Fills a graphml element by running, in list order, the write handler of each child type the
 * graphml definition allows, all with the same NetElement and parent.
 */
package de.fenlaren.vinets.io.graphml.writehandler;

import de.fenlaren.vinets.io.graphml.GraphML;
import de.fenlaren.vinets.io.graphml.WriteHandler;
import de.fenlaren.vinets.io.graphml.definitions.GraphMLElement;
import de.fenlaren.vinets.io.graphml.definitions.GraphMLElementFactory;
import de.fenlaren.vinets.structure.NetElement;

import java.util.Iterator;

import org.jdom.Element;

/**
 * Writes the content of a graphml-xml-Element by calling the WriteHandlers of
 * all possible children of the graphml-element.
 */
public class GraphmlWriteHandler implements WriteHandler, GraphML {
	public boolean writeNetElement(NetElement ne, Element newGraphML) {

		GraphMLElement graphml = GraphMLElementFactory
				.createGraphMLElement(ELEMENT_GRAPHML);
		Iterator it = graphml.getPossibleChildren().iterator();

		while (it.hasNext()) {
			((GraphMLElement) it.next()).getWriteHandler().writeNetElement(ne,
					newGraphML);
		}
		// Results of the child handlers are ignored, so this always reports success.
		return true;
	}
}
