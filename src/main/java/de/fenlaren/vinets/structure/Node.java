package de.fenlaren.vinets.structure;

import java.util.Iterator;

/**
 * A node may be plain, a Port or a Block. degree counts every incident edge, while indegree and
 * outdegree only make sense for directed edges.
 */
public interface Node extends NetElement{
    
	public boolean isAtomar();
	
    /**
     * Returns the outdegree of this node.
     * This method is only meaningful for directed edges.
     */
    public int outdegree();
    
    /**
     * Returns the indegree of this node.
     * This method is only meaningful for directed edges.
     */
    public int indegree();
    
    /**
     * Returns the degree of this node.
     */
    public int degree();

    /**
     * Returns an iterator over all directed edges outgoing from this node.
     */
    public Iterator outArcs();
    
    /**
     * Returns an iterator over all directed edges incoming to this node.
     */
    public Iterator inArcs();
    
    /**
     * Returns an iterator over all undirected edges incident to this node.
     */
    public Iterator undirectedEdges();
    
    /**
     * Returns an iterator over all incident edges of this nodes.
     */
    public Iterator incidentEdges();
    
    
    /**
     * Returns the type of this node.
     */
	public NodeType getNodeType();
	
} // Node
