package de.fenlaren.vinets.util;

import de.fenlaren.vinets.structure.Edge;
import de.fenlaren.vinets.structure.Node;

import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * A specific implementation of a list to hold edges. The list is doubly
 * cyclically linked and the main difference to a Java list is, that there can be
 * the same element several times in a EdgeList. Thats why there is an item
 * class with a EdgePosition. The interface EdgePosition gives out the host of
 * such an Item so it is always a unique "marker" to get to such a specific Item
 * of the EdgeList. Warning!!! If an element is added several times in a
 * EdgeList, the find method always returns the first position in the EdgeList in
 * which this element can be found!
 */
public class EdgeList {

	private int size;

	/**
	 * Incremented on every insertion and removal; iterators compare against it to detect changes
	 * made outside them.
	 */
	private int modCount; //for fail safe iterator

	/**
	 * The list is circular and doubly linked. start is the first item and start.prev the last;
	 * start is null exactly when the list is empty.
	 */
	private Item start;

	/**
	 * Creates an empty EdgeList.
	 */
	public EdgeList() {
		size = 0;
		modCount = 0;
		start = null;
	}

	/**
	 * Creates an EdgeList from a collection of edges. A new List with the same
	 * elements is made. Attention! The new EdgePositions are of course other
	 * EdgePosition objects compared to the objects in the old EdgeList.
	 * 
	 * @param elements - Collection that must contain edges.
	 */
	public EdgeList(Collection elements) {
		// Every element must be an Edge, otherwise a ClassCastException is thrown; null elements
		// are skipped by add.
		for (Iterator it = elements.iterator(); it.hasNext();) {
			this.add((Edge) it.next());
		}
	}

	/**
	 * Adds an edge to the end of the list, i.e.
	 * add(e) == addBefore(start, e).
	 * 
	 * @param e - edge that shall be added to the end of the list
	 * @return EdgePosition - EdgePosition of the added element in the
	 *         EdgeList
	 */
	public EdgePosition add(Edge e) {
		// A null edge is ignored and yields null instead of an exception.
		if (e == null)
			return null;
		if (size == 0) {
			Item newAdd = new Item(e);
			start = newAdd;
			// A single item is its own predecessor and successor.
			start.next = start.prev = newAdd;
			size++;
			modCount++;
			return newAdd;
		} else {
			return (addBefore(start, e));
		}
	}

	/**
	 * Adds a list of edges pointwise after the start position of this list.
	 * @param newEdges - Edgelist to be added
	 * @return EdgePosition - EdgePosition of the last added element in the
	 *         EdgeList
	 */
	public EdgePosition add(EdgeList newEdges) {
		// New edges go directly after start, in their order; for example, <a, b> plus <x, y> gives
		// <a, x, y, b>. On an empty list the first new edge becomes start.
		return addAfter(start, newEdges);
	}

	/**
	 * Adds an edge to a list after a certain position pos 
	 * (used for a later EdgeList.add(EdgeList list) method)
	 * 
	 * @param pos - position of an edge in a list
	 * @param newEdge - edge that shall be added after pos
	 * @return EdgePosition - EdgePosition of the added element in the
	 *         EdgeList
	 */
	public EdgePosition addAfter(EdgePosition pos, Edge newEdge) {
		if (newEdge == null)
			return null;
		// On an empty list pos is ignored.
		if (size == 0)
			return add(newEdge);
		// Ownership is checked by host identity. Removed items have host null, so stale positions
		// are rejected.
		if(pos == null || ! (pos.getHost() == this))
			throw new IllegalArgumentException("AddAfter not possible! Wrong Position in EdgeList.");
		Item newAdd = new Item(newEdge, (Item) pos, ((Item) pos).next);
		((Item) pos).next.prev = newAdd;
		((Item) pos).next = newAdd;
		size++;
		modCount++;
		return newAdd;
	}

	/**
	 * Adds an edge to a list before a certain position pos
	 * (used for a later EdgeList.add(EdgeList list) method)
	 * 
	 * @param pos - position of an edge in a list
	 * @param newEdge - edge that shall be added before pos
	 * @return EdgePosition - EdgePosition of the added element in the EdgeList
	 */
	public EdgePosition addBefore(EdgePosition pos, Edge newEdge) {
		if (newEdge == null)
			return null;
		if (size == 0)
			return add(newEdge);
		if(pos == null || ! (pos.getHost() == this))
			throw new IllegalArgumentException("AddBefore not possible! Wrong Position in EdgeList.");
		Item newAdd = new Item(newEdge, ((Item) pos).prev, (Item) pos);
		((Item) pos).prev.next = newAdd;
		((Item) pos).prev = newAdd;
		size++;
		modCount++;
		return newAdd;
	}

