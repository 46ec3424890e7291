package de.fenlaren.vinets.util;

import de.fenlaren.vinets.structure.Node;

import java.util.Comparator;

/**
 * A comparator of nodes according to their degree, i.e. number of
 * incident edges.
 */
public class DegreeComparator implements Comparator{
  private Node n1, n2;
  
  public int compare(Object o1, Object o2){
    if(o1 instanceof Node && o2 instanceof Node){
      n1 = (Node) o1;
      n2 = (Node) o2;
      // Higher degree sorts first. Degrees 5 and 2 give -3, putting the degree-5 node first.
      return n2.degree() - n1.degree();
    }else{
      throw new ClassCastException("Objects are not nodes. Cannot compare!!");
    }
  }
}
