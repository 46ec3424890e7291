package de.fenlaren.vinets.io.graphml.writehandler;

import de.fenlaren.vinets.io.graphml.GraphML;
import de.fenlaren.vinets.io.graphml.WriteHandler;
import de.fenlaren.vinets.io.graphml.definitions.GraphMLElement;
import de.fenlaren.vinets.io.graphml.definitions.GraphMLElementFactory;
import de.fenlaren.vinets.structure.Block;
import de.fenlaren.vinets.structure.Graph;
import de.fenlaren.vinets.structure.HyperEdge;
import de.fenlaren.vinets.structure.NetElement;
import de.fenlaren.vinets.util.IteratorSequence;

import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

public abstract class AbstractWriteHandler implements WriteHandler {
	public abstract boolean accept(NetElement netElement, Element element);

	public abstract GraphMLElement getGraphMLElement();

	/**
	 * Writes the Element netElement in the given xmlElement.
	 * 
	 * @param netElement
	 *            The Element this WriteHandler is writing.
	 * @param parent
	 *            The xmlElement, the netElement is written in.
	 * @return True, if netElement has been written in the file.
	 */
	public final boolean writeNetElement(NetElement netElement, Element parent) {
		// Returning false here means nothing at all is added to parent for this element.
		if (!this.accept(netElement, parent))
			return false;

		// Subclasses fill a fresh element; returning null from write discards it without adding
		// anything.
		Element element = this.getGraphMLElement().createElement();

		element = this.write(netElement, element);
		// The element is attached to parent first, then desc and data, then child elements, so
		// desc and data always come before the children.
		if (element != null) {
			// new writehandler on child-elements ...
			parent.addContent(element);

			// write desc and data-tags
			this.writeOther(new String[] { GraphML.ELEMENT_DESC,
					GraphML.ELEMENT_DATA }, netElement, element);

			// traverse over the children of the netelement ...
			for (Iterator iterator = this.getChildrenOf(netElement); iterator
					.hasNext();) {
				NetElement child = (NetElement) iterator.next();

				// create the graphml-element ...
				GraphMLElement e = GraphMLElementFactory
						.createGraphMLElement(child, element);

				// Children with no matching GraphML element are skipped silently.
				if (e == null)
					continue;
				else
					e.getWriteHandler().writeNetElement(child, element);
			}

			// True once this element is written, even if some children were skipped or refused by
			// their handlers.
			return true;
		}
		return false;
	}

	protected abstract Element write(NetElement netElement, Element xmlElement);

	/**
	 * Returns all children of a NetElement. This method handles the currently
	 * existing NetElements, e.g. Nodes, Block, HyperEdges and so on.
	 * 
	 * @param netElement
	 *            A NetElement
	 * @return Returns an Iterator with all children of the given NetElement.
	 *         Returns an empty Iterator if the NetElement has no subelements.
	 */
	public Iterator getChildrenOf(NetElement netElement) {
		// One element may match several of the checks below, and its children are then chained in
		// this order: nodes, edges, ports. Null iterators are left out, so the result is never
		// null.
		IteratorSequence list = new IteratorSequence();

		if (netElement instanceof Graph) {
			Graph graphElement = (Graph) netElement;
			if (graphElement.nodes() != null)
				list.add(graphElement.nodes());

			if (graphElement.edges() != null)
				list.add(graphElement.edges());

		}

		if (netElement instanceof Block) {
			if (((Block) netElement).ports() != null)
				list.add(((Block) netElement).ports());

		}

		if (netElement instanceof HyperEdge) {
			if (((HyperEdge) netElement).ports() != null)
				list.add(((HyperEdge) netElement).ports());
		}

		return list;
	}

	/**
	 * Writes additional elements into xmlElement based on graphml-logic. Only
	 * the elements listed in strings which are possible children of this
	 * handler's graphml-element are written.
	 * 
	 * @param strings
	 * @param netElement
	 * @param xmlElement
	 */
	private void writeOther(String[] strings, NetElement netElement,
			Element xmlElement) {
		// Only those of the requested tags that this handler's element may contain are written, so
		// desc and data never appear where GraphML does not allow them.
		List list = this.getGraphMLElement().getPossibleChildren();

		for (int i = 0; i < strings.length; i++) {
			GraphMLElement e = GraphMLElementFactory
					.createGraphMLElement(strings[i]);
			if (list.contains(e) /* element is child of xml */) {
				e.getWriteHandler().writeNetElement(netElement, xmlElement);
			}
		}
	}
}
