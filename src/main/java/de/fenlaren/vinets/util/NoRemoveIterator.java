package de.fenlaren.vinets.util;

import java.util.Iterator;

/**
 * An iterator that forwards to another iterator but does not support remove.
 *
 */
public class NoRemoveIterator implements Iterator {

	/** The iterator to forward to. */
	private final Iterator it;

	public NoRemoveIterator(Iterator it) {
		this.it = it;
	}

	public boolean hasNext() {
		return it.hasNext();
	}

	public Object next() {
		return it.next();
	}

	public void remove() {
		throw new UnsupportedOperationException();
	}
}
