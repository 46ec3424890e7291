package de.fenlaren.vinets.algorithm;

import de.fenlaren.vinets.algorithm.dfs.DFS;
import de.fenlaren.vinets.algorithm.dfs.DFSAdapter;
import de.fenlaren.vinets.algorithm.dfs.DFSLowPointCalculation;
import de.fenlaren.vinets.structure.Edge;
import de.fenlaren.vinets.structure.Graph;
import de.fenlaren.vinets.structure.Node;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * This Algorithm checks if a graph is connected or biconnected.
 * 
 * When the graph is not biconnected, the cut-vertices are calculated.
 */
public class ConnectivityCheck implements Algorithm {
	// Reuse a simple DFS with Lowpoint numbers:
	private static final Object DFS_PARENT_KEY = new Object();
	private DFS dfs = new DFS();
	private DFSLowPointCalculation lp = new DFSLowPointCalculation();
	
	private Marker marker = new Marker();
	
	// Remember results:
	private boolean connected;
	private boolean biconnected;
	LinkedList cutVertices;
	
	public ConnectivityCheck() {
		dfs.addListener(marker);
		dfs.addListener(lp);
	}

	public boolean accept(Parameter param) {
		Graph graph = param.getGraph();
		if (graph == null || !graph.isUndirected()) {
			param.setMessage("Can only be used on undirected graphs");
			return false;
		}
		return true;
	}

	public String getHint()	{
		return "Checks graph connectivity and biconnectivity.";
	}

	public String getName()	{
		return "Connectivity";
	}

	public Parameter execute(Parameter param) {
		cutVertices = new LinkedList();

		dfs.execute(param);

		// Each DFS root starts a component, so an empty graph gives 0 components and counts as not
		// connected.
		connected = (marker.getComponentCount() == 1);
		// Must run after dfs.execute(): it reads the parent, DFI, edge-type and lowpoint labels
		// that this run just set.
		biconnected = checkBiconnectivity(param.getGraph());

		String msg = "Connected  : " + connected + ", connected parts biconnected : " + biconnected;
		if (!biconnected) {
			msg += "\nCut vertices: " + cutVertices.toString();
		}
		param.setMessage(msg);

		return param;
	}

	/** Return true when the graph is connected. */
	public boolean isConnected() {
		return connected;
	}

	/** Return true when the connected part of the graph is biconnected. */
	public boolean isBiConnected() {
		return biconnected;
	}

	/**
	 * After calling execute() you can request an iterator for the cut-vertices
	 * of the graph.
	 */
	public Iterator cutVertices() {
		// The list is null until execute() has run once, so calling this earlier throws
		// NullPointerException.
		return cutVertices.iterator();
	}

	/** Find the cut-vertices of the connected part of the graph. */
	private boolean checkBiconnectivity(Graph graph) {
		Iterator i = graph.nodes();
		while (i.hasNext()) {
			boolean isCutNode = false;
			boolean isRootNode = false;
			int rootNodeChildCount = 0;
			Node v = (Node) i.next();
			// Marker stores a null parent for every DFS root, which is how roots are told apart
			// here.
			Node parent = (Node) v.getLabel(DFS_PARENT_KEY);
			if (parent == null) {
				isRootNode = true;
			}
			int myDFI = v.getIntLabel(DFS.DFI_KEY);
			Iterator j = v.undirectedEdges();
			while (j.hasNext()) {
				Edge e = (Edge) j.next();
				if (e.getLabel(DFS.EDGE_TYPE_KEY) != DFS.TREE_EDGE) {
					continue; // Only work on tree edges
				}
				Node other = e.getEnds().getOther(v);
				if (other == parent) {
					continue; // Do not take the parent into account
				}
				// This counts the DFS children of every node, but the count is only used for
				// roots.
				rootNodeChildCount++;
				int lowpt = other.getIntLabel(DFSLowPointCalculation.LOWPOINT_KEY);
				// If no node under this child reaches above v, v separates that subtree. On a path
				// a-b-c with DFIs 1, 2, 3, c's lowpoint 3 >= b's 2, so b is a cut vertex.
				if (lowpt >= myDFI) {
					isCutNode = true;
				}
			}
			// For a root, every child satisfies lowpt >= DFI, so only having more than one child
			// makes it a cut vertex.
			if ((isRootNode && rootNodeChildCount > 1) || (!isRootNode && isCutNode)) {
				cutVertices.add(v);
			}
		}
		// Cut vertices are checked within each component, so a disconnected graph can still be
		// reported as biconnected.
		return cutVertices.isEmpty();
	}

	/** This DFSEventListener counts and marks the weakly connected components of the graph. */
	private class Marker extends DFSAdapter {
		private int components = 0;

		public void startDFS() {
			// Component counting starts at 0
			components = 0;
		}

		public void discoveredNode(Node node, Node from, int timeStamp) {
			if (from == null) {
				// We found a node having no parent, indicating a new component:
				components++;
			}
			// Store parent nodes for later use:
			node.setLabel(ConnectivityCheck.DFS_PARENT_KEY, from);
		}

		/** After the DFS has run you can request the number of found components using this method. */
		public int getComponentCount() {
			return components;
		}
	}
}
