/*
 * An iterator that is exhausted from the start: hasNext is always false and next always throws
 * NoSuchElementException.
 */
package de.fenlaren.vinets.util;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An iterator without any elements.
 *
 */
public class EmptyIterator implements Iterator {

	public boolean hasNext() {
		return false;
	}

	public Object next() {
		throw new NoSuchElementException();
	}

	public void remove() {
		throw new IllegalStateException();
	}
}
