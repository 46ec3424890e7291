package de.fenlaren.vinets.algorithm.boyer;

import de.fenlaren.vinets.algorithm.Algorithm;
import de.fenlaren.vinets.algorithm.Parameter;
import de.fenlaren.vinets.structure.Edge;
import de.fenlaren.vinets.structure.Graph;
import de.fenlaren.vinets.structure.Node;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.jgrapht.alg.interfaces.PlanarityTestingAlgorithm;
import org.jgrapht.alg.planar.BoyerMyrvoldPlanarityInspector;

/**
 * Tests a graph for planarity and computes a planar embedding with the
 * Boyer Myrvold algorithm of JGraphT.
 * The embedding is given as a cyclic edge ordering for every node, which
 * BoyerFaceConversion turns into faces.
 * Edge directions are ignored. Neither the graph nor its labels are changed.
 */
public class BoyerPlanarEmbedder implements Algorithm {

	private boolean planar = false;

	/**
	 * Maps every node to an ArrayList of its incident edges in the order of the embedding,
	 * or null when the graph is not planar.
	 */
	private HashMap cyclicEdgeOrdering = null;

	/* (non-Javadoc)
	 * @see de.fenlaren.vinets.algorithm.Algorithm#accept(de.fenlaren.vinets.algorithm.Parameter)
	 */
	public boolean accept(Parameter parameter) {
		Graph g = parameter.getGraph();

		if (g == null) {
			parameter.setMessage("Graph is null!");
			return false;
		}

		if (g.isHyperGraph()) {
			parameter.setMessage("Can not be used on hypergraphs");
			return false;
		}

		return true;
	}

	/**
	 * Tests the graph of the parameter for planarity and, if it is planar, computes the
	 * cyclic edge ordering. A non-planar graph is only reported in the message.
	 *
	 * @param parameter parameter holding the graph
	 * @return the same parameter with a message
	 */
	public Parameter execute(Parameter parameter) {
		Graph graph = parameter.getGraph();

		planar = false;
		cyclicEdgeOrdering = null;

		// JGraphT's inspector calls a graph with a self-loop or a parallel edge non-planar, so it
		// gets one edge per pair of neighbours. The other edges of that pair are kept with it
		// here and put back next to it in the ordering. Self-loops are left out altogether.
		org.jgrapht.graph.SimpleGraph simple = new org.jgrapht.graph.SimpleGraph(null, null, false);
		HashMap parallels = new HashMap();

		for (Iterator i = graph.nodes(); i.hasNext();) {
			simple.addVertex(i.next());
		}

		for (Iterator i = graph.edges(); i.hasNext();) {
			Edge edge = (Edge) i.next();
			Node source = edge.getSource();
			Node target = edge.getTarget();

			if (source == target) {
				continue;
			}

			Object first = simple.getEdge(source, target);

			if (first == null) {
				simple.addEdge(source, target, edge);
				parallels.put(edge, new ArrayList());
			} else {
				((List) parallels.get(first)).add(edge);
			}
		}

		PlanarityTestingAlgorithm inspector = new BoyerMyrvoldPlanarityInspector(simple);

		if (!inspector.isPlanar()) {
			parameter.setMessage("Graph is NOT planar");
			return parameter;
		}

		PlanarityTestingAlgorithm.Embedding embedding = inspector.getEmbedding();
		cyclicEdgeOrdering = new HashMap();

		for (Iterator i = graph.nodes(); i.hasNext();) {
			Node node = (Node) i.next();
			ArrayList order = new ArrayList();

			for (Iterator j = embedding.getEdgesAround(node).iterator(); j.hasNext();) {
				Edge edge = (Edge) j.next();
				List others = (List) parallels.get(edge);

				// Parallel edges follow their first edge at its source and precede it, in
				// reverse order, at its target. Two neighbouring edges of the bundle then
				// bound a face of their own.
				if (simple.getEdgeSource(edge) == node) {
					order.add(edge);
					order.addAll(others);
				} else {
					for (int k = others.size() - 1; k >= 0; k--) {
						order.add(others.get(k));
					}
					order.add(edge);
				}
			}

			cyclicEdgeOrdering.put(node, order);
		}

		planar = true;
		parameter.setMessage("Graph is planar");

		return parameter;
	}

	/**
	 * Tells whether the graph of the last execute is planar.
	 *
	 * @return true if the graph is planar
	 */
	public boolean isPlanar() {
		return planar;
	}

	/**
	 * Returns the embedding of the last execute: every node of the graph is mapped to an
	 * ArrayList of its incident edges, each once, in the cyclic order around the node, in the
	 * same sense at every node. Self-loops are not included.
	 *
	 * @return the cyclic edge ordering, or null if the graph is not planar
	 */
	public HashMap getCyclicEdgeOrdering() {
		return cyclicEdgeOrdering;
	}

	/* (non-Javadoc)
	 * @see de.fenlaren.vinets.algorithm.Algorithm#getName()
	 */
	public String getName() {
		return "Boyer Planarity";
	}

	/* (non-Javadoc)
	 * @see de.fenlaren.vinets.algorithm.Algorithm#getHint()
	 */
	public String getHint() {
		return "Boyer Myrvold planarity test and embedding";
	}
}
