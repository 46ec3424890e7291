package de.fenlaren.vinets.structure;

import java.util.Iterator;

/**
 * Unlike Edge, a hyperedge joins Ports rather than Nodes and has no fixed number of ends.
 */
public interface HyperEdge extends Link {

    /**
     * Returns the number of ports this hyperedge is connected to
     */
    public int countPorts();
        
    /** 
     * Returns an iterator over all Ports this hyperedge is connected to.
     */
    public Iterator ports();
    
    /**
     * Adds Port <code>port</code> to this hyperedge.
     */
    public boolean addPort( Port port );
    
    /**
     * Removes the <code>port</code> from this hyperedge.
     */
    public boolean removePort( Port port );
        
} // HyperEdge
