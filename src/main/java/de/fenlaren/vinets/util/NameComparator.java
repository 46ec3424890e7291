package de.fenlaren.vinets.util;

import de.fenlaren.vinets.structure.Node;

import java.util.Comparator;

/**
 * Compares the names of two {@link de.fenlaren.vinets.structure.Node}s
 * 
 */
public class NameComparator implements Comparator {
  /** Node to get the name from */
  private Node leftNode;
  
  /** Node to get the name from */
  private Node rightNode;
  
  public int compare(Object left, Object right) {
    // Anything that is not a Node, including null, is rejected before comparing.
    if (left instanceof Node && right instanceof Node) {
    } else {
      throw new ClassCastException("Objects are not nodes. Cannot compare!!");      
    }
    leftNode = (Node)left;
    rightNode = (Node)right;
    // The order is whatever compareTo on the names gives.
    return leftNode.getName().compareTo(rightNode.getName());
  }
}
