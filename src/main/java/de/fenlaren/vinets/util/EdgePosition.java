package de.fenlaren.vinets.util;

import de.fenlaren.vinets.structure.Edge;

/**
 * This is an interface for getting a position in an EdgeList over getEdge().
 * There is no need to implement this interface since this is only a "marker" for
 * an Item in a EdgeList.
 * The getHost() method is needed to get to know to which list an EdgePosition 
 * belongs to, that may be important to manage the edgelist.
 */
public interface EdgePosition {
	/**
	 * returns the edge in an EdgePosition
	 * 
	 * @return <code>Edge</code>, the edge is returned.
	 */
	public Edge getEdge();
	
	/**
	 * returns the host of the EdgePosition
	 * 
	 * @return <code>EdgeList</code>, the host of an EdgePosition.
	 */
	public EdgeList getHost();
}
