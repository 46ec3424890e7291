package de.fenlaren.vinets.util;

import java.util.Collection;
import java.util.Iterator;

/**
 * This is a utility class containing methods not able to find in <code>java.util.Collections<code>
 */
public class CollectionUtils {
	
	/**
	 * Converts java collection interface objects into objects of any other java collection interface.
	 * <p>The newly created collection have to be member of the java collection interfaces, 
	 * thus every <i>Collection</i> subclass which is an interface is not qualified. The iterator is used 
	 * to add all the elements considered in the collection over the iterator into collection called <i>collection</i>.
	 * </p>
	 * <p>Examples: In this example we have a Set called <i>oldSet</i>, we iterate over it and the <i>destination</i>
	 * is of type List:
	 * <pre>
	 * Iterator it = oldSet.iterator();
	 * Class destination = java.util.ArrayList.class;
	 * Collection myCollection = CollectionUtils.collectionFromIterator(it, destination);
	 * </pre>
	 * Or another experiment:
	 * Lists to arrays to Lists and all to collection, so transforming from list to list using collection:
	 * <pre>
	 * List ll = new LinkedList();
         * Object[] o = ll.toArray();
         * List list = Arrays.asList(o);
         * Iterator it = list.iterator();
         * (Class collection = java.util.LinkedList.class;)
         * Collection col = CollectionUtils.collectionFromIterator(it, java.util.LinkedList.class);
         * <pre>
	 * </p>
	 * @param <i>it</i> the iterator containing the elements for the new Collection object
	 * @param <i>destination</i>  the destination type of the new collection
	 * @return the new Collection class of type <i>destination</i> containing the elements from <i>it</i>
	 */
	public static Collection collectionFromIterator(Iterator it, Class destination ) {
	  // Abstract classes pass this check and fail later in newInstance.
	  if ( destination == null || it == null || destination.isInterface() || !Collection.class.isAssignableFrom(destination) ) 
	    throw new IllegalArgumentException();

	  Collection collection = null;
	  try {
	    // Requires an accessible no-argument constructor. Any reflective failure is rethrown as a
	    // RuntimeException with no message or cause.
	    collection = ( Collection ) destination.newInstance();
	  } catch ( Exception e ) {
	    throw new RuntimeException();
	  }

	  // Consumes the iterator. Whether duplicates survive depends on the destination; for example,
	  // a HashSet keeps one copy.
	  while( it.hasNext() )         
	    collection.add( it.next() );

	  return ( collection );
	}      
}
