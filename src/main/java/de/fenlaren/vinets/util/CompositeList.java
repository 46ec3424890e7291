package de.fenlaren.vinets.util;

import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Class CompositeList defines a list, in which insion, deletion and all
 * operations on list elements are working in O(1) time and in which a sublist
 * can be extracted from a list in O(1) time. <br>
 * The latter is made by embedding the list in another, comprehensive list.
 * Each list can have only one host, so that during the "sublist" the latter is
 * separated from its host in order to be an independent list as well.
 */
public class CompositeList {

	/**
	 * Elements are shared with any host list. The head and tail of an embedded list point into its
	 * host's chain, so tail.succ and head.pred may be non-null.
	 */
	private ListElement head;

	private ListElement tail;

	/**
	 * Set when this list is spliced into another by addFirst or addLast; null for an outermost
	 * list.
	 */
	private CompositeList host;

	private int size;

	//
	// S T R U K T O R E N
	//

	/**
	 * Creates an empty list.
	 */
	public CompositeList() {
	}

	/**
	 * Creates a list with start element obj
	 * 
	 * @param obj arbitrary object
	 */
	public CompositeList(Object obj) {
		addLast(obj);
	}

	/**
	 * Creates a list and inserts all objects from the collection into it.
	 * 
	 * @param c - collection, != null.
	 */
	public CompositeList(Collection c) {
		if (c == null)
			throw new IllegalArgumentException("Can not be null");
		Iterator it = c.iterator();
		while (it.hasNext()) {
			addLast(it.next());
		}
	}

	//
	// Q U E R Y   M E T H O D S
	//

	/**
	 * Number of elements
	 */
	public int size() {
		return size;
	}

	/**
	 * True if list is empty
	 */
	public boolean isEmpty() {
		return size == 0;
	}

	/**
	 * The parent list in which this list is embedded.
	 * 
	 * @return - The parent list
	 * @return - null, if this list itself is a parent list
	 */
	public CompositeList getHost() {
		return host;
	}

	/**
	 * Does list L contain in itself a sublist, that is identical with the
	 * parameters L2? 
	 * This is the case if one can reach this list <b>this </ b> from the host,
	 * or parents of host.
	 * 
	 * @param sub - The list to be examined
	 * @return - <code> true </ code> if list is sublist, or sublist of a sublist of the
	 *         list L
	 */
	public boolean contains(CompositeList sub) {
	    // Only proper ancestors count. With a.addLast(b) and b.addLast(c), a.contains(c) is true
	    // but a.contains(a) is false.
	    if (sub == null)
	        return false;
	    CompositeList c = sub.host;
		while (c != null) {
			if (c == this)
				return true;
			c = c.host;
		}
		return false;
	}

	/**
	 * Does the list contain the element obj
	 * @param obj - Arbitrary object
	 * @return - <code>true</code> wenn die Liste Obj enthält
	 */
	public boolean contains(Object obj) {
		Iterator it = iterator();
		while (it.hasNext()) {
			Object nextVal = it.next();
			// A null element matches a null argument; others are compared with equals.
			if (nextVal == null && obj == null)
				return true;
			if (nextVal != null && nextVal.equals(obj))
				return true;
		}
		return false;
	}

	/**
	 * findet die höchste in einer Listenhierarchie geschachtelte Liste
	 * 
	 * @return die höchste Liste
	 */
	public CompositeList getOuterMostList() {
		CompositeList list = this;
		while (list.host != null) {
			list = list.host;
		}
		return list;
	}

	//
	// I T E R A T O R E N
	//

	/**
	 * Creates an iterator over the list.
	 * The iterator is two-way and supports removal, setting and adding of elements.
	 * 
	 * @return An iterator over this list
	 */
	public TwoWayIterator iterator() {
		return new CompositeIterator(false);
	}

	/**
	 * creates an iterator over list with the tail as a starting point
	 * 
	 * @return An iterator over this list starting at the tail
	 */
	public TwoWayIterator tailIterator() {
		return new CompositeIterator(true);
	}


	//
	// INSERTION OPERATIONS
	//
	
	/**
	 * Adds the object obj at the end of the list
	 * 
	 * @param obj - arbitrary object
	 */
	public void addLast(Object obj) {
		addLastImpl(obj);
	}

	/**
	 * Adds the object obj at the beginning of the list
	 * 
	 * @param obj - arbitrary object
	 */
	public void addFirst(Object obj) {
		addFirstImpl(obj);
	}

