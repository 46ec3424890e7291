/*
 * Declares a node that is also a graph and can create child blocks, ports and hyperedges inside
 * itself. Each factory group offers overloads that range from full arguments down to none. Ports
 * can be listed separately from the other nodes through ports().
 */
package de.fenlaren.vinets.structure;

import java.util.Collection;
import java.util.Iterator;

public interface Block extends Node, Graph{
		
    public Block createBlock( String nodeName, Object data, boolean atomar );
    public Block createBlock( String nodeName, boolean atomar );
    public Block createBlock( boolean atomar );
    public Block createBlock();
    
    public Port createPort( String nodeName, Object data, PortType ptype );
    public Port createPort( String nodeName, PortType ptype );
    public Port createPort( PortType ptype );
    public Port createPort();
    
    public HyperEdge createHyperEdge( Collection nodeCol, Object data );
    public HyperEdge createHyperEdge( Collection nodeCol );
    public HyperEdge createHyperEdge( Port[] nodes, Object data );
    public HyperEdge createHyperEdge( Port[] nodes );
    
    /**
     * Returns an iterator over all Ports of this graph.
     */
    public Iterator ports();


}// Block
