package de.fenlaren.vinets.control;

import de.fenlaren.vinets.structure.Graph;
import de.fenlaren.vinets.structure.NetElement;
import de.fenlaren.vinets.util.ListenerMulticastProxy;
import de.fenlaren.vinets.util.TypeFilterIterator;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.NoSuchElementException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * Keeps track of the currently selected NetElements and notifies
 * registered SelectionListeners about changes.
 */
public class SelectionManager
{
	/*------------------------------------------------------------------
	  ---------------------< Members >---------------------------------
	  ------------------------------------------------------------------*/

	private static final GraphApplication controller = GraphApplication.getInstance();

	/**
	 * Live views from getSelected() read this field on every call, so they follow the new set that
	 * clear() installs.
	 */
	private Collection currSelection;

	private final RemoveSelectionAction removeAct;

	private final ListenerMulticastProxy proxyGen;
	/**
	 * Each call on the proxy is forwarded to all registered listeners.
	 */
	private final SelectionListener proxy;


	/*------------------------------------------------------------------
	  ---------------------< Constructors >-----------------------------
	  ------------------------------------------------------------------*/

	public SelectionManager()
	{
		super();

		currSelection = new HashSet();

		removeAct = new RemoveSelectionAction();
		proxyGen = new ListenerMulticastProxy( SelectionListener.class );
		proxy = (SelectionListener) proxyGen.getProxyObject();
	}

	/*------------------------------------------------------------------
	  ---------------------< public Methods >--------------------------
	  ------------------------------------------------------------------*/


	/**
	 * @param listener
	 */
	public void addSelectionListener( SelectionListener listener )
	{
		proxyGen.addListener( listener );
	}


	/**
	 * @param listener
	 */
	public void removeSelectionListener( SelectionListener listener )
	{
		proxyGen.removeListener( listener );
	}


	/**
	 * Drops the current selection without unselecting the representations.
	 */
	public void clear()
	{
		// Listeners are told, but representations stay marked as selected. Use removeAll() to
		// unselect them.
		proxy.clearSelection();
		currSelection = new HashSet();
		removeAct.setEnabled(false);
	}


	/**
	 * @param elem
	 * @return <code>true</code> if the element was not selected before
	 */
	public boolean add( NetElement elem )
	{
		// Set semantics: adding an element that is already selected fires no event and returns
		// false.
		if ( currSelection.add(elem) ) {
			select(elem);
			return true;
		}
		else
			return false;
	}


	/**
	 * @param elemSet
	 */
	public void add( Collection elemSet )
	{
		// Listeners get the collection event first, then one addSelection per newly added element.
		proxy.addSelection( elemSet );

		Iterator it = elemSet.iterator();
		while ( it.hasNext() )
			add( (NetElement)it.next() );
	}


	/**
	 * @param elem
	 * @return <code>true</code> if the element was selected before
	 */
	public boolean remove( NetElement elem )
	{
		if ( currSelection.remove( elem ) ) {
			unselect( elem );
			return true;
		}
		else
			return false;
	}


	/**
	 * @param elemSet
	 */
	public void remove( Collection elemSet )
	{
		proxy.removeSelection( elemSet );

		Iterator it = elemSet.iterator();
		while ( it.hasNext() )
			remove( (NetElement)it.next() );
	}


	/**
	 * Unselects all selected elements.
	 */
	public void removeAll()
	{
		// Listeners get only clearSelection, not one removeSelection per element. Removing through
		// the set iterator bypasses unselect().
		proxy.clearSelection();

		Iterator it = currSelection.iterator();
		while ( it.hasNext() ) {
			NetElement elem = (NetElement)it.next();
			elem.getRepresentation().setSelected(false);
			it.remove();
		}
		removeAct.setEnabled(false);
	}


	public boolean isEmpty()
	{
		return currSelection.size() == 0;
	}


	/**
	 * @param elem
	 * @return <code>true</code> if the element is selected
	 */
	public boolean contains( NetElement elem )
	{
		return currSelection.contains( elem );
	}


	public int countSelected()
	{
		return currSelection.size();
	}