	/**
	 * Appends the list <b>l</b> at the end. This list becomes the host of l.
	 * 
	 * @param l arbitrary list
	 * @return this list
	 */
	public CompositeList addLast(CompositeList l) {
	    // l's elements are linked in place, not copied, so later changes through either list
	    // affect the shared chain.
	    if ( l == null ) return this;
		if (head == null) {
			head = l.head;
			tail = l.tail;
		} else if (l.head != null) {
			// When this list is embedded, l is spliced in before the host elements that follow
			// tail, and the hosts take in l's elements.
			ListElement oldTail = tail;
			l.tail.succ = tail.succ;
			if (tail.succ != null)
				tail.succ.pred = l.tail;
			tail.succ = l.head;
			l.head.pred = tail;
			tail = l.tail;
			for (CompositeList h = host; h != null; h = h.host) {
				h.size += l.size;
				if (h.tail == oldTail)
					h.tail = tail;
			}
		}
		l.host = this;
		size += l.size;
		return this;
	}

	/**
	 * Adds a list object as the head of the list
	 * 
	 * @param l arbitrary list
	 * @return this list
	 */
	public CompositeList addFirst(CompositeList l) {
	    if ( l == null ) return this;
		if (head == null) {
			head = l.head;
			tail = l.tail;
		} else if (l.tail != null) {
			// Likewise in front of head.
			ListElement oldHead = head;
			l.head.pred = head.pred;
			if (head.pred != null)
				head.pred.succ = l.head;
			head.pred = l.tail;
			l.tail.succ = head;
			head = l.head;
			for (CompositeList h = host; h != null; h = h.host) {
				h.size += l.size;
				if (h.head == oldHead)
					h.head = head;
			}
		}
		l.host = this;
		size += l.size;
		return this;
	}

	/**
	 * Returns the first object in a list
	 * 
	 * @return first object in the list
	 * @throws NoSuchElementException if list is empty
	 */
	public Object getFirst() {
		if (size == 0)
			throw new NoSuchElementException("List is empty");
		return head.obj;
	}

	/**
	 * Returns the last item in the list
	 * 
	 * @return last element of the list
	 * @throws NoSuchElementException if list is empty
	 */
	public Object getLast() {
		if (size == 0)
			throw new NoSuchElementException("List is empty");
		return tail.obj;
	}

	/**
	 * Removes this list from its host<code> host </ code>.
	 * 
	 * This operation corresponds to a removal or cutting out of the list l in <code> host
	 * </ code>.
	 * After the operation, the objects of the list are still retrievable through
	 * this list, which is now independent.
	 * 
	 * @return the former host, or a new empty list if there was no host
	 */
	public CompositeList remove() {
		// A list without a host is left unchanged.
		if (host == null)
			return new CompositeList(); //Die Liste hat keinen Host
		CompositeList h = host;
		// An empty list holds no elements of the host, so it is only detached.
		if (head == null) {
			host = null;
			return h;
		}
		ListElement predOfFirst = head.pred;
		ListElement succOfLast = tail.succ;
		//Invariante prüfen
		if (predOfFirst == null) {
			// If nothing precedes this list, it must start the host; otherwise the links are
			// inconsistent.
			if (head != host.head)
				throw new IllegalStateException();
			host.head = succOfLast;
		} else {
			predOfFirst.succ = succOfLast;
		}
		if (succOfLast == null) {
			if (tail != host.tail)
				throw new IllegalStateException();
			host.tail = predOfFirst;
		} else {
			succOfLast.pred = predOfFirst;
		}
		// Detach the ends so this list no longer reaches into the former host.
		head.pred = null;
		tail.succ = null;
		// Every host loses this list's elements, and an outer host whose end lay in this list
		// takes the same new end as the direct host.
		for (CompositeList g = host; g != null; g = g.host) {
			g.size = g.size - size;
			if (g.head == head)
				g.head = succOfLast;
			if (g.tail == tail)
				g.tail = predOfFirst;
		}
		host = null;
		return h;
	}

	/**
	 * Inserts an element at the end of the list and returns
	 * it.
	 * @param obj - any object
	 * @return ListElement of the inserted item
	 */
	private ListElement addLastImpl(Object obj) {
		ListElement le = new ListElement(obj);
		if (head == null){
			tail = le;
			head = le;
		} else {
			le.pred = tail;
			// When this list is embedded, tail may have a successor in the host chain. The new
			// element is spliced between them so the host chain stays connected.
			le.succ = tail.succ;
			tail.succ = le;
			if (le.succ != null)
				le.succ.pred = le;
			tail = le;
		}
		size++;
		return le;
	}

	/**
	 * Inserts an object at the beginning of the list and return
	 * the corresponding ListElement.
	 * 
	 * @param obj - any object
	 * @return The ListElement that has been inserted
	 */
	private ListElement addFirstImpl(Object obj) {
		ListElement le = new ListElement(obj);
		if (head == null){
			tail = le;
			head = le;
		} else {
			le.succ = head;
			// Likewise keeps the host chain connected in front of head.
			le.pred = head.pred;
			head.pred = le;
			if (le.pred != null)
				le.pred.succ = le;
			head = le;
		}
		size++;
		return le;
	}

