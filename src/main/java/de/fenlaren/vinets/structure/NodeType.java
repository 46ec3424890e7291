package de.fenlaren.vinets.structure;

/**
 * Type representation class for Nodes.
 * 
 * <ul>
 * <li> <b>ATOM:</b> the node has no children </li>
 * <li> <b>HIERARCHICAL:</b> this is a node acting as a container storing
 *      other hierarchical or atomar Nodes. </li>
 * </ul>
 */
public class NodeType extends Types{
    
    /**
     * The public constructor allows types beyond these two, but the class comment defines only
     * ATOM and HIERARCHICAL.
     */
    public static final NodeType ATOM = new NodeType("ATOM");
    public static final NodeType HIERARCHICAL = new NodeType("HIERARCHICAL");
    
    public NodeType(String type){ super(type); }
    
}// class NodeType
