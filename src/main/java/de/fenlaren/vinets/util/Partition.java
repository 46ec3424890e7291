/*
 * Keeps a set of elements split into disjoint clusters: clusterMap maps each element to a HashSet
 * that all members of its cluster share, so two elements are in one cluster when their map values
 * are the same set object. Elements enter through add or addSameCluster, both via addImpl.
 * joinClusters merges two clusters by moving the members of the smaller set into the larger one
 * and re-pointing their map entries. Removal, through remove or the iterator, takes an element out
 * of both its cluster set and the map.
 */
package de.fenlaren.vinets.util;

import java.util.AbstractSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public class Partition extends AbstractSet {
  
  private HashMap clusterMap;
  
  private class PartitionIterator implements Iterator {
    private Iterator it;
    private Object last;
    
    public PartitionIterator() {
      it = clusterMap.keySet().iterator();
    }
    
    public boolean hasNext() {
      return it.hasNext();
    }
    
    public Object next() {
      last = it.next();
      return last;
    }
    
    public void remove() {
      // Requires a preceding next(); last is cleared afterwards so that a second remove() without
      // next() throws.
      if (last == null)
        throw new IllegalStateException();
      
      ((HashSet)clusterMap.get(last)).remove(last);
      last = null;
      it.remove();
    }
  }
  
  public Partition() {
    clusterMap = new HashMap();
  }
  
  public boolean sameCluster(Object element, Object other) {
    return clusterMap.get(element) == clusterMap.get(other);
  }
  
  public boolean joinClusters(Object element, Object other) {
    HashSet cluster = (HashSet)clusterMap.get(element);
    HashSet otherCluster = (HashSet)clusterMap.get(other);
    
    // Fails when either element has no cluster; returns true without changes when both already
    // share one.
    if (cluster == null || otherCluster == null)
      return false;
    
    if (cluster == otherCluster)
      return true;
    
    // merge the smaller cluster into the larger one
    if (cluster.size() > otherCluster.size()) {
      HashSet buffer = cluster;
      cluster = otherCluster;
      otherCluster = buffer;
    }
    
    // cluster is now the smaller set, e.g. sizes 3 and 1 are swapped so only the single element
    // moves, and each moved element is remapped to the larger set.
    Iterator it = cluster.iterator();
    HashSet commonCluster = otherCluster;
    
    while (it.hasNext()) {
      Object moved = it.next();
      commonCluster.add(moved);
      clusterMap.put(moved, commonCluster);
    }
    
    return true;
  }
  
  public boolean addSameCluster(Object element, Object other) {
    HashSet cluster = (HashSet)clusterMap.get(other);
    
    if (cluster == null)
      return false;
    
    // Fails when other is absent or when element is already present.
    return addImpl(element, cluster);
  }
  
  public boolean moveToNewCluster(Object element) {
    if (contains(element)) {
      remove(element);
      return add(element);
    }
    
    return false;
  }
  
  public boolean moveToCluster(Object element, Object other) {
    if (contains(element) && contains(other)) {
      remove(element);
      return addSameCluster(element, other);
    }
    
    return false;
  }
  
  public boolean add(Object element) {
    return addImpl(element, new HashSet());
  }
  
  public boolean remove(Object element) {
    if (!clusterMap.keySet().contains(element))
      return false;
    
    ((HashSet)clusterMap.get(element)).remove(element);
    clusterMap.remove(element);
    return true;
  }
  
  public int size() {
    return clusterMap.keySet().size();
  }
  
  public Iterator iterator() {
    return new PartitionIterator();
  }
  
  public void clear() {
    clusterMap.clear();
  }
  
  public boolean contains(Object o) {
    return clusterMap.keySet().contains(o);
  }
  
  /**
   * An element already present returns false; otherwise element joins the given cluster and maps
   * to that same set.
   */
  private boolean addImpl(Object element, HashSet cluster) {
    if (clusterMap.keySet().contains(element))
      return false;
    
    cluster.add(element);
    clusterMap.put(element, cluster);
    
    return true;
  }
  
}
