package de.fenlaren.vinets.io.graphml.writehandler;

import de.fenlaren.vinets.io.graphml.GraphML;
import de.fenlaren.vinets.io.graphml.definitions.GraphMLElement;
import de.fenlaren.vinets.io.graphml.definitions.GraphMLElementFactory;
import de.fenlaren.vinets.io.graphml.util.IdConverter;
import de.fenlaren.vinets.structure.Block;
import de.fenlaren.vinets.structure.NetElement;
import de.fenlaren.vinets.structure.Node;

import org.jdom.Element;

/**
 * <h3>Description</h3>
 * <br>
 * WriteHandler for Nodes. These methods set the graphml-tag "node" in xml.
 * 
 * @see AbstractWriteHandler
 */
public class NodeWriteHandler extends AbstractWriteHandler {

	/**
	 * Adds attribute "id" to xmlElement-tag. Block-element is represented by
	 * node. So if HostBlock is not atomar, an element graph will be added in
	 * the element node
	 * 
	 * @see de.fenlaren.vinets.io.graphml.writehandler.AbstractWriteHandler#write(de.fenlaren.vinets.structure.NetElement,
	 *      org.jdom.Element)
	 */
	protected Element write(NetElement netElement, Element xmlElement) {
		// node-id
		xmlElement.setAttribute(GraphML.ATTRIBUTE_ID, IdConverter.convertIdOf(
				netElement, xmlElement));

		// A Block is written as a node. If it is atomic or has no nodes it stays a plain node,
		// otherwise a nested graph element is written inside this node.
		if (netElement instanceof Block) {

			Block b = (Block) netElement;

			if (b.isAtomar() || b.countNodes() == 0) {
				// nothing to do, block is ~ node ...

			}
			else {
				GraphMLElement element = GraphMLElementFactory
						.createGraphMLElement(GraphML.ELEMENT_GRAPH);
				// Goes through the graph handler's writeNetElement, so its accept check still
				// applies and an empty block adds nothing.
				element.getWriteHandler().writeNetElement(netElement, xmlElement);
			}

		}

		return xmlElement;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * de.fenlaren.vinets.io.graphml.writehandler.AbstractWriteHandler#getGraphMLElement()
	 */
	public GraphMLElement getGraphMLElement() {
		return GraphMLElementFactory.createGraphMLElement(GraphML.ELEMENT_NODE);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * de.fenlaren.vinets.io.graphml.writehandler.AbstractWriteHandler#accept(de.fenlaren.vinets.structure.NetElement,
	 *      org.jdom.Element)
	 */
	public boolean accept(NetElement netElement, Element e) {
		// Any Node is accepted wherever it appears, while a Block that is not a Node is only
		// accepted directly inside a graph element.
		if (netElement instanceof Node)
			return true;
		if (netElement instanceof Block && e.getName().equals("graph"))
			return true;
		return false;
	}
}
