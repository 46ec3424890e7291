package de.fenlaren.vinets.util;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Implements a bucket list of sets.
 * <p>
 * Each set is also viewable as a cluster of elements. A cluster can
 * therefore be identified by one of its elements.<br>
 * The main operations are creating a new cluster in the set of clusters
 * (<code>add(Set cluster)</code> method), testing whether an element
 * belongs to a cluster (<code>contains(Object element)</code> method) and
 * removing an element from its cluster (<code>remove(Object element)</code> method).<br>
 * The underlying data structure is called <i>bucket list</i>. It consists of an
 * array of buckets, where each bucket is able to contain several clusters.
 * A hashtable maps each element to the index of its cluster.<br>
 * New clusters are put into the first bucket. Each time an element is removed
 * from a cluster, the cluster is moved to the next bucket. A cluster which
 * becomes empty is dropped.
 * </p>
 */
public class ClusterBucketSet {
  
/*type definitions*/

 	/*
 	* The array index of the first element in the <code>buckets</code> array.
 	*/
	private static int FIRST = 0;

 	/**
 	* Marker, that an element has been separated from its cluster.
 	* <p>
 	* If an element is removed from its assigned cluster,
 	* the entry in the hashtable is overwritten by <code>DELETED</code>.
 	*/
	private static Integer DELETED = new Integer(-1);

  /**
   * An array of Buckets for containing collections of elements (clusters).
   */
  private HashSet[] buckets;
  
  /**
   * Number of created buckets in <code>buckets</code> array.
   */
  private int numBuckets;
  
  /**
   * An array of clusters (collections of elements).
   */
  private HashSet[] clusters;
  
  /**
   * Number of clusters added so far to the <code>clusters</code> array.
   */
  private int numClusters;
  
  /**
   * An array of index numbers of buckets in <code>buckets</code> array.
   * As follows: If clusters <code>c</code> appears in the bucket with index 
   * <code>b</code> then <code>bucektIndex[c]</code> is <code>b</code>.
   */
  private int[] bucketIndex;

  /**
   * Maps each element ever added to its cluster index, or to DELETED once it is removed; elements
   * never added map to null.
   */
  private HashMap elementClusterMapping;
  
/*constructor and public methods*/
  
  /*constructor*/
  public ClusterBucketSet(int capacity) {
    // capacity bounds both the number of clusters that can ever be added and the size of a single
    // cluster, since each removal moves a cluster one bucket up.
    if (capacity < 1)
      throw new IllegalArgumentException();
    buckets = new HashSet[capacity];
    clusters = new HashSet[capacity];
    bucketIndex = new int[capacity];
    buckets[FIRST] = new HashSet();
    numBuckets = 1;
    elementClusterMapping = new HashMap();
  }

  /**
   * Adds a set, resp. cluster of elements.
   * <p>
   * If there is enough <i>buckets</i> and <i>clusters</i> capacity,
   * adds a cluster and returns true.
   * Otherwise, if an element of cluster is already member of another cluster
   * a <code>false</code> is returned, but also when no free bucket or cluster 
   * left any more. 
   * </p>
   * @return false if no cluster was added
   */
  public boolean add(Set cluster){
    //parameter checks
    if (cluster == null || cluster.isEmpty())
      return false;
    // A cluster of k elements can climb to bucket k-1 at most. For example, 3 elements reach
    // bucket 2 after two removals, and the third removal drops the cluster, so k must not exceed
    // buckets.length. Cluster slots are never reused, even after a cluster empties.
    if (numClusters >= clusters.length || cluster.size() > buckets.length)
      return false;
    //check if each element of cluster is already member of another cluster
    for (Iterator it = cluster.iterator(); it.hasNext(); )
      if (elementClusterMapping.get(it.next()) != null) 
        return false;
    // Elements marked DELETED still have a mapping, so an element once added can never join a new
    // cluster. The copy keeps later changes to the caller's set out of this structure.
    HashSet newCluster = new HashSet(cluster);
    //add cluster to first bucket
    buckets[FIRST].add(newCluster);
    // One Integer instance is shared by all elements of the cluster.
    Integer index = new Integer(numClusters);
    clusters[numClusters] = newCluster;
    bucketIndex[numClusters] = FIRST;
    //for each element of cluster put index into elements map
    for (Iterator eIt = newCluster.iterator(); eIt.hasNext(); ){
      elementClusterMapping.put(eIt.next(), index);
    }
    numClusters++;
    return true;
  }

  /**
   * Removes one element from the corresponding cluster.
   * <p>
   * If element is a member of a cluster then it moves the cluster
   * to the next bucket and deletes the element reference to the cluster
   * in hashtable.
   * </p><p>
   * If cluster becomes empty it is only deleted in the <code>clusters</code> array.
   * The next bucket is not created.
   * </p>
   * @return false, if element does not belong to a cluster.
   */
public boolean remove(Object element){
  //check if element belongs to a cluster
  Integer clusterIndex = (Integer) elementClusterMapping.get(element);
  // DELETED is compared by identity; it is the same instance this method stores.
  if (clusterIndex == null || clusterIndex == DELETED)
    return false;
  //mark element as "no element of a cluster" 
  elementClusterMapping.put(element, DELETED);
  //get bucket and cluster
  int b =  bucketIndex[clusterIndex];
  // The cluster must leave its bucket before the element is removed. A HashSet's hash code depends
  // on its contents, so removing it from the bucket afterwards would miss it.
  HashSet cluster = clusters[clusterIndex];
  //remove cluster of old bucket
  buckets[b].remove(cluster);
  //remove element from cluster
  cluster.remove(element);
  //if cluster becomes empty then deletion of cluster,
  if (cluster.isEmpty()) {
  	//remove cluster actual cluster reference
    clusters[clusterIndex] = null;
    //but no creation of a next bucket.
    return true;
  }
  //otherwise move cluster in a new bucket
  int nb = b + 1;
  // Buckets are created lazily, one at a time; the size check in add keeps nb within the array.
  if (nb == numBuckets){ //no free next bucket
  	 buckets[numBuckets++] = new HashSet();
   }
  //move cluster to new bucket
  buckets[nb].add(cluster);
  //set new index of bucket
  bucketIndex[clusterIndex] = nb;
  return true;
}

  /**
   * Iterates over the elements of all clusters, bucket by bucket.
   */
  public Iterator iterator() {
    // Clusters come out in bucket order, so clusters with fewer removals are visited first. An
    // emptied cluster was already taken out of its bucket.
    IteratorSequence iterator = new IteratorSequence();
    HashSet bucket;
    for (int i = 0; i < numBuckets; i++){
    	bucket = buckets[i];
    	if (bucket.size() > 0){
    		for (Iterator bit = bucket.iterator(); bit.hasNext();){
    			iterator.add(((HashSet)bit.next()).iterator());
    		}
    	}
    }
    return iterator;
  }
  
  /**
   * Checks if an element belongs to one of the cluster of buckets.
   * 
   * @param element object to check for membership in cluster
   * @return true if element exists in these buckets, otherwise false
   */
  public boolean contains(Object element) {
    Integer clusterIndex = (Integer) elementClusterMapping.get(element);
    // True only for elements still in a cluster; removed elements give false even though they
    // remain mapped.
    return clusterIndex != null && clusterIndex != DELETED;
  }
  
  

}