	/**
	 * Adds a list after a certain position pos in this List
	 * 
	 * @param pos - position of an edge in a list
	 * @param newEdges - List of edges that shall be added after pos
	 * @return EdgePosition - EdgePosition of the last added element in the
	 *         clones List
	 */
	public EdgePosition addAfter(EdgePosition pos, EdgeList newEdges) {
		Item edge;
		if (newEdges == null || newEdges.size <= 0)
			return pos;
		edge = newEdges.start;
		// Each edge goes after the previously inserted one, keeping newEdges' order; the result is
		// the last inserted position.
		for (int i = 0; i < newEdges.size; i++) {
			pos = addAfter(pos, edge.e);
			edge = edge.next;
		}
		return pos;
	}

	/**
	 * Adds a list before a certain position pos in this List
	 * 
	 * @param pos - position of an edge in a list
	 * @param newEdges - List of edges that shall be added before pos
	 * @return EdgePosition - EdgePosition of the first added element in the
	 *         clones List
	 */
	public EdgePosition addBefore(EdgePosition pos, EdgeList newEdges) {
		Item edge;
		EdgePosition newPos = pos;
		if (newEdges == null || newEdges.size <= 0)
			return newPos;
		edge = newEdges.start;
		newPos = addBefore(pos, edge.e);
		// On an empty list pos was ignored and the first edge became start; the others go before
		// it, that is after it round the cycle.
		if (size == 1)
			pos = newPos;
		for (int i = 1; i < newEdges.size; i++) {
			edge = edge.next;
			// All edges go before the same pos, so they keep their order and the first one stays
			// first.
			addBefore(pos, edge.e);
		}
		return (newPos);
	}

	/**
	 * Removes the edge, that is at the position pos, from the list.
	 * 
	 * @param pos - position of an edge in a list
	 * @return <code>Edge</code>, the edge that was removed from the EdgeList
	 */
	public Edge remove(EdgePosition pos) {
		if(pos == null || !(pos.getHost() == this))
			throw new IllegalArgumentException("Remove not possible! Wrong Position in EdgeList.");
		Item newStart;
		Item removeItem = (Item) pos;
		// Removing start moves start to its successor, or to null when it was the only item.
		if (removeItem == start) {
			if (size == 1)
				newStart = null;
			else
				newStart = removeItem.next;
			start = newStart;
		}
		((Item) pos).next.prev = ((Item) pos).prev;
		((Item) pos).prev.next = ((Item) pos).next;
		
		//for save Position of removed edge when using iterator
		((Item) pos).host = null;
		
		// The removed item keeps its next and prev links; EdgeListIterator.remove() reads
		// next.next after this.
		size--;
		modCount++;
		return removeItem.e;
	}

	/**
	 * Returns the edge at the position pos.
	 * 
	 * @param pos - position of an edge in a list
	 * @return <code>Edge</code>, the edge at position pos in the list
	 */
	public Edge get(EdgePosition pos) {
		if(pos == null || !(pos.getHost() == this))
			throw new IllegalArgumentException("Wrong Position in EdgeList.");
		return (pos.getEdge());
	}

	/**
	 * Searches for the corresponding edge e and returns an EdgePosition to it.
	 * Warning!!! If an element is added several times in a EdgeList, the find
	 * method always returns the first position in the EdgeList in which this
	 * element can be found!
	 * 
	 * @param e - edge to be found in list
	 * @return <code>EdgePosition</code> containing the edge e.
	 */
	public EdgePosition find(Edge e) {
		if(e == null)
			throw new IllegalArgumentException("Edge is null.");
		if (start == null)
			return null;
		// Edges are compared by identity, starting at start, so the first occurrence wins.
		if (e == start.e)
			return start;
		Item current = start.next;
		while(current != start){
			if (e == current.e)
				return(current);
			current = current.next;
		}
		return null;
	}

	/**
	 * Returns the next position in EdgeList relative to pos.
	 * 
	 * @param pos - position of an edge in a list
	 * @return <code>EdgePosition</code>, the next position in list
	 */
	public EdgePosition next(EdgePosition pos) {
		if(pos == null || !(pos.getHost() == this))
			throw new IllegalArgumentException("Next not possible! Wrong Position in EdgeList.");
		return ((Item) pos).next;
	}

