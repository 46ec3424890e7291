package de.fenlaren.vinets.util;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An iterator iterating over a single object.
 *
 */
public class OneElementIterator implements Iterator {

	/** The object to iterate. */
  private Object elem;

	/** <code>true</code>, if the object has already been returned. */
  private boolean finished;

	/**
	 * Creates an iterator iterating over the given object.
	 * 
	 * @param elem the element to iterate; can not be <code>null</code>.
	 */
	public OneElementIterator(Object elem) {
		// Null is rejected, so the one element next() returns is never null.
		if (elem == null)
			throw new IllegalArgumentException();
		
		this.elem = elem;
		finished = false;
	}
  
  /**
	 * @see java.util.Iterator#hasNext()
	 */
  public boolean hasNext() {
    return !finished;
  }
  
  /**
	 * @see java.util.Iterator#next()
	 */
  public Object next() {
    // The element is returned exactly once. Afterwards hasNext() is false and next() throws.
    if (!finished) {
      finished = true;
      return elem;
    } else
      throw new NoSuchElementException();
  }
  
  /**
   * This operation is not supported. Operations on this iterator do not effect
   * any list.
   * 
   * @throws UnsupportedOperationException
   */
  public void remove() {
    throw new UnsupportedOperationException();
  }
  
}
