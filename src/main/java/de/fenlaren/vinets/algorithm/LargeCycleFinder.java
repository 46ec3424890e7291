package de.fenlaren.vinets.algorithm;

import de.fenlaren.vinets.algorithm.dfs.DFS;
import de.fenlaren.vinets.algorithm.dfs.DFSAdapter;
import de.fenlaren.vinets.structure.Edge;
import de.fenlaren.vinets.structure.Graph;
import de.fenlaren.vinets.structure.Node;
import de.fenlaren.vinets.util.TypeFilterIterator;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * The LargeCycleFinder finds a large cycle of a graph.
 * 
 * The cycle can be queried after the job is finished.
 */
public class LargeCycleFinder extends DFSAdapter implements Algorithm {
	private static final Object LEVEL_KEY = new Object();
	
	/** DFS parent node key */
	private static final Object PARENT_NODE = new Object();
	/** DFS connector edge key */
	private static final Object PARENT_EDGE = new Object();

	/** The DFS algorithm is used to find the cycle. */
	private DFS dfs;

	// Input graph
	private Graph graph;
	
	// State:
	private int maxLength;
	private Node circleRoot;
	private Node circleEnd;
	private Edge backEdge;
	private Edge lastTreeEdge;

	private LinkedList elements;

	public boolean accept(Parameter param) {
		// Each accept() creates a new DFS, and execute() calls accept(), so every run registers
		// its listener only once.
		dfs = new DFS();
		return dfs.accept(param);
	}

	public String getHint() {
		return "Finds a large cycle in the input graph.";
	}

	public String getName() {
		return "Large Cycle";
	}

	/** Finds a large cycle of the graph. */
	public Parameter execute(Parameter param) {
		if (!accept(param)) {
			return param;
		}

		this.graph = param.getGraph();

		if (graph.countNodes() == 0) {
			// This returns a new Parameter, so the caller's param keeps its old message.
			return new Parameter(graph, "Empty Graph!");
		}

		// State is reset because the same instance may run several times.
		maxLength = 0;
		circleEnd = null;
		circleRoot = null;
		lastTreeEdge = null;
		backEdge = null;
		elements = new LinkedList();

		dfs.addListener(this);
		dfs.execute(param);
		
		// maxLength is a level difference, so the cycle has one more node than that. For a back
		// edge from level 3 to level 0, 4 nodes and 4 edges are added.
		if (maxLength > 0) {
			// There is at least one cycle.
			elements.add(circleRoot);
			elements.add(backEdge);
			Node n = circleEnd;
			// The back edge ends at an ancestor with a lower level, so following the parent labels
			// up from circleEnd reaches circleRoot.
			while (n != circleRoot) {
				elements.add(n);
				Edge e = (Edge) n.getLabel(PARENT_EDGE);
				elements.add(e);
				n = (Node) n.getLabel(PARENT_NODE);
			}
			StringBuffer msg = new StringBuffer();
			Iterator i = largestCycleNodes();
			while (i.hasNext()) {
				Node v = (Node) i.next();
				// Every name, including the last one, is followed by ", ".
				msg.append(v.getName() + ", ");
			}
			param.setMessage("Large Cycle has " + largestCycleLength() + " nodes.\n" +
							 "Nodes : " + msg);
		} else {
			// No cycle has been found:
			param.setMessage("Graph does not contain a cycle");
		}
		return param;
	}
	
	public void discoveredNode(Node node, Node from, int timeStamp) {
		// Handle root node:
		if (from == null) {
			// Root node has no parent
			node.setLabel(LEVEL_KEY, new Integer(0));
		} else {
			// Non-root node has parent
			int fromLvl = from.getIntLabel(LEVEL_KEY);
			int newLvl = fromLvl + 1;
			node.setLabel(LEVEL_KEY, new Integer(newLvl));
			// Bind between node and parent:
			node.setLabel(PARENT_NODE, from);
			// Bind for next edge:
			node.setLabel(PARENT_EDGE, lastTreeEdge);
		}
	}

	public void foundEdge(Edge edge, Node from, Object edgeType) {
		if (edgeType == DFS.TREE_EDGE) {
			// Remember this edge to bind it to the next node. See discoveredNode handling.
			lastTreeEdge = edge;
		} else if (edgeType == DFS.BACK_EDGE) {
			// Check if the back edge we found gives us a circle bigger than anything before...
			Node end = edge.getOtherEnd(from);
			int cycleLength = from.getIntLabel(LEVEL_KEY) - end.getIntLabel(LEVEL_KEY);
			
			// The strict comparison keeps the first cycle found when several have the same length.
			if (cycleLength > maxLength) {
				// Found bigger circle. Remember this!
				maxLength = cycleLength;
				circleRoot = end;
				circleEnd = from;
				backEdge = edge;
			}
		}
	}

	/** After a DFS/LargeCycleFinder run, the found cycle can be requested using this method. */
	public Iterator largestCycleElements() {
		return elements.iterator();
	}

	/** Returns an Iterator containing only nodes of the found cycle. */
	public Iterator largestCycleNodes() {
		return new TypeFilterIterator(elements.iterator(), Node.class);
	}

	/** Returns an Iterator containing only edges of the found cycle. */
	public Iterator largestCycleEdges() {
		return new TypeFilterIterator(elements.iterator(), Edge.class);
	}

	/** Returns the number of nodes in the found cycle. */
	public int largestCycleLength() {
		// Nodes and edges alternate, so the node count is half the size. With no cycle it is 0.
		return elements.size() / 2;
	}
}