	/**
	 * Returns the previous position in EdgeList relative to pos.
	 * 
	 * @param pos - position of an edge in a list
	 * @return <code>EdgePosition</code>, the previous position in list
	 */
	public EdgePosition prev(EdgePosition pos) {
		if(pos == null || !(pos.getHost() == this))
			throw new IllegalArgumentException("Prev not possible! Wrong Position in EdgeList");
		return ((Item) pos).prev;
	}

	/**
	 * Returns the EdgePosition of the first element in List.
	 * 
	 * @return <code>EdgePosition</code>, the first position in list
	 */
	public EdgePosition start() {
		return start;
	}

	/**
	 * Returns an Iterator over Edges in the List.
	 * This Iterator only goes once over the list so the iteration
	 * does not end up in a loop.
	 * 
	 * @return <code>Iterator</code> the specific EdgeListIterator.
	 */
	public Iterator iterator() {
		// Iteration is bounded by size, not by returning to start, so the circular list is walked
		// exactly once.
		return new EdgeListIterator();
	}

	/**
	 * Returns an Iterator over Edges in the List.
	 * 
	 * @return <code>Iterator</code> the specific ListIterator.
	 */
	public Iterator iterator(EdgePosition pos) {
		// Starts at pos and wraps round; <a, b, c> from b yields b, c, a.
		return new EdgeListIterator(pos);
	}

	/**
	 * Returns a ListIterator over Edges in the List.
	 * 
	 * @return <code>Iterator</code> the specific EdgeListIterator.
	 */
	public ListIterator listIterator() {
		return new EdgeListIterator();
	}

	/**
	 * Returns an Iterator over Edges in the List.
	 * 
	 * @return <code>Iterator</code> the specific ListIterator.
	 */
	public ListIterator listIterator(EdgePosition pos) {
		return new EdgeListIterator(pos);
	}

	/**
	 * Returns how many elements are in the List.
	 * 
	 * @return <code>int</code> the size of the list
	 */
	public int size() {
		return size;
	}

	/**
	 * Returns true if there are no elements in the List.
	 * 
	 * @return <code>boolean</code> whether the list is empty
	 */
	public boolean isEmpty() {
		return (size == 0);
	}

	/**
	 * Returns a section from two predefined EdgePositions. These positions must
	 * be in this list and the section is cut out of this list.
	 * 
	 * @param pos1 - position of an edge in start list
	 * @param dir1 - true -> start with source, false -> start with target
	 * @param pos2 - position of an edge in a list
	 * @param dir2 - true -> end with source, false -> end with target
	 * @return <code>EdgeList</code> that is a section(start-end) of the
	 *         original list
	 */
	public EdgeList sublist(EdgePosition pos1, boolean dir1,
			EdgePosition pos2, boolean dir2) {
		Node startNode, endNode;
		if (size == 0)
			return null;
		if(pos1 == null || ! (pos1.getHost() == this)|| pos2 == null || ! (pos2.getHost() == this))
			throw new IllegalArgumentException("sublist not possible! Wrong Position in EdgeList.");
		// dir1 and dir2 choose which end of each bounding edge serves as the start or end node.
		startNode = ((dir1) ? pos1.getEdge().getSource() : pos1.getEdge()
				.getTarget());
		endNode = ((dir2) ? pos2.getEdge().getSource() : pos2.getEdge()
				.getTarget());
		if (startNode != endNode) {
// upper part
			if (this.next(pos1).getEdge().getEnds().contains(startNode)) {
				if (this.next(pos2).getEdge().getEnds().contains(endNode)) {
					return (buildSublists(pos1, this.next(pos2))); // case A + B: OK
				} else if (this.prev(pos2).getEdge().getEnds().contains(endNode)) {
					return (buildSublists(pos1, pos2)); // case C: OK
				}
// lower part (for start positions)				
			} else if (this.prev(pos1).getEdge().getEnds().contains(startNode)) {
				if (this.next(pos2).getEdge().getEnds().contains(endNode)) {
					return (buildSublists(this.prev(pos1), this.next(pos2))); // case B + C: OK
				} else if (this.prev(pos2).getEdge().getEnds().contains(endNode)) {
					return (buildSublists(this.prev(pos1), pos2)); // case D: OK
				}
			}
		}
		// Reached both when the two nodes are the same and when no neighbouring edge touches them.
		System.out.println("Knoten sind identisch => keine Sublist m\u00f6glich!!!");
		return (null);
	}

