package de.fenlaren.vinets.util;

import de.fenlaren.vinets.structure.Graph;
import de.fenlaren.vinets.structure.NetElement;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An iterator over NetElements. The remove()-method of this iterator removes
 * the current element from the original graph.
 *
 */
public class NetElementIterator implements Iterator {

	/** The inner object. */
	protected Iterator it;
	
	/** The NetElement that was returned the last time. */
	protected NetElement lastReturned;
  
	/**
	 * Class constructor. 
	 */
	public NetElementIterator(Iterator it) {
		if (it == null)
			throw new IllegalArgumentException();
		
		this.it = it;
	}
    
  public boolean hasNext() {
    return it.hasNext();
  }
  
  public Object next() {
		if (it.hasNext()) {
			// Remembered for remove(). An element that is not a NetElement throws
			// ClassCastException here.
			lastReturned = (NetElement)it.next();
			return lastReturned;
		} else
    	throw new NoSuchElementException();
	}
  
  public void remove() {
		if (lastReturned == null)
			throw new IllegalStateException();
	
		// The element is taken out of both the underlying collection and its host graph. The host
		// is fetched before either removal.
		Graph host = (Graph)lastReturned.getHost();
		
		it.remove();
		host.remove(lastReturned);
		
		// Clearing lastReturned makes a second remove() without a new next() throw.
		lastReturned = null;
	}
}
