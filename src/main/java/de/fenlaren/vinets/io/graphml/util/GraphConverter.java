package de.fenlaren.vinets.io.graphml.util;

import de.fenlaren.vinets.geometry.NetElementGeometry;
import de.fenlaren.vinets.graphics.NetElementRepresentation;
import de.fenlaren.vinets.io.graphml.GraphML;
import de.fenlaren.vinets.structure.Edge;
import de.fenlaren.vinets.structure.Graph;
import de.fenlaren.vinets.structure.GraphType;
import de.fenlaren.vinets.structure.NetElement;
import de.fenlaren.vinets.structure.Node;
import de.fenlaren.vinets.structure.SimpleGraph;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

/**
 * <h3>Description</h3>
 * <br>
 * The GraphConverter converts graphs from one type (mixed,fixed-directed or
 * fixed-undirected) to another one (e.g. fixed-directed to mixed).
 * 
 * @see GraphType
 * @see Graph
 */
public class GraphConverter {

	/**
	 * Set only by the constructor itself, so every later getInstance call returns this same
	 * object.
	 */
	private static GraphConverter instance;

	private LinkedList list;

	private HashSet lblkeys;

	private Map map;

	private GraphConverter() {

		// Assigning here rather than in getInstance is what makes the next getInstance call return
		// this object instead of building another.
		instance = this;
		this.list = new LinkedList();

		this.lblkeys = new HashSet();
		this.addDefaultLabelKeys();
	}

	/**
	 * <p>
	 * Returns an instance of this class.
	 * </p>
	 * <p>
	 * This is the only way to get an instance of this class.
	 * </p>
	 * 
	 * @return The current instance of GraphConverter.
	 */
	public static synchronized GraphConverter getInstance() {
		// Synchronized so that two threads calling this at the same time cannot each build their
		// own instance.
		return instance == null ? new GraphConverter() : instance;
	}

	/**
	 * Converts a graph to a Graph of type newType.
	 * 
	 * @param graph
	 *            A graph that will be converted.
	 * @param newType
	 *            The new type of the given graph is set to this type.
	 * @return The new converted graph.
	 */
	public synchronized Graph convertGraphToType(Graph graph, GraphType newType) {

		// Nodes must be copied before edges, because copyEdgesFromGraphToGraph looks up each
		// edge's endpoints in the map that copyNodesFromGraphToGraph fills. setMapping must have
		// supplied a non-null map before this call.
		Graph newGraph = new SimpleGraph(newType);

		this.copyNodesFromGraphToGraph(graph, newGraph);
		this.copyEdgesFromGraphToGraph(graph, newGraph);
		// Copies the graph's own labels, name, data, geometry and representation onto the new
		// graph.
		this.copyNetElementData(graph, newGraph);

		// after the graph has been converted ...
		this.fireGraphTypeChanged(graph, newGraph);

		return newGraph;
	}

	/**
	 * <p>
	 * Throws an GraphTypeEvent
	 * </p>
	 * 
	 * @param oldGraph
	 * @param newGraph
	 */
	private void fireGraphTypeChanged(Graph oldGraph, Graph newGraph) {

		// because iterating over a LinkedList is not threadsafe, we must
		// synchronize it ...
		synchronized (this.list) {

			// Each listener gets its own GraphTypeEvent, with this converter as source and the old
			// and new graphs.
			for (Iterator iterator = this.list.iterator(); iterator.hasNext();) {

				Object object = iterator.next();

				// Only GraphTypeListener objects can be added through addGraphTypeListener, so
				// this check guards against anything else reaching the list.
				if (object instanceof GraphTypeListener) {
					((GraphTypeListener) object)
							.hasChanged(new GraphTypeEvent(this, oldGraph,
									newGraph));
				}
				else
					throw new IllegalStateException(
							"Only GraphTypeListener allowed in List!");
			}
		}
	}

	/**
	 * <p>
	 * You can use the GraphConverter-class as a Subject for the Observer
	 * Pattern. You can Attach or Detach Observers to this class using this
	 * method.
	 * </p>
	 * <p>
	 * Note: You have to implement the Observer as a GraphTypeListener.
	 * </p>
	 * <p>
	 * <br>
	 * <br>
	 * This method is synchronized.
	 * </p>
	 * 
	 * @param listener
	 *            The listener that will be added to the List of
	 *            GraphTypeListeners.
	 * @return True, if listener was added to the List of GraphTypeListeners.
	 */
	public boolean addGraphTypeListener(GraphTypeListener listener) {

		synchronized (this.list) {

			return this.list.add(listener);
		}
	}

