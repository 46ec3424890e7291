package de.fenlaren.vinets.structure;

/**
 * A Port is a Node with one inner link and one outer link. Its PortType fixes which outer links
 * fit: incoming for input, outgoing for output, undirected or hyper for neutral.
 */
public interface Port extends Node{
    
    /**
     * Returns <code>true</code> if this port is an input port;
     * input ports are incident to incoming edges.
     */
    public boolean isInput();
        
    /**
     * Returns <code>true</code> if this port is an output port;
     * output ports are incident to outgoing edges.
     */
    public boolean isOutput();
        
    /**
     * Returns <code>true</code> if this port is a neutral port;
     * neutral ports are incident to undirected edges or hyperedges.
     */
    public boolean isNeutral();
    
    /**
     * Returns the inner link inside an atomic node this Port is incident to.
     */
    public Link getInnerLink();
    
    /**
     * Returns the outer link this Port is incident to.
     */
    public Link getOuterLink();
    
    /**
     * 
     * Returns the type of this port.
     * This type induce the <code>directed</code>-property
     * of outer links this port can be incident to.
     */
	public PortType getPortType();
    
} // port
