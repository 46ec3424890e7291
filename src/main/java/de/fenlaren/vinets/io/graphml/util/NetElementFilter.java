package de.fenlaren.vinets.io.graphml.util;

import de.fenlaren.vinets.structure.NetElement;

/**
 * <h3>Description</h3>
 * <br>
 * Is the superinterface of all other filters.<br>
 * Every filter has to accept at least Objects for which the implemented filter
 * should accept something.
 * 
 * @see NetElement
 */
public interface NetElementFilter {

	/**
	 * Returns true if the NetElementFilter accepts the object passed.
	 * 
	 * @param netElement -
	 *            the object to accept
	 * @return true if the NetElementFilter would accept netElement, false
	 *         otherwise
	 */
	public boolean accept(NetElement netElement);
}
