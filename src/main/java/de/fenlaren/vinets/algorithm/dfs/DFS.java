package de.fenlaren.vinets.algorithm.dfs;

import de.fenlaren.vinets.algorithm.Algorithm;
import de.fenlaren.vinets.algorithm.Parameter;
import de.fenlaren.vinets.structure.Edge;
import de.fenlaren.vinets.structure.Graph;
import de.fenlaren.vinets.structure.Node;
import de.fenlaren.vinets.util.IteratorSequence;
import de.fenlaren.vinets.util.ListenerMulticastProxy;

import java.util.Iterator;

/**
* Performs a depth first search an creates a preorder.
*
*/
public class DFS implements Algorithm  {

	/** Label key under which the type of each explored edge is stored. */
	public static final Object EDGE_TYPE_KEY = new Object();

	/** If a edge is found that leads to an undiscovered node, it's a tree edge. */
	public static final Object TREE_EDGE = new Object();
	/** If a edge is found that leads to a node still being explored, it's a back edge. */
	public static final Object BACK_EDGE = new Object();
	/** If a edge is found that leads to a finished node with a higher index, it's a forward edge. */
	public static final Object FORWARD_EDGE = new Object();
	/** If a edge is found that leads to a finished node with a lower index, it's a cross edge. */
	public static final Object CROSS_EDGE = new Object();

	/** Key for the index in the DFS (for the nodes). */
	public static final Object DFI_KEY = new Object();
	/** This value start the calculation at a specific node instead of a random starting node. */
	public static final Object START_NODE = new Object();

	/** This value is used to mark a node as blank,discovered or finished.*/
	private static final Object NODE_STATUS = new Object();
	// color values
	private static final Object BLANK =  new Object();
	private static final Object DISCOVERED = new Object();
	private static final Object FINISHED = new Object();

	/**
	 * Every call on the proxy is forwarded to the listeners registered through proxyGenerator, so
	 * the algorithm never has to hold the listener list itself.
	 */
	private final ListenerMulticastProxy proxyGenerator;
	private final DFSListener proxy;
	
	private Graph graph = null;
	private int dfsIndex = 0;
	private int timeStamp = 0;	
	private boolean running = false;
	private boolean abort = false;

	/**
	 * DFS Constructor.
	 */
	public DFS()  {
	    // The proxy is built for DFSListener, which is why the cast to DFSListener below holds.
	    proxyGenerator = new ListenerMulticastProxy(DFSListener.class);
	    proxy = (DFSListener) proxyGenerator.getProxyObject();
	}

	/**
	 * Name of this Algorithm.
	 * @return the name
	 */
	public String getName() {
		return "DFS";
	}

	/**
	 * Hint for the user.
	 * @return hint for the user
	 */
	public String getHint() {
		return "Explores the graph by Depth First Search.";
	}

	/**
	 * During this method the algorithm will evaluate if the graph fits the requirements
	 * of the algorithm and how concrete the algorithm can be executed.
	 * @param parameter alg parameters
	 * @return true if the Algorithm can be called.
	 */
	public boolean accept(Parameter parameter)  {
		// The graph is kept in a field because execute and executeDFS read it after accept
		// returns, so execute must always call accept first.
		graph = parameter.getGraph();
		if (graph != null) {
			if (graph.isHyperGraph())  {
				parameter.setMessage("Can not be used on hypergraphs!");
				return false;
			}
			return true;
		}
		parameter.setMessage("Graph is null!");
		return false;
	}

