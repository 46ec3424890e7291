/*
 * Wraps another Graph and forwards each call of the interface to it unchanged, so a subclass
 * overrides only the calls it wants to change and inherits the rest. Nodes, edges, labels, name,
 * geometry and representation all live in the wrapped graph. The adapter keeps no state of its own
 * besides the reference G, so a change made through the adapter is seen by anyone holding the
 * wrapped graph, and the reverse.
 */
package de.fenlaren.vinets.structure;

import de.fenlaren.vinets.geometry.NetElementGeometry;
import de.fenlaren.vinets.graphics.NetElementRepresentation;

import java.util.Iterator;
import java.util.Set;

/**
 * A graph that forwards every call to the graph it wraps.
 * Subclasses override what they want to change.
 *
 */
public abstract class GraphAdapter implements Graph {

	/** The wrapped graph. */
	protected Graph G;

	/**
	 * G is stored as given with no null check; with null, every forwarded call fails with a
	 * NullPointerException. The field is protected and not final, so a subclass may replace the
	 * wrapped graph later.
	 */
	public GraphAdapter(Graph G) {
		this.G = G;
	}

	public boolean isDirected() {
		return G.isDirected();
	}

	public boolean isUndirected() {
		return G.isUndirected();
	}

	public boolean isMixed() {
		return G.isMixed();
	}

	public boolean isHyperGraph() {
		return G.isHyperGraph();
	}

	public int countNodes() {
		return G.countNodes();
	}

	public int countEdges() {
		return G.countEdges();
	}

	/**
	 * Hands out the wrapped graph's own iterator as is, with whatever remove behaviour it has.
	 */
	public Iterator nodes() {
		return G.nodes();
	}

	public Set nodeSet() {
		return G.nodeSet();
	}

	public Iterator edges() {
		return G.edges();
	}

	public Set edgeSet() {
		return G.edgeSet();
	}

	/**
	 * New nodes and edges are created in, and owned by, the wrapped graph; the adapter neither
	 * sees nor filters them.
	 */
	public Node createNode(String nodeName, Object data) {
		return G.createNode(nodeName, data);
	}

	public Node createNode(String nodeName) {
		return G.createNode(nodeName);
	}

	public Node createNode() {
		return G.createNode();
	}

	public Link createEdge(Node source, Node target, boolean directed, Object data) {
		return G.createEdge(source, target, directed, data);
	}

	public Link createEdge(Node source, Node target, boolean directed) {
		return G.createEdge(source, target, directed);
	}

	public Link createEdge(Node source, Node target) {
		return G.createEdge(source, target);
	}

	public boolean remove(NetElement element) {
		return G.remove(element);
	}

	/**
	 * Returns whatever the wrapped graph's clone gives; the adapter itself and any state a
	 * subclass adds are not part of the copy.
	 */
	public Object clone() {
		return G.clone();
	}

	public GraphType getGraphType() {
		return G.getGraphType();
	}

	public Object getID() {
		return G.getID();
	}

	public String getName() {
		return G.getName();
	}

	public void setName(String name) {
		G.setName(name);
	}

	public NetElementGeometry getGeometry() {
		return G.getGeometry();
	}

	public void setGeometry(NetElementGeometry geometry) {
		G.setGeometry(geometry);
	}

	public NetElementRepresentation getRepresentation() {
		return G.getRepresentation();
	}

	public void setRepresentation(NetElementRepresentation representation) {
		G.setRepresentation(representation);
	}

	public Object getData() {
		return G.getData();
	}

	public void setData(Object userData) {
		G.setData(userData);
	}

	public NetElement getHost() {
		return G.getHost();
	}

	public NetElement getOriginal() {
		return G.getOriginal();
	}

	public void setLabel(Object key, Object value) {
		G.setLabel(key, value);
	}

	public Object getLabel(Object key) {
		return G.getLabel(key);
	}

	public Set getLabelKeySet() {
		return G.getLabelKeySet();
	}

	public boolean containsLabel(Object key) {
		return G.containsLabel(key);
	}

	public Object removeLabel(Object key) {
		return G.removeLabel(key);
	}

	public void clearLabels() {
		G.clearLabels();
	}

	public void setIntLabel(Object key, int value) {
		G.setIntLabel(key, value);
	}

	public int getIntLabel(Object key) {
		return G.getIntLabel(key);
	}

	public void setDoubleLabel(Object key, double value) {
		G.setDoubleLabel(key, value);
	}

	public double getDoubleLabel(Object key) {
		return G.getDoubleLabel(key);
	}

	public void setBooleanLabel(Object key, boolean flag) {
		G.setBooleanLabel(key, flag);
	}

	public boolean getBooleanLabel(Object key) {
		return G.getBooleanLabel(key);
	}
}
