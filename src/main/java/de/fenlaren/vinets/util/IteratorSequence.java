package de.fenlaren.vinets.util;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.NoSuchElementException;

/**
 * This class implements an {@link Iterator} that accepts a list of iterators
 * and sequences through them.
 */
public class IteratorSequence implements Iterator {
  
  /** Linked List used to store iterators.
   * @see LinkedList 
   */
  private LinkedList iterators;
  
  /** Iterator currently iterated. */
  private Iterator current;

  /** <code>true</code> if iteration has already started. */
  private boolean started;
  
  /**
   * Class constructor.
   * 
   */
  public IteratorSequence(){
    iterators = new LinkedList();
    started = false;
  }
  
  /**
   * Class constructor.
   * 
   * @param i first iterator.
   */
  public IteratorSequence(Iterator i) {
    this();
    add(i);
  }
  
  /**
   * Adds an iterator to be processed after all previous iterators have
   * been processed. An iterator is only added, if it contains at least one
   * entry.
   * 
   * @param i an iterator
   * @return this iterator, to allow for chained calls of add()
   */
  public IteratorSequence add(Iterator i) {
  	if(i == null)
  		throw new IllegalArgumentException();

    // Once hasNext() or next() has run, the queue is fixed.
    if (started) throw new UnsupportedOperationException(
    		"Add is not allowed after the iteration has started.");
    
  	// add iterator if it is not empty
    if(i.hasNext()) iterators.addLast(i);

  	// return this
    return this;
  }
  
  public boolean hasNext() {
    // Marks the iteration as begun, which makes later add() calls throw.
    started = true;

    // if current iterator exists and has any element, return true
    if(current != null && current.hasNext()) return true;

    // update current iterator
    return updateCurrent();
  }
  
  public Object next() {
  	// hasNext() will update the internal current iterator
  	if (hasNext())
			return current.next();
    else
      throw new NoSuchElementException();
  }
  
  public void remove() {
    // Before the first queued iterator is taken up there is nothing to remove from.
    if (current == null) throw new IllegalStateException();
    current.remove();
  }
  
  /**
   * Gets the next iterator.
   * @return <code>true</code> if the next iterator has been found, and
   *   <code>false</code> if it doesn't exist.
   */
  private boolean updateCurrent() {
    // Each queued iterator is dequeued once and an exhausted one is dropped. A queued iterator
    // held an element when added, yet may have been used up since, so it is asked again.
    while (!iterators.isEmpty()) {
      current = (Iterator) iterators.removeFirst();
      if (current.hasNext()) return true;
    }
    return false;
  }
}
