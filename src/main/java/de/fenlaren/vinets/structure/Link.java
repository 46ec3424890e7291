package de.fenlaren.vinets.structure;

import java.util.Iterator;

/**
 * Common supertype of Edge and HyperEdge. Code that handles both may rely only on these methods.
 */
public interface Link extends NetElement{
    
    /**
     * Returns all incident nodes of this edge in an iterator.
     */
    public Iterator incidentNodes();
    
    /**
     * Returns <code>true</code> if this is a directed edge.
     */
    public boolean isDirected();
    
    /**
     * Returns <code>true</code> if this is an undirected edge.
     */
    public boolean isUndirected();
    
}// Link