	/**
	 * <p>
	 * You can use the GraphConverter-class as a Subject for the Observer
	 * Pattern. You can Attach or Detach Observers to this class using this
	 * method.
	 * </p>
	 * <p>
	 * <br>
	 * This method is synchronized.
	 * </p>
	 * 
	 * @param listener
	 *            The listener that will be removed from the list of
	 *            GraphTypeListeners.
	 * @return True, if listener was removed from the List of GraphTypeListeners.
	 *         False, if listener was not in the List.
	 */
	public boolean removeGraphTypeListener(GraphTypeListener listener) {

		synchronized (this.list) {

			return this.list.remove(listener);
		}
	}

	/**
	 * Only labels whose key is in lblkeys are copied; with an empty key set no label is copied at
	 * all.
	 */
	private void copyLabels(NetElement target, NetElement source) {

		if (!this.lblkeys.isEmpty()) {

			for (Iterator iterator = this.lblkeys.iterator(); iterator
					.hasNext();) {

				Object key = iterator.next();
				target.setLabel(key, source.getLabel(key));
			}
		}
	}

	private void copyNodesFromGraphToGraph(Graph source, Graph copy) {

		if (source == null)
			return;
		if (source.nodes() == null)
			return;

		for (Iterator iterator = source.nodes(); iterator.hasNext();) {

			Node old = (Node) iterator.next();

			// The node's id label is the key under which the new node is stored, so edges can find
			// it again by their source and target labels.
			Object id = old.getLabel(GraphML.ATTRIBUTE_ID);
			Node n = copy.createNode();

			this.copyNetElementData(old, n);
			// Two source nodes with the same id label share one map key, and the later one
			// replaces the earlier.
			this.map.put(id, n);
		}
	}

	private void copyEdgesFromGraphToGraph(Graph source, Graph copy) {

		if (source == null)
			return;
		if (source.nodes() == null)
			return;

		for (Iterator iterator = source.edges(); iterator.hasNext();) {

			Edge oldEdge = (Edge) iterator.next();

			// Endpoints are found through the edge's source and target labels, so these must hold
			// the same values as the id labels of the copied nodes. The direction of each edge is
			// kept as it was, whatever the new graph type.
			Edge e = (Edge) copy.createEdge(
					(Node) this.map.get(oldEdge
							.getLabel(GraphML.ATTRIBUTE_SOURCE)), (Node) this.map
							.get(oldEdge.getLabel(GraphML.ATTRIBUTE_TARGET)),
					oldEdge.isDirected());

			this.copyNetElementData(oldEdge, e);
		}
	}

	private void copyNetElementData(NetElement source, NetElement target) {

		if (source == null)
			return;

		// copy Labels
		this.copyLabels(target, source);

		// set cached attributes
		target.setName(source.getName());
		target.setData(source.getData());
		// The new element gets its own copies and owns them.
		if (source.getGeometry() != null) {
			target.setGeometry((NetElementGeometry) source.getGeometry().clone());
			target.getGeometry().setOwner(target);
		}
		if (source.getRepresentation() != null) {
			target.setRepresentation((NetElementRepresentation) source.getRepresentation().clone());
			target.getRepresentation().setOwner(target);
		}
	}

	/**
	 * These three keys are the ones edge reconnection depends on; removing them stops endpoints
	 * from being found in the map.
	 */
	public void addDefaultLabelKeys() {

		this.addLabelKey(GraphML.ATTRIBUTE_SOURCE);
		this.addLabelKey(GraphML.ATTRIBUTE_TARGET);
		this.addLabelKey(GraphML.ATTRIBUTE_ID);
	}

	/**
	 * <p>
	 * If you need to set other labels, e.g. you want to clone, these labels
	 * must be added manually.
	 * </p>
	 * 
	 * @param key
	 *            A key to set a new label.
	 * @return True, if the key has been added to the labels. False, if not.
	 */
	public boolean addLabelKey(Object key) {

		return this.lblkeys.add(key);
	}

	/**
	 * Removes a key from the list of labels.
	 * 
	 * @param key
	 *            The key that will be removed.
	 * @return True, if key was removed, false if not.
	 */
	public boolean removeLabelKey(Object key) {

		return this.lblkeys.remove(key);
	}

	/**
	 * Clears the internal list of all label keys. After using this method you
	 * must define your own labels. (Default-labels are source, target and id!)
	 */
	public void clearAllLabelKeys() {

		this.lblkeys.clear();
	}

	/**
	 * Returns the previous map so a caller can restore it after converting.
	 */
	public Map setMapping(Map map) {

		Map tmp = this.map;
		this.map = map;
		return tmp;
	}

}
