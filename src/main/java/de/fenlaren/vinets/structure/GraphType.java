/*
 * Names four shared graph kinds and orders them for sorting: MIXED first, then DIRECTED,
 * UNDIRECTED and finally HYPERGRAPH.
 */
package de.fenlaren.vinets.structure;

public class GraphType extends Types implements Comparable{
    
    public static final GraphType DIRECTED = new GraphType( "DIRECTED" );
    public static final GraphType UNDIRECTED = new GraphType( "UNDIRECTED" );
    public static final GraphType MIXED = new GraphType( "MIXED" );
    public static final GraphType HYPERGRAPH = new GraphType( "HYPERGRAPH" );
    
    public GraphType( String name ){
        super( name );
    }
    
    /**
     * Example: DIRECTED against UNDIRECTED passes each earlier test and returns -1 at the DIRECTED
     * check. A non-GraphType argument throws ClassCastException.
     */
    public int compareTo( Object o ){
        if ( o instanceof GraphType ){
            if ( equals( o ) ) return 0;
            if ( equals( MIXED ) ) return -1;
            if ( equals( HYPERGRAPH ) ) return 1;
            if ( o.equals( MIXED ) ) return 1;
            if ( o.equals( HYPERGRAPH ) ) return -1;
            if ( equals( DIRECTED ) ) return -1;
            return 1;
        }
        else
            throw new ClassCastException( "Object is no GraphType" );
    }
    
}// end of public class GraphType
