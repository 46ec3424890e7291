package de.fenlaren.vinets.algorithm.dmp;

import de.fenlaren.vinets.structure.Graph;
import de.fenlaren.vinets.structure.GraphAdapter;
import de.fenlaren.vinets.structure.Link;
import de.fenlaren.vinets.structure.NetElement;
import de.fenlaren.vinets.structure.Node;
import de.fenlaren.vinets.util.ClusterBucketSet;
import de.fenlaren.vinets.util.IteratorSequence;

import java.util.HashSet;
import java.util.Iterator;

/**
 * This class represents the graph for the planarity test.
 *
 */
public class DMPGraph extends GraphAdapter  {

	// virtual nodes added on top of the wrapped graph
	private ClusterBucketSet virtualNodes = null;

	/**
	 * Constructor for the <code>DMPGraph</code> class.
	 * @param G given Graph
	 */
	public DMPGraph(Graph G)  {
		super(G);
		// The virtual node set is sized from the node count of the given graph.
		virtualNodes = new ClusterBucketSet(G.countNodes());
	}

	/**
	 * Adds the given set to this grapf as new Nodes.
	 * @param set given set
	 */
	public void addVirtualNodes(HashSet set)  {
		virtualNodes.add(set);
	}

	/**
	 * Gives the nubber of Nodes in this DMPGraph.
	 * @return number of Nodes in this DMPGraph
	 */
	public int countNodes()  {
		// Virtual nodes are created in the wrapped graph, so its count already includes them;
		// nodes() yields them a second time, ahead of the graph's own nodes.
		return G.countNodes();
	}

	/**
	 * Gives an iterator of the Nodes in this DMPGraph
	 * @return iterator of the Nodes in this DMPGraph
	 */
	public Iterator nodes()  {
		IteratorSequence sequence = new IteratorSequence();
		// Virtual nodes come first in the iteration, followed by the graph's own nodes.
		sequence.add(virtualNodes.iterator());
		sequence.add(G.nodes());
		return sequence;
	}

	/**
	 * Does nothing.
	 * @param element element which should removed
	 * @return <code> true</code> if something has removed from this graph
	 */ 
	public boolean remove(NetElement element)  {
		// Never changes the graph and always reports false.
		return false;
	}

	/**
	 * Tries to the remove virtual Node form this graph.
	 * @param node node which should removed
	 * @return <code> true</code> if something has removed from this graph
	 */
	public boolean removeNode(Node node)  {
		// Removal goes to the virtual node set only.
		return virtualNodes.remove(node);
	}

	public Object clone()  {
		return null;
	}

	public Link createEdge(Node s, Node t)  {
		return null;
	}

	public Link createEdge(Node s, Node t, boolean directed)  {
		return null;
	}

	public Link createEdge(Node s, Node t, boolean directed, Object label)  {
		return null;
	}

	public Node createNode()  {
		return null;
	}

	public Node createNode(String name)  {
		return null;
	}

	public Node createNode(String name, Object label)  {
		return null;
	}
}
