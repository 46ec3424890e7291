/*
 * Returns two non-null objects in constructor order, then reports exhaustion; iterated counts the
 * elements already returned, from 0 to 2, and indexes the next one.
 */
package de.fenlaren.vinets.util;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class TwoElementIterator implements Iterator {
  
  private Object[] elem;
  private int iterated;
  
  public TwoElementIterator(Object elem1, Object elem2) {
    if (elem1 == null || elem2 == null)
      throw new IllegalArgumentException();
    
    elem = new Object[2];
    elem[0] = elem1;
    elem[1] = elem2;
    iterated = 0;
  }
  
  public boolean hasNext() {
    return iterated < 2;
  }
  
  public Object next() {
    // The post-increment returns elem[0] and then elem[1].
    if (iterated < 2)
      return elem[iterated++];
    else
      throw new NoSuchElementException();
  }
  
  public void remove() {
    throw new UnsupportedOperationException();
  }
  
}
