package de.fenlaren.vinets.control;

import de.fenlaren.vinets.structure.NetElement;

import java.util.Collection;

/**
 * Default adapters for SelectionListener
 */
public class SelectionAdapter implements SelectionListener
{

	/**
	 * Do nothing.
	 *
	 * @see de.fenlaren.vinets.control.SelectionListener#clearSelection()
	 */
	public void clearSelection()
	{
	}


	/**
	 * Do nothing.
	 *
	 * @see de.fenlaren.vinets.control.SelectionListener#addSelection(NetElement)
	 */
	public void addSelection( NetElement elem )
	{
	}


	/**
	 * Do nothing.
	 *
	 * @see de.fenlaren.vinets.control.SelectionListener#removeSelection(NetElement)
	 */
	public void removeSelection( NetElement elem )
	{
	}


	/**
	 * Do nothing.
	 *
	 * @see de.fenlaren.vinets.control.SelectionListener#addSelection(Collection)
	 */
	public void addSelection( Collection elemSet )
	{
	}


	/**
	 * Do nothing.
	 *
	 * @see de.fenlaren.vinets.control.SelectionListener#removeSelection(Collection)
	 */
	public void removeSelection( Collection elemSet )
	{
	}

}
