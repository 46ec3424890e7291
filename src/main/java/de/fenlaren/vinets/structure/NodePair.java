package de.fenlaren.vinets.structure;

import de.fenlaren.vinets.util.TwoElementIterator;

import java.io.Serializable;
import java.util.Iterator;

/**
 * An unordered pair that is not registered in any graph; (a, b) equals (b, a).
 */
public class NodePair implements Serializable{
    
    protected Node first;
    protected Node second;
    
    /**
     * Creates a new <code>NodePair</code> instance.
     *
     * no object registration!
     */
    public NodePair( Node first, Node second ){
        this.first = first;
        this.second = second;
    }
    
    public boolean equals( Object o ){
        if ( o instanceof NodePair ){
            NodePair pair = (NodePair)o;
            // Nodes are compared by identity, in either order.
            return ( this.first == pair.first ) && ( this.second == pair.second )
                || ( this.first == pair.second ) && ( this.second == pair.first );
        }
        else
            return super.equals( o );
    }// Node_pair-equals
    
    public int hashCode(){
        // The sum is symmetric, which matches the order-free equals. Both nodes must be non-null,
        // or this throws NullPointerException.
        return first.hashCode() + second.hashCode();
    }// Node_pair-hashCode
    
    /**
     * Returns one incident node of this pair.
     */
    public Node getOne(){
        return this.first;
    }
    
    /**
     * Returns the other node of this pair.
     */
    public Node getOther( Node known ){
        // For a loop pair where first == second, this returns that same node.
        if ( this.first == known )
            return this.second;
        else if ( this.second == known )
            return this.first;
        else
            throw new RuntimeException( "Node " +
            known + "is not a member of this NodePair. "+ this );
    }// Node_pair-getOther
    
    public Iterator iterator(){
        return new TwoElementIterator( first, second );
    }
    
    /**
     * Tests, if a node is member of this NodePair.
     */
    public boolean contains( Node query ){
        return (query == this.first)
        || (query == this.second);
    }// node_pair-containsNode
    
    public String toString(){
        return "{ "+first+", "+second+" }";
    }
}// Node_pair
