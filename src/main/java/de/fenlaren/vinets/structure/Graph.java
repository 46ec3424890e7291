package de.fenlaren.vinets.structure;

import java.util.Iterator;
import java.util.Set;

public interface Graph extends NetElement{
    
    
    /**
     * Returns <code>true</code> if this is a directed graph.
     */
    public boolean isDirected();
    
    /**
     * Returns <code>true</code> if this is an undirected graph.
     */
    public boolean isUndirected();
    
    /**
     * Returns <code>true</code> if this is a partial directed 
     * and partial undirected graph.
     */
    public boolean isMixed();
            
    /**
     * Returns <code>true</code> if this is a hypergraph.
     */
    public boolean isHyperGraph();
    
    /**
     * Returns the number of nodes.
     */
    public int countNodes();
    
    /**
     * Returns the number of edges.
     */
    public int countEdges();   
    
    /**
     * Returns an iterator over all nodes of this graph.
     */
    public Iterator nodes();
    /**
     * AbstractGraph returns null here, not an empty set, while its node set is unset; edgeSet
     * behaves the same.
     */
    public Set nodeSet();
    
    /**
     * Returns an iterator over all edges of this graph.
     */
    public Iterator edges();
    public Set edgeSet();
    
    /**
     * Creates a new <code>node</code> with specified <code>name</code>
     * and <code>data</code>.
     * The network instance that contains this graph or subgraph will
     * act as host.
     * 
     * Return the created node being initialized with
     * the specified <code>name</code> and <code>data</code>.
     */
    public Node createNode( String nodeName, Object data );
    public Node createNode( String nodeName );
    public Node createNode();

    /**
     * Creates a new <code>edge</code> with specified 
     * <code>source</code>, <code>target</code>, <code>directed</code>
     * and <code>data</code> as additional user information.
     * The network instance that contains this graph or subgraph will
     * act as host.
     */
    public Link createEdge( Node source, Node target, boolean directed, Object data );
    public Link createEdge( Node source, Node target, boolean directed  );
    /**
     * Returns Link rather than Edge, so a cast is needed to reach the source and target.
     */
    public Link createEdge( Node source, Node target );

    boolean remove( NetElement element );

    public Object clone();

    /**
     * Fixed at construction in AbstractGraph, which rejects null.
     */
    public GraphType getGraphType();

} // Graph