	//
	// I N N E R   C L A S S E S
	//

	private class ListElement {

		Object obj;

		ListElement pred;

		ListElement succ;

		ListElement(Object e, ListElement p, ListElement s) {
			obj = e;
			pred = p;
			succ = s;
			
		}

		ListElement(Object e) {
			this(e, null, null);
		}

		/**
		 * Removes e from the list where it is embedded.
		 * @param list the list that removes e; it may have been taken in from another list
		 * @return The element of type Object that has been removed
		 */
		Object remove(CompositeList list) {
			// Unlinks from the shared chain and moves the list's head or tail if they pointed
			// here. The only element leaves the list empty, even where its links go on into a host.
			if (pred != null)
				pred.succ = succ;
			if (this == list.head)
				list.head = this == list.tail ? null : succ;
			if (succ != null)
				succ.pred = pred;
			if (this == list.tail)
				list.tail = list.head == null ? null : pred;
			pred = null;
			succ = null;
			list.size--;
			return obj;
		}
	}

	private class CompositeIterator implements TwoWayIterator {

		ListElement next;

		ListElement prev;

		/**
		 * Has next() already been called, and the iterator did not move
		 * in the meantime, so remove() can be applied:
		 */
		boolean canRemoveNext;

		/**
		 * Has previous() already been called,
		 * and the iterator did not move in the meantime,
		 * so can be applied remove():
		 */
		boolean canRemovePrev;

		/**
		 * A tail iterator starts with next null, so hasNext() is false until previous() is called.
		 */
		CompositeIterator(boolean atTail) {
			if (atTail)
				prev = tail;
			else
				next = head;
		}
		/**
		 * Does the iterator have a next element?
		 * 
		 * @return <code>true</code>, wenn der nächste Wert geliefert werden kann
		 */
		public boolean hasNext() {
			return next != null;
		}

		/**
		 * Does the iterator have a previous element?
		 * 
		 * @return <code>true</code> if a previous value can be delivered
		 */
		public boolean hasPrevious() {
			return prev != null;
		}

		/**
		 * Returns the next value in the list and remains after the position
		 * of the returned values
		 */
		public Object next() {
			if (next == null)
				throw new NoSuchElementException();
			Object obj = next.obj;
			prev = next;
			canRemoveNext = true;
			canRemovePrev = false;
			// Stop at tail rather than at a null succ, because an embedded list's tail links on
			// into the host.
			if (next == tail)
				next = null;
			else
				next = next.succ;
			return obj;
		}

		/**
		 * Get the previous value in the list and remains before the
		 * position to return
		 */
		public Object previous() {
			if (prev == null)
				throw new NoSuchElementException();
			Object obj = prev.obj;
			next = prev;
			canRemoveNext = false;
			canRemovePrev = true;
			// Same at the head end.
			if (prev == head)
				prev = null;
			else
				prev = prev.pred;
			return obj;
		}

		/**
		 * List element deletion from the list
		 */
		public void remove() {
			if (!canRemovePrev && !canRemoveNext)
				throw new IllegalStateException();
			// After previous() the returned element is next; after next() it is prev. The
			// neighbour is saved before unlinking clears its links; at this list's ends it is null,
			// since an embedded list's ends link on into the host.
			if (canRemovePrev) {
				ListElement le = next == tail ? null : next.succ;
				next.remove(CompositeList.this);
				next = le;
				canRemovePrev = false;
			} else if (canRemoveNext) {
				ListElement le = prev == head ? null : prev.pred;
				prev.remove(CompositeList.this);
				prev = le;
				canRemoveNext = false;
			}
		}

		/**
		 * Sets the last delivered value
		 */
		public void set(Object o) {
			if (!canRemovePrev && !canRemoveNext)
				throw new IllegalStateException();
			if (canRemovePrev)
				next.obj = o;
			else if (canRemoveNext)
				prev.obj = o;
		}

		/**
		 * Inserts an element at the current position
		 */
		public void add(Object obj) {
			// Empty-list, front and end positions go through the insert helpers, which keep head,
			// tail and any host links right. Only a middle insert links by hand.
			ListElement le = null;
			if (head == null)
				le = addLastImpl(obj);
			else if (prev == null)
				le = addFirstImpl(obj);
			else if (next == null)
				le = addLastImpl(obj);
			else {
				le = new ListElement(obj);
				le.pred = prev;
				le.succ = next;
				prev.succ = le;
				next.pred = le;
				size++;
			}
			// The new element lies before the cursor, so next() returns the element that followed
			// it and previous() returns the new element.
			prev = le;
		}
	}
}
