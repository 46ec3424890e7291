/*
 * Gives every graph its shared behaviour on top of DefaultNetElement. A GraphType, required at
 * construction, fixes which kind of graph it is, and the protected sets V and E hold its nodes and
 * edges. Counting methods treat an unset set as empty, while the iterator and set views return
 * null for it. NodeSet and EdgeSet read V or E on every call, so they follow whatever set is held
 * at that moment. Equality and hashing combine the inherited element behaviour with the graph
 * type.
 */
package de.fenlaren.vinets.structure;

import de.fenlaren.vinets.util.NetElementIterator;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Set;

public abstract class AbstractGraph extends DefaultNetElement implements Graph{
    
    protected GraphType gType;
    /**
     * Raw sets that this class never assigns; they stay null until a subclass fills them, and
     * every accessor below checks for that.
     */
    protected Set V;
    protected Set E;
    
    protected AbstractGraph( GraphType gType, String name, NetElement host, Object data ){
        super( name, host, data );
        
        // Rejecting null here lets the is-methods, equals and hashCode call gType without their
        // own null checks.
        if ( gType == null )
            throw new IllegalArgumentException("Cannot create a Graph without type information!");
        
        this.gType = gType;
    }
    
    /**
     * Returns <code>true</code> if this is a directed graph.
     */
    public boolean isDirected(){
        return gType.equals( GraphType.DIRECTED );
    }
    
    /**
     * Returns <code>true</code> if this is an undirected graph.
     */
    public boolean isUndirected(){
        return gType.equals( GraphType.UNDIRECTED );
    }
    
    /**
     * Returns <code>true</code> if this is a mixed graph.
     */
    public boolean isMixed(){
        return gType.equals( GraphType.MIXED );
    }
    
    /**
     * Returns <code>true</code> if this is a hypergraph.
     */
    public boolean isHyperGraph(){
        return gType.equals( GraphType.HYPERGRAPH );
    }
    
    /**
     * Returns the number of nodes.
     */
    public int countNodes(){
        // An unset V counts as zero nodes, whereas nodes() and nodeSet() return null in the same
        // case.
        if ( V != null )
            return V.size();
        else
            return 0;
    }
    
    /**
     * Returns the number of edges.
     */
    public int countEdges(){
        if ( E != null )
            return E.size();
        else
            return 0;
    }
    
    /**
     * Returns an iterator over the nodes of this graph.
     */
    public Iterator nodes(){
        // Returns null rather than an empty iterator when V is unset, so callers must check before
        // iterating.
        if ( V != null )
            return new NetElementIterator( V.iterator() );
        
        else
            return null;
    }
    /**
     * The returned view is not a copy: its size and iterator use V at the time they are called.
     */
    public Set nodeSet(){
        if ( V != null )
            return new NodeSet();
        
        else
            return null;
    }
    
    /**
     * Returns an iterator over the edges of this graph.
     */
    public Iterator edges(){
        if ( E != null )
            return new NetElementIterator( E.iterator() );
        
        else
            return null;
    }
    public Set edgeSet(){
        if ( E != null )
            return new EdgeSet();
        
        else
            return null;
    }    
    
    public GraphType getGraphType(){ return gType; }
    
    public String toString(){
        // Unset sets print as "null" through string concatenation.
        return "\n Graph " + getName() + ": { node list: "+ V + "   edge list: " + E + " }";
    }
    
    public boolean equals( Object o ){
        if ( o instanceof AbstractGraph ){
            // Both the graph type and the inherited equals must agree, so a directed and an
            // undirected graph are never equal.
            return gType.equals( ((AbstractGraph)o).gType )
            && super.equals( o );
        }
        else
            return false;
    }
    
    public int hashCode(){
        // Adds the type's hash to the inherited hash, so graphs that pass equals also get equal
        // hashes.
        return super.hashCode() + gType.hashCode();
    }
    
    /**
     * AbstractSet derives contains, isEmpty and the other queries from size and iterator; add is
     * not overridden and so throws UnsupportedOperationException.
     */
    private class NodeSet extends AbstractSet{
        public int size(){
            return V.size();
        }
        public Iterator iterator(){
            return new NetElementIterator( V.iterator() );
        }
    }
    
    private class EdgeSet extends AbstractSet{
        public int size(){
            return E.size();
        }
        public Iterator iterator(){
            return new NetElementIterator( E.iterator() );
        }
    }


    
}
