/*
 * Holds a set of elements partitioned into disjoint clusters: clusterMap maps each element to a
 * HashSet shared by all members of its cluster, so cluster tests compare set identity.
 * makeCluster, called by add, starts a one-element cluster. union merges two clusters by moving
 * the smaller one's members into the larger and remapping them. Clusters are returned as
 * unmodifiable views of these sets.
 */
package de.fenlaren.vinets.util;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class UnionFindSet extends AbstractSet {

  private HashMap clusterMap;
  
  public UnionFindSet() {
    clusterMap = new HashMap();
  }
  
  public UnionFindSet(Collection c) {
    // Sized so that c fits under the default 0.75 load factor, at least 16, e.g. 30 elements give
    // 41.
    clusterMap = new HashMap(Math.max((int) (c.size()/.75f) + 1, 16));
    addAll(c);
  }

  public int size() {
    return clusterMap.size();
  }
  
  public boolean add(Object o) {
    // makeCluster throws IllegalStateException for an element already present, so this never
    // returns false.
    makeCluster(o);
    return true;
  }
  
  private class UnionFindSetIterator implements Iterator {
    Iterator it;
    Object current;
    
    UnionFindSetIterator() {
      it = clusterMap.keySet().iterator();
    }

    public boolean hasNext() {
      return it.hasNext();
    }
    
    public Object next() {
      current = it.next();
      return current;
    }
    
    public void remove() {
      if (current == null)
        throw new IllegalStateException();

      ((Set)clusterMap.get(current)).remove(current);
      it.remove();
      current = null;
    }
  }
  
  public Iterator iterator() {
    return new UnionFindSetIterator();
  }
  
  public boolean remove(Object o) {
    if (!clusterMap.containsKey(o))
      return false;
    
    ((Set)clusterMap.get(o)).remove(o);
    clusterMap.remove(o);
    return true;
  }
  
  public void clear() {
    clusterMap.clear();
  }
  
  public boolean contains(Object o) {
    return clusterMap.containsKey(o);
  }
  
  public void makeCluster(Object element) {
    if (clusterMap.containsKey(element))
    	throw new IllegalStateException("Element" + element + " is already present in " + this);
    
    Set cluster = new HashSet();
    cluster.add(element);
    
    clusterMap.put(element, cluster);
  }
  
  public Set findCluster(Object element) {
    // An absent element yields a null set, which unmodifiableSet rejects with a
    // NullPointerException.
    return Collections.unmodifiableSet((Set)clusterMap.get(element));
  }
  
  public boolean sameCluster(Object element, Object other) {
    Set cluster = (Set)clusterMap.get(element);
    
    if (cluster == null)
      return false;
    
    return (cluster == clusterMap.get(other));
  }
  
  public Set union(Object element, Object other) {
    Set cluster = (Set)clusterMap.get(element);
    Set otherCluster = (Set)clusterMap.get(other);
    
    if (cluster == null || otherCluster == null)
      throw new IllegalStateException();
    
    if (cluster == otherCluster)
      return Collections.unmodifiableSet(cluster);
    
    /* Die Elemente des kleineren Clusters werden in den grösseren
     * Cluster übernommen
     */
    if (cluster.size() < otherCluster.size()) {
      Set buffer = cluster;
      cluster = otherCluster;
      otherCluster = buffer;
    }
    
    // cluster is now the larger set; on equal sizes the members of other's cluster move, and each
    // moved member is remapped to the common set.
    Iterator it = otherCluster.iterator();
    Set commonCluster = cluster;
    
    while (it.hasNext()) {
      Object moved = it.next();
      commonCluster.add(moved);
      clusterMap.put(moved, commonCluster);
    }
      
    return Collections.unmodifiableSet(commonCluster);
  }
}