	/**
	 * @param elemtype
	 * @return the number of selected elements of the given type
	 */
	public int countSelected( Class elemtype )
	{
		int cntSelected = 0;
		Iterator itfiltered =
            new TypeFilterIterator( currSelection.iterator(), elemtype ) ;
		while ( itfiltered.hasNext() ) {
			itfiltered.next();
			cntSelected++;
		}
		return cntSelected;
	}


	public Iterator iterator()
	{
		return new SelectionIterator();
	}


	/**
	 * @param elemType
	 * @return an iterator over the selected elements of the given type
	 */
	public Iterator iterator( Class elemType )
	{
		return new TypeFilterIterator( currSelection.iterator(), elemType );
	}


	/**
	 * @return the only selected element
	 * @throws IllegalStateException if not exactly one element is selected
	 */
	public NetElement getSingleSelected()
	{
		if (currSelection.size() != 1)
			throw new IllegalStateException( "A single selected element is expected" + ", but there are" + currSelection.size());
		// The size check above guarantees exactly one element.
		return (NetElement)currSelection.iterator().next();
	}


	/**
	 * @return a live view of the selection
	 */
	public Collection getSelected()
	{
		// A new live view is returned on each call. It reflects later changes, and removing
		// through its iterator unselects the element.
		return new SelectionSet();
	}


	public Action getRemoveAction()
	{
		return removeAct;
	}


	/*------------------------------------------------------------------
	  ---------------------< internal Methods >-------------------------
	  ------------------------------------------------------------------*/


	/**
	 * @param elem
	 */
	private void select( NetElement elem )
	{
		proxy.addSelection( elem );

		elem.getRepresentation().setSelected(true);

		//element added, so allow removing with the shortcut now
		removeAct.setEnabled(true);
	}


	/**
	 * @param elem
	 */
	private void unselect( NetElement elem )
	{
		proxy.removeSelection( elem );
		elem.getRepresentation().setSelected(false);

		// The delete action stays enabled only while something remains selected.
		removeAct.setEnabled( !currSelection.isEmpty() );
	}



	/*------------------------------------------------------------------
	  ----------------------< intern Classes >-------------------------
	  ------------------------------------------------------------------*/


	/**
	 * Set view of the current selection.
	 */
	private class SelectionSet extends AbstractSet
	{
		public int size()
		{
			return currSelection.size();
		}


		public Iterator iterator()
		{
			return new SelectionIterator();
		}
	}


	/**
	 * Iterator over the selection that unselects elements on removal.
	 */
	private class SelectionIterator implements Iterator
	{
		private Iterator it;

		private NetElement next;


		public SelectionIterator()
		{
			it = currSelection.iterator();
		}


		public boolean hasNext()
		{
			return it.hasNext();
		}


		public Object next() throws NoSuchElementException
		{
			if ( it.hasNext() ) {
				next = (NetElement)it.next();
				return next;
			}
			else
				throw new NoSuchElementException();
		}


		public void remove() throws IllegalStateException
		{
			// Calling remove before next(), or twice in a row, throws.
			if ( next == null )
				throw new IllegalStateException();

			it.remove();
			unselect(next);
			next = null;
		}
	}


	/**
	 * Removes all selected elements from their graphs.
	 */
	private class RemoveSelectionAction extends AbstractAction
	{
		private RemoveSelectionAction() {
			super( "Remove selection" );
			putValue( LONG_DESCRIPTION, "Remove all selected NetElements." );
			putValue(
				ACCELERATOR_KEY,
				KeyStroke.getKeyStroke( KeyEvent.VK_DELETE, 0 )
			);
			// The action starts disabled; select() enables it once something is selected.
			setEnabled(false);
		}


		public void actionPerformed( ActionEvent event )
		{
			Iterator it = currSelection.iterator();
			while ( it.hasNext() ) {
				NetElement elem = (NetElement)it.next();
				// Each selected element's host is cast to Graph. An edge removed with its node
				// has no host any more.
				Graph graph = (Graph) elem.getHost();
				if (graph != null)
					graph.remove(elem);
			}
			// The elements are gone from their graphs, so the selection is dropped without
			// unselecting their representations.
			clear();
			controller.update();
		}
	}
}
