package de.fenlaren.vinets.structure;

/**
 * A two-ended Link. getEnds works for both directed and undirected edges, while getSource,
 * getTarget and getOtherEnd each serve only one kind and return null for the other.
 */
public interface Edge extends Link{
    
    /**
     * Returns the source node.
     * This method is only meaningful for directed edges.
     *
     * @return the source node or <code>null</code> if this is undirected.
     */
    public Node getSource();

    /**
     * Returns the target node.
     * This method is only meaningful for directed edges.
     *
     * @return the target node or <code>null</code> if this is undirected.
     */
    public Node getTarget();

    /**
     * Returns both ends of this edge as a pair of nodes.
     *
     * @return a node pair that holds both end nodes.
     */
    public NodePair getEnds();

    /**
     * Returns the other end node of this edge with respect to a
     * given <code>node1</code> of this edge.
     * This method is only meaningful for undirected edges.
     *
     * @param node1 is one end node of this edge.
     *
     * @return the other end node or <code>null</code>
     *         if this is a directed edge.
     */
    public Node getOtherEnd( Node node1 );
    
}// Edge