	/**
	 * Cuts the edges strictly between pos1 and pos2 out of this list.
	 * 
	 * @param pos1 - EdgePosition of start element 
	 * @param pos2 - EdgePosition of end element
	 * @return <code>EdgeList</code> with edges between pos1 and pos2.
	 */
	private EdgeList buildSublists(EdgePosition pos1, EdgePosition pos2) {
		// for test purposes:
		System.out.println("pos1: " + pos1.getEdge().toString()
				+ "  pos2: "+ pos2.getEdge().toString());
		EdgePosition nextPos;		
		EdgeList sublist = new EdgeList();
		EdgePosition pos = next(pos1);
		while(! (pos == pos2)){
			// The successor is read before remove(pos), which clears the host and would make
			// next(pos) throw.
			nextPos = next(pos);
			sublist.add(pos.getEdge()); // add following edge to sublist
			remove(pos); // remove these edge from start list
			pos = nextPos;
		}
		return (sublist);		
	}

	/**
	 * Returns the string representation of the list.
	 * 
	 * @return <code>String</code> with \<e1, e2, ... \> containing the
	 *         edges e1, e2, ... of the list
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("<");
		
		if (size != 0) {
			Item pos = start;
			// Walks until the successor is start again, so each edge appears once.
			while (next(pos) != start) {
				buf.append(pos.e.toString() + ", ");
				pos = (Item) next (pos);
			}
			
			buf.append(pos.e.toString() + ">");
		} else {
			buf.append(">");
		}
		return (buf.toString());
	}

	/**
	 * Returns the hashCode of the object.
	 * 
	 * @return <code>int</code> hash code computed from the edges of the list
	 */
	public int hashCode() {
		// The sum of the edges' hash codes, so that it does not depend on the start, as equals does
		// not. Edges are never null here, since Item rejects null.
		int result = 1;
		for (Iterator it = iterator(); it.hasNext();) {
			Object element = it.next();
			// calculation of hop code for each edge (int value)
			result = result + (element == null ? 0 : element.hashCode());
		}
		return (result);
	}

	/**
	 * Compares two EdgeLists, if their objects are equal. 
	 * 
	 * @param obj - EdgeList
	 * @return <code>boolean</code> whether the two EdgeLists are the same.
	 */
	public boolean equals(Object obj){
		if (obj == null || ! (obj instanceof EdgeList))
			return false;
		EdgeList other = (EdgeList)obj;
		if (this == other)
			return true;
		if (this.size != other.size) 
			return false;
		if (this.size == 0 && other.size == 0)
			return true;
		Item pos1 = start;
		// other is read from the first occurrence of this list's start edge, so lists holding the
		// same cyclic sequence compare equal; <a, b, c> equals <b, c, a>. Edges are compared by
		// identity.
		Item pos2 = (Item) other.find(start.e);
		if (pos2 == null)
			return false;
		pos1 = pos1.next;
		pos2 = pos2.next;
		// Sizes are equal, so pos2 stays in step for one full round.
		while (pos1 != start) {
			if (pos1.e != pos2.e) {
				return false;
			}
			pos1 = pos1.next;
			pos2 = pos2.next;
		}
		return true;
	}

	//
	// I N N E R   C L A S S E S
	//

	/**
	 * Class Item is needed to be able to reach every Item of a list with an EdgePosition.
	 */
	private class Item implements EdgePosition {

		private Edge e;
		private EdgeList host;

		private Item next;

		private Item prev;

		Item(Edge e, Item prev, Item next) {
			if (e == null)
				throw new IllegalArgumentException("Edge is null.");
			// The owning list is fixed at creation and cleared by remove.
			this.host = EdgeList.this;
			this.e = e;
			this.prev = prev;
			this.next = next;
		}

		Item(Edge e) {
			this(e, null, null);
		}

		/**
		 * Returns the edge that is contained in this EdgePosition.
		 * 
		 * @return <code>Edge</code>, the edge of the item.
		 */
		public Edge getEdge() {
			return (e);
		}

		/**
		 * Returns the EdgeList in which the EdgePosition was made.
		 * 
		 * @return <code>EdgeList</code>, the EdgeList in which the EdgePosition was made.
		 */
		public EdgeList getHost() {
			return host;
		}
	}