	public Parameter execute(Parameter parameter)  {
		if (!accept(parameter))
			return parameter;
		if (graph.countNodes() == 0) {
			return new Parameter(graph, "Empty Graph!");
		}

		// set clean initial state
		Iterator nodeIterator = graph.nodes();
		while(nodeIterator.hasNext())  {
			Node node = (Node) nodeIterator.next();
			node.setLabel(NODE_STATUS, BLANK);
		}
		Iterator edgeIterator = graph.edges();
		while(edgeIterator.hasNext())  {
			Edge edge = (Edge)edgeIterator.next();
			edge.removeLabel(EDGE_TYPE_KEY);
		}
		dfsIndex = 0;
		timeStamp = 0;
		running = true;
		abort = false;
		// Listeners receive startDFS before any node, and finishDFS after the last one, even if
		// the run was aborted.
		proxy.startDFS();

		// check for start node
		Node startNode = (Node) parameter.getProperty(START_NODE);
		// A start node is used only if it belongs to this graph. It is searched first, and the
		// loop below picks up every node still BLANK.
		if (startNode != null  &&  startNode.getHost() == graph  &&  !abort)  {
			proxy.beginConnectedComponent(startNode);
			executeDFS(startNode, null);
		}

		// do the depth first search
		Iterator iterator = graph.nodes();
		while (iterator.hasNext()  &&  !abort)  {
			Node node = (Node) iterator.next();
			if (node.getLabel(NODE_STATUS) == BLANK)  {
				proxy.beginConnectedComponent(node);
				executeDFS(node, null);
			}
		}
		proxy.finishDFS();
		running = false;
		return new Parameter(graph, "DFS finished");
	}

	public void addListener(DFSListener listener)  {
		proxyGenerator.addListener(listener);
	}

	public void removeListener(DFSListener listener)  {
		proxyGenerator.removeListener(listener);
	}

	/**
	 * Aborts this algorithm if this algorithm currently runs, otherwise IllegalStateException.
	 */
	public void abort()  {
		if (!running)
			throw new IllegalStateException();
			// This only sets a flag. executeDFS checks it before each node and each edge, so an
			// aborted node stays DISCOVERED and is never reported as finished.
			abort = true;
		}

	/*
	 * 	<code>executeDFS</code> performs the actual depth first search
	 *  sarting in the specified <code>node</code>.
	 */
	private void executeDFS(Node node, Node predecessor)  {
		if (abort) return;

		// discover
		node.setLabel(NODE_STATUS, DISCOVERED);
		// dfsIndex counts discoveries only, so the first node gets 1. timeStamp counts discoveries
		// and finishes, so a single node is discovered at 1 and finished at 2.
		node.setLabel(DFI_KEY, new Integer(++dfsIndex));
		timeStamp++;
		proxy.discoveredNode(node, predecessor, timeStamp);

		// search inner nodes
		Iterator neighbourIterator = null;
		if (graph.isDirected())
			neighbourIterator = node.outArcs();
		else if (graph.isUndirected())
			neighbourIterator = node.undirectedEdges();
		else // mixed graph
			neighbourIterator = new IteratorSequence(node.outArcs()).add(node.undirectedEdges());
		while (neighbourIterator.hasNext()  &&  !abort)  {
			Edge edge = (Edge)neighbourIterator.next();
			// An edge is typed only once. In an undirected graph, the tree edge back to the parent
			// is seen again from the child and is not relabelled as a back edge.
			if (edge.getLabel(EDGE_TYPE_KEY) == null)  {

				Node otherEnd = edge.getOtherEnd(node);
				if (otherEnd.getLabel(NODE_STATUS) == BLANK)  {
					// recursive search
					edge.setLabel(EDGE_TYPE_KEY, TREE_EDGE);
					proxy.foundEdge(edge, node, TREE_EDGE);
					executeDFS(otherEnd, node);

				} else if (otherEnd.getLabel(NODE_STATUS) == DISCOVERED)  {
					// back edge
					edge.setLabel(EDGE_TYPE_KEY, BACK_EDGE);
					proxy.foundEdge(edge, node, BACK_EDGE);

				} else if (otherEnd.getLabel(NODE_STATUS) == FINISHED)  {
					// forward or cross edge
					int dfi = node.getIntLabel(DFI_KEY);
					// The other end is finished, so the edge is a cross edge when that end was
					// discovered earlier, and a forward edge otherwise.
					if (otherEnd.getIntLabel(DFI_KEY) < dfi)  {
						edge.setLabel(EDGE_TYPE_KEY, CROSS_EDGE);
						proxy.foundEdge(edge, node, CROSS_EDGE);
					} else  {
						edge.setLabel(EDGE_TYPE_KEY, FORWARD_EDGE);
						proxy.foundEdge(edge, node, FORWARD_EDGE);
					}
				}
			}
		}
		if (abort) return;

		// finish
		node.setLabel(NODE_STATUS, FINISHED);
		timeStamp++;
		proxy.finishedNode(node, timeStamp);
	}
}
