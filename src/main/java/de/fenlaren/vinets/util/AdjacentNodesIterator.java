package de.fenlaren.vinets.util;

import de.fenlaren.vinets.structure.Edge;
import de.fenlaren.vinets.structure.Node;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates over nodes adjacent to one "current" node.
 * <p>
 * The iteration of nodes is going along incident edges
 * of the current node. The <code>next()</code> method returns the node
 * on the other side of the next incident edge.
 * </p>
 */
public class AdjacentNodesIterator extends NetElementIterator implements Iterator{
	
	//the current node
	private Node curNode;
	
/*Constructor and public methods*/
	
	//constructor
	public AdjacentNodesIterator(Node curNode, Iterator it){
		super(it);
		//parameter checks
		if (curNode == null)
			throw new IllegalArgumentException("Node is null.");
		this.curNode = curNode;
	}
	
	/*inherited interface methods*/
	
	public Object next(){
		if(it.hasNext()) {
			try{
				// Any RuntimeException here, including a ClassCastException from an element that
				// is not an Edge or a failure of getOtherEnd, is reported as
				// IllegalStateException. The result is also kept in the inherited lastReturned field.
				lastReturned = ((Edge)it.next()).getOtherEnd(curNode);
			}catch(RuntimeException e){
				throw new IllegalStateException(
						"The iterator is not over incident edges of the current node.");
			}
			return lastReturned;
		}else
			throw new NoSuchElementException();
	}
}
