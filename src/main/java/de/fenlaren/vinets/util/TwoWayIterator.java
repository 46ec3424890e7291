package de.fenlaren.vinets.util;

import java.util.Iterator;

/**
 * an Iterator that allows forward and backward movement
 *
 */
public interface TwoWayIterator extends Iterator {
	
	/**
	 * Returns <code>true</code> if the iteration has more elements when
	 * traversing the list in the reverse direction. (In other words, returns
	 * <code>true</code> if <code>previous</code> would return an element
	 * rather than throwing an exception.)
	 *
	 * @return <code>true</code> if the iterator has more elements when
	 *   traversing the list in the reverse direction.
	 */
	boolean hasPrevious();
	
	/**
	 * Returns the previous element in the list and moves the cursor position
	 * backwards.  This method may be called repeatedly to iterate through the
	 * list backwards, or intermixed with calls to next() to go back and forth.
	 * (Note that alternating calls to next and previous will return the same
	 * element repeatedly.)
	 *
	 * @return the previous element in the list.
	 * @exception  NoSuchElementException  iteration has no previous element.
	 */
	Object previous();
	
	/**
	 * Inserts the specified element into the list (optional operation).
	 * The element is inserted immediately before the next element that would
	 * be returned by <code>next</code>, if any, and after the next element
	 * that would be returned by <code>previous</code>, if any.  (If the list
	 * contains no elements, the new element becomes the sole element on the
	 * list.)  The new element is inserted before the implicit cursor: a 
	 * subsequent call to <code>next</code> would be unaffected, and a
	 * subsequent call to <code>previous</code> would return the new element.
	 *
	 * @param o the element to be inserted.
	 * @exception UnsupportedOperationException if the <code>add</code> method is
	 *		  not supported by this List.
	 * @exception ClassCastException if the class of the specified element
	 *		  prevents it from being added to this List.
	 * @exception IllegalArgumentException if some aspect of this element
	 *		  prevents it from being added to this List.
	 */
	void add(Object o);
	
	/**
	 * Replaces the last element returned by <code>next</code> or
	 * <code>previous</code> with the specified element (optional operation).
	 * This call can be made only if neither <code>remove</code> nor
	 * <code>add</code> have been called after the last call to 
	 * <code>next</code> or <code>previous</code>.
	 *
	 * @param o the element with which to replace the last element returned by
	 *		  <code>next</code> or <code>previous</code>.
	 * @exception UnsupportedOperationException if the <code>set</code> method is
	 *		  not supported by this List.
	 * @exception ClassCastException if the class of the specified element
	 *		  prevents it from being added to this List.
	 * @exception IllegalArgumentException if some aspect of the specified
	 *		  element prevents it from being added to this List.
	 * @exception IllegalStateException if neither <code>next</code> nor
	 *	      <code>previous</code> have been called, or <code>remove</code> or
	 *		  <code>add</code> have been called after the last call to <code>
	 *		  next</code> or <code>previous</code>)
	 */
	void set(Object o);
	
}
