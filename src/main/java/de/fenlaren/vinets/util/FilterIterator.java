package de.fenlaren.vinets.util;

import java.util.Iterator;

/**
 * This class implements an {@link Iterator} that filters another given 
 * iterator. The filter criteria are defined by a {@link Predicate} given to the
 * constructor. This class does not support the remove()-method, since it is
 * logically split from the underlying iterator and a remove operation could
 * interfer with the predicate.
 * <p>
 * The iteration is started once the first call to <code>next()</code> or
 * <code>hasNext()</code> is made.
 */
public class FilterIterator implements Iterator {
	
	/**
	 * This inner interface represents a condition for objects of an arbitrary
	 * type. Objects thar do not fulfill the condition are not accepted.
	 */
	public interface Predicate {
		/**
		 * Returns <code>true</code>, if and only if <code>obj</code> fulfills
		 * here defined condition.
		 */
		public boolean accept(Object obj);
	}
  
	/** Used to distinguish the <code>null</code>-object from other nulls. */
	private static final Object NULLOBJ = new Object();
	
	/** The iterator that is filtered by this object. */
	private Iterator source;
	
	/** The predicate used to filter objects from the source iterator. */
	private Predicate pred;
	
	/** This field contains the next object, or <code>NULLOBJ</code>. */
	private Object next;
	
	/**
	 * Creates a FilterIterator iterating over <code>source</code>, accepting
	 * only objects that fullfill <code>pred</code>.
	 * 
	 * @param source the underlying iterator that is being filtered.
	 * @param pred the filter predicate.
	 */
	public FilterIterator(Iterator source, Predicate pred) {
		// Both arguments are required; the predicate is called for every element the source
		// yields.
		if (source == null || pred == null)
			throw new IllegalArgumentException();
	
		this.source = source;
		this.pred = pred;
		// Only NULLOBJ means "nothing buffered", so a null element from the source can still be
		// held and returned.
		next = NULLOBJ;
	}
	
	
	/* (non-Javadoc)
	 * @see java.util.Iterator#hasNext()
	 */
	public boolean hasNext() {
		// The source is advanced only when nothing is buffered, so repeated hasNext() calls keep
		// the same element and consume nothing more.
		if (next == NULLOBJ) {
	  	while (source.hasNext()) {
				next = source.next();
				if (pred.accept(next))
					return true;
			}
			
			// The last element tested was rejected and must not stay behind as if it were pending.
			next = NULLOBJ;
			return false;
		} else
			return true;
	}
	
	
	/**
	 * @see java.util.Iterator#next()
	 */
	public Object next() {
				
		if (!hasNext())
			throw new IllegalStateException();
		
		Object ret = next;
		// Clearing the buffer makes the following hasNext() advance the source again.
		next = NULLOBJ;
		return ret;
	}
	
	
	/**
	 * <bold>This operation is not supported by this iterator.</bold>
	 * 
	 * @throws UnsupportedOperationException
	 */
	public void remove() {
		throw new UnsupportedOperationException();
	}

}
