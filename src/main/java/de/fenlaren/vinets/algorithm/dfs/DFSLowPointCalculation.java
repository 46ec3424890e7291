/*
 * Computes a low point for every node reached by a depth-first search, by registering itself as a
 * listener on a fresh DFS and reacting to its callbacks. On discovery a node's low point is set to
 * its own DFS index, back edges found from the node can lower it, and on finishing it takes in its
 * tree children's low points. A child finishes before its parent, so each child's value is final
 * when the parent reads it.
 */
package de.fenlaren.vinets.algorithm.dfs;

import de.fenlaren.vinets.algorithm.Algorithm;
import de.fenlaren.vinets.algorithm.Parameter;
import de.fenlaren.vinets.structure.Edge;
import de.fenlaren.vinets.structure.Graph;
import de.fenlaren.vinets.structure.Node;
import de.fenlaren.vinets.util.ListenerMulticastProxy;

import java.util.Iterator;

public class DFSLowPointCalculation extends DFSAdapter implements Algorithm {

    private final ListenerMulticastProxy proxyGenerator;
    private final DFSLowPointListener proxy;

    /** Key for the low point *. */
    public static final Object LOWPOINT_KEY = new Object();

    public DFSLowPointCalculation() {
        proxyGenerator = new ListenerMulticastProxy(DFSLowPointListener.class);
        proxy = (DFSLowPointListener) proxyGenerator.getProxyObject();
    }

    public boolean accept(Parameter parameter) {
        // Delegates the checks to a DFS, which rejects a null graph or a hypergraph and writes the
        // reason into the parameter.
        DFS dfs = new DFS();
        return dfs.accept(parameter);
    }

    public Parameter execute(Parameter parameter) {
        // check wether algorithm can be applied to graph
        if (!accept(parameter)) {
            return parameter;
        }
        Graph graph = parameter.getGraph();
        if (graph.countNodes() == 0) {
            return new Parameter(graph, "Empty Graph!");
        }

        DFS dfs = new DFS();
        dfs.addListener(this);
        // The DFS calls back into discoveredNode, foundEdge and finishedNode of this object, so
        // the low points are filled in during this call.
        graph = dfs.execute(parameter).getGraph();
        return new Parameter(graph, "Finished Low Points");
    }

    public String getName() {
        return "Low Points";
    }

    public String getHint() {
        return "Performs a depth first search and calculates the lowpoint values";
    }

    public void addListener(DFSLowPointListener listener) {
        proxyGenerator.addListener(listener);
    }

    public void removeListener(DFSLowPointListener listener) {
        proxyGenerator.removeListener(listener);
    }

    /**
     * @see de.fenlaren.vinets.algorithm.dfs.DFSAdapter#discoveredNode(de.fenlaren.vinets.structure.Node,
     *      de.fenlaren.vinets.structure.Node, int)
     */
    public void discoveredNode(Node node, Node predecessor, int timeStamp) {
        node.setLabel(LOWPOINT_KEY, node.getLabel(DFS.DFI_KEY));
    }

    /**
     * @see de.fenlaren.vinets.algorithm.dfs.DFSAdapter#foundEdge(Edge, Node,
     *      java.lang.Object)
     */
    public void foundEdge(Edge edge, Node node, Object type) {
        // The other end of a back edge is still being explored, so its DFS index is set; e.g. a
        // node with index 5 and a back edge to index 2 drops its low point from 5 to 2.
        if (type == DFS.BACK_EDGE) {
            Integer otherDFI = (Integer) edge.getEnds().getOther(node).getLabel(DFS.DFI_KEY);
            if (((Integer) node.getLabel(LOWPOINT_KEY)).intValue() > otherDFI.intValue()) {
                node.setLabel(LOWPOINT_KEY, otherDFI);
            }
        }
    }

    /**
     * @see de.fenlaren.vinets.algorithm.dfs.DFSAdapter#finishedNode(de.fenlaren.vinets.structure.Node,
     *      int)
     */
    public void finishedNode(Node node, int timeStamp) {
        Integer thisLowPoint = (Integer) node.getLabel(LOWPOINT_KEY);
        Iterator iterator = node.undirectedEdges();
        while (iterator.hasNext()) {
            Edge edge = (Edge) iterator.next();
            if (edge.getLabel(DFS.EDGE_TYPE_KEY) == DFS.TREE_EDGE) {
                Node otherNode = edge.getEnds().getOther(node);
                // only consider child nodes
                if (((Integer) otherNode.getLabel(DFS.DFI_KEY)).intValue() < ((Integer) node
                        .getLabel(DFS.DFI_KEY)).intValue()) {
                    // Among the node's undirected tree edges, a smaller index on the other end
                    // marks the parent, whose low point is not final yet.
                    continue;
                }
                Integer otherLowPoint = (Integer) otherNode.getLabel(LOWPOINT_KEY);
                // Keeps the minimum: a node with low point 3 and a child with low point 1 ends
                // with 1.
                if (otherLowPoint.intValue() < thisLowPoint.intValue()) {
                    node.setLabel(LOWPOINT_KEY, otherLowPoint);
                    thisLowPoint = otherLowPoint;
                }
            }
        }
        // set final LowPointScore
        node.setLabel(LOWPOINT_KEY, thisLowPoint);
        proxy.lowPointCalculated(node, thisLowPoint);
    }
}
