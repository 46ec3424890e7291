/*
 * Base class for the handlers that turn GraphML elements into net elements. readElement first
 * reads the child elements the definition depends on, then calls the subclass's read to create the
 * element and attaches a fresh data map to it. After that it reads the possible children, using
 * the new element as their parent. A static map from GraphML ids to created elements is shared by
 * all handlers, so edges can find nodes read earlier. A GraphTypeListener tracks graph
 * replacements made by GraphConverter during the read.
 */
package de.fenlaren.vinets.io.graphml.readhandler;

import de.fenlaren.vinets.io.graphml.GraphML;
import de.fenlaren.vinets.io.graphml.ReadHandler;
import de.fenlaren.vinets.io.graphml.definitions.GraphMLElement;
import de.fenlaren.vinets.io.graphml.definitions.GraphMLElementFactory;
import de.fenlaren.vinets.io.graphml.util.GraphConverter;
import de.fenlaren.vinets.io.graphml.util.GraphTypeEvent;
import de.fenlaren.vinets.io.graphml.util.GraphTypeListener;
import de.fenlaren.vinets.io.graphml.util.NetElementFilter;
import de.fenlaren.vinets.structure.Graph;
import de.fenlaren.vinets.structure.NetElement;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.jdom.Element;
import org.jdom.Namespace;

public abstract class AbstractReadHandler implements ReadHandler {

	/**
	 * Static and therefore shared across every handler instance; GraphmlReadHandler's constructor
	 * replaces it with an empty map.
	 */
	protected static HashMap mapping;

	private NetElement netEl;

	private Graph theGraph;

	/**
	 * Collects every element returned by child handlers that differs from this handler's current
	 * element.
	 */
	private List createdNetElements = new LinkedList();

	private HashMap data;

	private Namespace namespace;

	public final NetElement readElement(NetElement parent, Element element) {
		if (null == element) {
			return null;
		}

		// Graph conversions can replace the graph object, so the listener keeps theGraph pointing
		// at the newest one. The changedGraph hook runs only when the graph this handler holds is
		// the one being replaced.
		GraphTypeListener graphTypeListener = new GraphTypeListener() {
			public void hasChanged(GraphTypeEvent event) {
				if (event.getOldGraph() == null) {
					theGraph = event.getNewGraph();
				} else if (event.getOldGraph().equals(theGraph)) {
					theGraph = event.getNewGraph();
					changedGraph(event);
				}
			}
		};

		// Each of the early returns below removes this listener again before returning.
		GraphConverter.getInstance().addGraphTypeListener(graphTypeListener);

		// Children are later looked up in this namespace, so a document in a namespace only
		// matches children in that same namespace.
		setNamespace((element.getNamespace() != null) ? element.getNamespace() : Namespace.NO_NAMESPACE);

		if (parent instanceof Graph) {
			this.theGraph = (Graph) parent;
		}

		// Each call starts a new data map; subclasses fill it through putData inside read, and it
		// is then attached to the created element.
		this.data = new HashMap();

		GraphMLElement definition = GraphMLElementFactory.createGraphMLElement(element);

		Iterator dependsOn = definition.dependsOn().iterator();
		// Dependencies are read before read(element), so elements such as keys are already
		// processed when the subclass builds its element.
		if (!readElements(dependsOn, element)) {
			GraphConverter.getInstance().removeGraphTypeListener(graphTypeListener);
			return null;
		}

		this.netEl = read(element);
		// A null from read aborts the whole element, and none of its children are read.
		if (this.netEl == null) {
			GraphConverter.getInstance().removeGraphTypeListener(graphTypeListener);
			return null;
		}

		this.netEl.setData(this.data);

		Iterator possibleChildren = definition.getPossibleChildren().iterator();
		if (!readElements(possibleChildren, element)) {
			GraphConverter.getInstance().removeGraphTypeListener(graphTypeListener);
			return null;
		}

		GraphConverter.getInstance().removeGraphTypeListener(graphTypeListener);

		// The GraphML id attribute is stored as a label on the result once everything has been
		// read.
		this.netEl.setLabel(GraphML.ATTRIBUTE_ID, element.getAttributeValue(GraphML.ATTRIBUTE_ID));
		return this.netEl;
	}

	/**
	 * Hook for subclasses, invoked when the graph this handler holds was replaced; it does nothing
	 * by default.
	 */
	protected void changedGraph(GraphTypeEvent event) {

	}

	protected abstract NetElement read(Element element);

	public final void setGraph(Graph theGraph) {
		this.theGraph = theGraph;
	}

	public final Graph getGraph() {
		return this.theGraph;
	}

	public final List getCreatedNetElements() {
		return createdNetElements;
	}

	/**
	 * Builds a new list of the created elements the filter accepts, in creation order.
	 */
	public final List getCreatedNetElements(NetElementFilter filter) {
		Iterator it = this.createdNetElements.iterator();
		List list = new LinkedList();
		while (it.hasNext()) {
			NetElement netEl = (NetElement) it.next();
			if (filter.accept(netEl)) {
				list.add(netEl);
			}
		}
		return list;
	}

	protected void setCurrentNetElement(NetElement netEl) {
		this.netEl = netEl;
	}

	/**
	 * Returns null when no mapping table exists yet or the id is unknown.
	 */
	public static NetElement getMappingTo(Object id) {
		if (mapping == null) {
			return null;
		}
		Object o = mapping.get(id);
		if (o != null) {
			return (NetElement) o;
		} else {
			return null;
		}
	}

	/**
	 * Returns the element the id was mapped to before, or null if there was none.
	 */
	protected NetElement putMapping(Object id, NetElement netEl) {
		return (NetElement) mapping.put(id, netEl);
	}

	protected Iterator getMappingID() {
		return mapping.keySet().iterator();
	}

	protected Object putData(Object id, Object data) {
		return this.data.put(id, data);
	}

	protected Object getData(Object id) {
		return this.data.get(id);
	}

	/**
	 * For each GraphML definition, the children with that name are read through their own handler.
	 * While no current element exists, children get the graph as their parent; afterwards they get
	 * the current element. A non-definition entry or a non-Element child makes the method stop and
	 * return false.
	 */
	private boolean readElements(Iterator iter, Element element) {
		while (iter.hasNext()) {
			Object gml = iter.next();

			if (!(gml instanceof GraphMLElement)) {
				return false;
			}

			Iterator childrenIt = element.getChildren(((GraphMLElement) gml).getName(), getNamespace()).iterator();
			while (childrenIt.hasNext()) {
				Object child = childrenIt.next();
				if (child instanceof Element) {
					ReadHandler readHandler = GraphMLElementFactory.createGraphMLElement((Element) child).getReadHandler();
					NetElement nel = null;

					if (this.netEl == null) {
						nel = readHandler.readElement(this.getGraph(), (Element) child);
					} else {
						nel = readHandler.readElement(this.netEl, (Element) child);
					}
					
					// Handlers that return their parent unchanged, such as those for data and
					// desc, are not counted as created elements.
					if (nel != null && !nel.equals(this.netEl)) {
						createdNetElements.add(nel);
					}
				} else {
					return false;
				}
			}
		}

		return true;
	}

	public void setNamespace(Namespace namespace) {
		this.namespace = namespace;
	}

	public Namespace getNamespace() {
		return this.namespace;
	}
}
