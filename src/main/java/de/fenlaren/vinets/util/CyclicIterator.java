package de.fenlaren.vinets.util;

import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Cyclic Iterator for all collection types.<br>
 * When the end of the collection is reached, iteration starts again
 * from the beginning.
 */
public class CyclicIterator implements Iterator{   
    private Iterator source;
    private Collection collection;
    
    /**
     * Checks for valid Collection
     * @param collection
     */
    public CyclicIterator(Collection collection) {
        if(collection == null)
            throw new IllegalArgumentException();
        this.collection = collection;
        source = collection.iterator();
    }

    /**
     * Return whether the Iterator has a next element.
     * If the current Iterator is done, next() requests the collection for
     * a new Iterator, which becomes the current Iterator.
     * @return true unless the collection is empty
     */
    public boolean hasNext(){
        if ( source.hasNext() )                     //solange es der Iterator ist
            return true;
        // Returns false only for an empty collection; on any other collection the iteration never
        // ends. The current iterator is kept, so remove() still reaches the last element.
        return !collection.isEmpty();
    }

    /**
     * After the current Iterator has finished its
     * iteration, the source collection is renewed and its Iterator
     * is the source of return elements. 
     * @return the next element
     * @throws NoSuchElementException if the collection is empty
     */
    public Object next(){
        // A fresh iterator is fetched on each wrap, so elements added or removed between rounds
        // are seen on the next round.
        if ( !source.hasNext() )
            source = collection.iterator();       //Iterator zurücksetzen
        if ( source.hasNext() ) 
            return source.next();                 //nächstes Element
        throw new NoSuchElementException();       
    }

    /**
     * Removes the last returned element through the current source Iterator.
     */
    public void remove(){
      source.remove();
    }
}
