package de.fenlaren.vinets.util;

import java.util.Iterator;

/**
 * This class implements an Iterator that filters out all objects 
 * not instance of the given class.
 * 
 */
public class TypeFilterIterator extends FilterIterator {
  
  private static class TypeFilterPredicate implements Predicate {
	
	// a filter class
	private Class filter;
    
	// Class constructor.
	public TypeFilterPredicate(Class cls) {
	  filter = cls;
	}
    
    /**
	 * @see FilterIterator.Predicate#accept(java.lang.Object)
	 */
	public boolean accept(Object obj) {
	  // Null passes the filter, so nulls from the source are kept even though null is an instance
	  // of no class.
	  return obj == null || filter.isInstance(obj);
	}
  }
  
  /**
   * Class Contructor - Filters objects given by other iterator to
   * make sure, that they are instance of given class.
   * 
   * @param i iterator to filter
   * @param cls class of objects, we want to get
   */
  public TypeFilterIterator(Iterator i, Class cls) {
	super(i, new TypeFilterPredicate(cls));
  }
}
