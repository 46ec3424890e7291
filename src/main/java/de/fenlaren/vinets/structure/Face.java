package de.fenlaren.vinets.structure;

import de.fenlaren.vinets.util.CollectionUtils;
import de.fenlaren.vinets.util.CyclicIterator;
import de.fenlaren.vinets.util.NoRemoveIterator;
import de.fenlaren.vinets.util.TypeFilterIterator;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/** README:
 * This class is not thread safe.
 */  
public class Face implements Cloneable{
    
    /**
     * This is a sequential representation of the structure of this Face.
     * It consists of its border nodes and incidence edges. The list represents
     * a cyclic path.
     * 
     * The structural property of alternating nodes and edges
     * must be ensured. 
     */
    private LinkedList elements = new LinkedList();
    
    
    /**
     * Inserts a node or an edge at the front; nodes and edges must alternate.
     */
    public void addFirst( NetElement e ){
        // An element that is neither a Node nor an Edge, including null, falls through both
        // branches and is ignored without error.
        if ( e instanceof Node ){
            if ( elements.isEmpty() )
                // any insertions allowed
                elements.addFirst( e );
            else{
                // test structural properties:
                Object element = elements.getFirst();
                // A node may only go in front of an edge. Anything other than a Node or an Edge
                // already at the front also throws.
                if ( element instanceof Node )
                    throw new IllegalArgumentException();
                else if ( element instanceof Edge )
                    elements.addFirst( e );
                else
                    throw new IllegalArgumentException();
            }
        }
        else if ( e instanceof Edge ){
            if ( elements.isEmpty() )
                elements.addFirst( e );
            else{
                // test structural properties:
                Object element = elements.getFirst();
                if ( element instanceof Node )
                    elements.addFirst( e );
                else if ( element instanceof Edge )
                    throw new IllegalArgumentException();
                else
                    throw new IllegalArgumentException();
            }
        }
    }
    
    /**
     * Appends a node or an edge at the end; nodes and edges must alternate.
     */
    public void addLast( NetElement e ){
        if ( e instanceof Node ){
            if ( elements.isEmpty() )
                elements.addLast( e );
            else{
                // test structural properties:
                Object element = elements.getLast();
                if ( element instanceof Node )
                    throw new IllegalArgumentException();
                else if ( element instanceof Edge )
                    elements.addLast( e );
                else
                    throw new IllegalArgumentException();
            }
        }
        else if ( e instanceof Edge ){
            if ( elements.isEmpty() )
               elements.addLast( e );
            else{
                // test structural properties:
                Object element = elements.getLast();
                if ( element instanceof Node )
                    elements.addLast( e );
                else if ( element instanceof Edge )
                    throw new IllegalArgumentException();
                else
                    throw new IllegalArgumentException();
            }
        }
    }
    
    /**
     * Appends the elements of the given List to this Face.
     */
    public void addAll( List col ){
        // Elements are appended one at a time, so an element that breaks alternation throws midway
        // and leaves the earlier ones added.
        Iterator iter = col.iterator();
        while ( iter.hasNext() ) addLast( (NetElement) iter.next() );
    }// addAll( List col )
    
    /**
     * This methods appends the elements of another Face to this Face.
     */
    public void addAll( Face face ){
        // Throws if the other face starts with the same kind of element that ends this face.
        addAll( face.elements );
    }// addAll( Face face )
    
    /**
     * This methods inserts the elements of another Face to this Face
     * at the position given by element e.
     */
    public void insertAsChain( NetElement e, Face face ){
        // TODO: wenn da de plausibilitaet klappt, dann install die methoode: addAsChain
        
        if ( face != null ){
            // Builds the combined sequence in a fresh list: the elements up to and including e,
            // then face, then the rest, and makes it this face's list. If e is not found, all
            // elements are copied and the rest is empty.
            LinkedList newElements = new LinkedList();
            Iterator iter = elements.iterator();
            // copy elements(e)
            while ( iter.hasNext() ){
                Object element = iter.next();
                newElements.addLast( element );
                // e is matched by identity, not by equals.
                if ( element == e )
                    break;
            }
            // An empty face argument, or an empty list here, throws NoSuchElementException from
            // getFirst or getLast.
            Object last = newElements.getLast();
            // kanten-knoten ecke abfangen!
            if ( !( (face.getFirst() instanceof Node && last instanceof Node)
                 || (face.getFirst() instanceof Edge && last instanceof Edge) )){
                // Reached only if face starts with the other kind than the element at e, so the
                // first junction alternates.
                newElements.addAll( face.elements );
                last = newElements.getLast();
                boolean first = true;
                while ( iter.hasNext() ){
                    Object element = iter.next();
                    if ( first ){
                        // Second junction: the element after e must differ in kind from the last
                        // element of face.
                        if (( element instanceof Node && last instanceof Node )
                         || ( element instanceof Edge && last instanceof Edge ))
                            throw new IllegalArgumentException();
                        first = false;
                    }
                    newElements.addLast( element );
                }// while
                elements = newElements;
            }
            else
                throw new IllegalArgumentException();
            
        }
        else
            throw new IllegalArgumentException();
    }// insertAsChain( NetElement e, Face face )
    
    
    /**
     * Removes the given element if it is the first or the last element in this List.
     * The structure of this Face will be lost! It should be used carefully.
     */
    public void remove( NetElement e ){
        // An empty face is a no-op. Only the two ends can be removed, matched by identity; an
        // inner element throws.
        if ( elements.isEmpty() )
            return;
        else{
            if ( elements.getFirst() == e )
                elements.removeFirst();
            else if ( elements.getLast() == e )
                elements.removeLast();
            else
                throw new IllegalArgumentException();
        }
    }// remove( NetElement e )
    
    
    /**
     * getFirst and getLast throw NoSuchElementException on an empty face.
     */
    public NetElement getFirst(){ return (NetElement) elements.getFirst(); }
    
    
    public NetElement getLast(){ return (NetElement) elements.getLast(); }
    
    
    public Iterator elements(){
        return new NoRemoveIterator( elements.iterator() );
    }
    
    
    public Iterator elementsCyclic(){
        return new NoRemoveIterator( new CyclicIterator( elements ));
    }
    
