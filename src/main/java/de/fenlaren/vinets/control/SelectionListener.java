package de.fenlaren.vinets.control;

import de.fenlaren.vinets.structure.NetElement;

import java.util.Collection;

/**
 * Receives notifications about changes of the selection.
 */
public interface SelectionListener
{

	/**
	 * This method will be invoked as soon as all previously selected
	 * elements become unselected, caused by a click into empty space,
	 * or the call of SelectionManager.removeAll().
	 */
	public void clearSelection();


	/**
	 * This method will be invoked when the specified element has been
	 * added to current selection.
	 *
	 * @param elem
	 */
	public void addSelection( NetElement elem );


	/**
	 * This method will be invoked when the specified element has been
	 * removed from current selection.
	 *
	 * @param elem
	 */
	public void removeSelection( NetElement elem );


	/**
	 * This method will be invoked when the specified elements have been
	 * added to current selection.
	 *
	 * @param elemSet    Collection of elements.
	 */
	public void addSelection( Collection elemSet );


	/**
	 * This method will be invoked when the specified elements have been
	 * removed from current selection.
	 *
	 * @param elemSet    Collection of elements.
	 */
	public void removeSelection( Collection elemSet );

}