	/**
	 * EdgeListIterator iterates over the defined EdgeList.
	 * This implementation provides a fail safe mechanism
	 * to avoid problems that occur when changing the List
	 * while using the iterator
	 */
	private class EdgeListIterator implements ListIterator {

		/**
		 * An object of type Item referring to next element in list
		 */
		private Item next;
		
		/**
		 * An object of type Item holding the last refurned element
		 */
		private Item lastReturned;


		/**
		 * Number of elements passed by the iteration so far.
		 */
		private int nextIndex;

		/**
		 * Snapshot taken at creation. Insertions and removals not made through this iterator cause
		 * a ConcurrentModificationException on the next checked call.
		 */
		private int expectedModCount = modCount;

		/**
		 * Constructor for a EdgeListIterator, which starts with the first
		 * Item of the EdgeList
		 */
		public EdgeListIterator() {
			next = start; //start of the edgelist
		}

		/**
		 * A constructor for a EdgeListIterator in which the iteration starts at
		 * the given position (next position impl.)
		 * 
		 * @param pos - EdgePosition as parameter
		 */
		public EdgeListIterator(EdgePosition pos) {
			if(pos != null && pos.getHost() == EdgeList.this)
				next = (Item) pos;
			else
				throw new IllegalArgumentException("Iterator not possible! Wrong Position in EdgeList.");
		}

		/**
		 * Checks if the iteration as something behind it's current position.
		 * 
		 * @return <code>boolean</code> whether the list has a next
		 *         position.
		 */
		public boolean hasNext() {
			// Counts passed elements instead of testing for null, since the list is circular.
			return (size != nextIndex);
		}

		/**
		 * Returns the edge at the next position in the iteration.
		 * 
		 * @return <code>Object</code> which is an edge at the next position.
		 */
		public Object next() {
			checkForComodification();
			if(nextIndex == size)
				throw new NoSuchElementException();
			lastReturned = next;
			next = next.next;
			nextIndex++;
			return(lastReturned.e); //the last call of next is the current position
		}


		/**
		 * Checks if the iteration as something before it's current position.
		 * 
		 * @return <code>boolean</code> whether the list has a previous
		 *         position.
		 */
		public boolean hasPrevious() {
			return (nextIndex != 0);
		}
		
		/**
		 * Returns the edge at the previous position in the iteration.
		 * 
		 * @return <code>Object</code> which is an edge at the previous position.
		 */
		public Object previous() {
			checkForComodification();
			if(nextIndex == 0)
				throw new NoSuchElementException();
			// previous() steps back first, so it returns the element next() returned last.
			next = next.prev;
			lastReturned = next;
			nextIndex--;
			return(lastReturned.e); //the last call of previous is the current position
		}

		/**
		 * Not supported.
		 */
		public int nextIndex() {
			throw new UnsupportedOperationException();
		}

		/**
		 * Not supported.
		 */
		public int previousIndex() {
			throw new UnsupportedOperationException();
		}

		/**
		 * Removes the edge that was last returned by next() or previous().
		 */
		public void remove() {
			checkForComodification();
			if(lastReturned == null)
				throw new IllegalStateException();
			EdgeList.this.remove(lastReturned);
			if(size == 0){
				next = null;
				nextIndex = 0;
			}else if(next == lastReturned){
				next = next.next;
			}else{
				nextIndex--;
			}
			lastReturned = null;
			// The list's own remove raised modCount by one; keep in step with it.
			expectedModCount++;
		}

		/**
		 * Sets the Edge data for the last returned Element
		 */
		public void set(Object o) {
			if(lastReturned == null)
				throw new IllegalStateException();
			checkForComodification();
			// Not a structural change, so modCount is unchanged.
			lastReturned.e = (Edge)o; 
		}

		/**
		 * Adds a new Edge to the EdgeList before the next position
		 * of the iteration.
		 * 
		 * @param o The Edge to be inserted
		 */
		public void add(Object o) {
			checkForComodification();
			// A null edge is not inserted, so nothing changes.
			if (o == null)
				return;
			lastReturned = null;
			EdgeList.this.addBefore(next, (Edge)o);
			// On an empty list next is null and the new edge becomes start.
			if (next==null)
				next = start;
			nextIndex++;
			expectedModCount++;
		}

		/**
		 * Fail safe mechanism to avoid problems with using iterator
		 * and modifying the list.
		 */
		private final void checkForComodification() {
		    if (modCount != expectedModCount)
		        throw new ConcurrentModificationException();
		}
	}
}