    /**
     * Returns an iterator over all nodes of this face.
     */
    public Iterator nodes(){
        return new TypeFilterIterator( elements.iterator(), Node.class );
    }
    
    public List nodeList(){
        return (List) CollectionUtils.collectionFromIterator(
            nodes(), LinkedList.class );
    }
    
    
    public Iterator edges(){
        return new TypeFilterIterator( elements.iterator(), Edge.class );
    }
   
    public List edgeList(){
        return (List) CollectionUtils.collectionFromIterator(
        edges(), LinkedList.class );
    }
    
    public int length(){ return elements.size(); }
    
    
    /**
     * Assumes the face starts with a node when its length is odd. For example, N,E,N,E,N has
     * length 5 and gives 5/2 + 5%2 = 3 nodes and 5/2 = 2 edges.
     */
    public int countNodes(){ return length()/2 + length()%2; }
    
    
    public int countEdges(){ return length()/2; }
    
    
    /**
     * Returns true if this Face contains the specified element.
     */
    public boolean contains( NetElement e ){
        return elements.contains( e );
    }
    
    
    /**
     * Only the nodes are listed, separated by commas: three nodes give " [a,b,c]".
     */
    public String toString(){
        //////// nur die knoten ...
        StringBuffer out = new StringBuffer();
        out.append( " [" );
        
        // output all nodes
        int nodeCount = countNodes()-1;
        Iterator iter = nodes();
        while ( iter.hasNext() ){
            out.append( iter.next().toString() );
            // nodeCount-- runs on every pass, not just with the comma, so no comma follows the
            // last node.
            if ( nodeCount>0 ) out.append( "," ); nodeCount--;
        }
        out.append( "]" );
        return out.toString();
    }
    
    public Object clone(){
        Face copy = null;
        try{
            copy = (Face) super.clone();
        }
        catch( CloneNotSupportedException e ){}
        
        // The list is copied, but its nodes and edges are shared with the source face.
        copy.elements = (LinkedList) this.elements.clone();
        return copy;
    }
    
    /**
     * Zwei Faces sind gleich, wenn ihre Knotenfolgen bis auf eine
     * zyklische Verschiebung uebereinstimmen.
     */
    public boolean equals( Object o ){
        // Two faces are equal when their node sequences match by identity up to a rotation in the
        // same direction. Edges are not compared, and two faces without nodes are equal.
        if ( o != null && o instanceof Face ){
            Face f2 = (Face)o;
            //gleichheit auf grund der laenge der faces:
            if ( countNodes() != f2.countNodes() )
                return false;
            
            // alle Knoten durchforsten: zuerst aber wieder die anzahl der knoten pruefen:
            if ( countNodes() == 0 )
                return true;
            
            Iterator iter1 = new TypeFilterIterator( this.elements(), Node.class );
            Iterator iter2 = new TypeFilterIterator( new CyclicIterator( f2.elements ), Node.class );
            
            // suche gleiche orientierung:
            Node v1 = (Node) iter1.next();
            // f2 is walked cyclically until it shows v1. Coming back to v2 without meeting v1
            // means v1 is not in f2.
            Node v2 = (Node) iter2.next();
            search:
            if ( v2 != v1 ){
                Object v;
                do{
                    if ( !iter2.hasNext() ) break search;
                    v = iter2.next();
                    if ( v == v1 ) break search;
                } while ( v != v2 );
                // einmal rundherum ohne v1 zu finden
                return false;
            }
            
            // From the aligned start, both node sequences are walked in step and compared by
            // identity.
            while ( iter1.hasNext() ){
                if ( iter1.next() != iter2.next() ) return false;
            }
            return true;
            
        }
        else
            return false;
    }
    
    /**
     * Equal faces hold the same nodes, and the sum of their hashes does not change with a
     * rotation, so hashCode agrees with equals.
     */
    public int hashCode(){
        int hash = 0;
        Iterator iter = nodes();
        while ( iter.hasNext() ) hash += iter.next().hashCode();
        return hash;
    }
}// Face
