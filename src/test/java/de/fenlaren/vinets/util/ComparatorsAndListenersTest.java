/*
 * Checks that the X and Y node comparators order nodes by a coordinate even when the positions
 * differ by less than one unit, and that the selection manager tells each listener of a clear even
 * when listeners unsubscribe while being told. It also checks that the multicast proxy answers
 * equals and hashing like an ordinary object.
 */
package de.fenlaren.vinets.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.fenlaren.vinets.TestApp;
import de.fenlaren.vinets.control.SelectionListener;
import de.fenlaren.vinets.control.SelectionManager;
import de.fenlaren.vinets.geometry.NetElementGeometry;
import de.fenlaren.vinets.structure.Graph;
import de.fenlaren.vinets.structure.GraphType;
import de.fenlaren.vinets.structure.NetElement;
import de.fenlaren.vinets.structure.Node;
import de.fenlaren.vinets.structure.SimpleGraph;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/**
 * The node comparators by position, and the multicast proxy the selection and the DFS
 * tell their listeners through.
 */
public class ComparatorsAndListenersTest {

	/**
	 * Attaches a geometry so the comparators have a position to read.
	 */
	private static Node node(Graph g, String name, double x, double y) {
		Node n = g.createNode(name);
		n.setGeometry(new NetElementGeometry(n, x, y));
		return n;
	}

	@Test
	public void nodesLessThanOneApartAreOrderedByTheirPosition() {
		Graph g = new SimpleGraph(GraphType.UNDIRECTED);
		// The x values differ by only 0.5, while y runs the other way (50 against 0), so a
		// comparison by y would give the opposite sign.
		Node left = node(g, "a", 10.0, 50.0);
		Node right = node(g, "b", 10.5, 0.0);
		assertTrue(new XComparator().compare(left, right) < 0);
		assertTrue(new XComparator().compare(right, left) > 0);

		Node top = node(g, "c", 50.0, 10.0);
		Node below = node(g, "d", 0.0, 10.5);
		assertTrue(new YComparator().compare(top, below) < 0);
		assertTrue(new YComparator().compare(below, top) > 0);
	}

	/** A selection listener that counts the clear calls and stops listening at the first. */
	private static class OneShotListener implements SelectionListener {
		final SelectionManager manager;
		int cleared;

		OneShotListener(SelectionManager manager) {
			this.manager = manager;
			manager.addSelectionListener(this);
		}

		/**
		 * Leaving inside the notification is the case under test.
		 */
		public void clearSelection() {
			cleared++;
			manager.removeSelectionListener(this);
		}

		public void addSelection(NetElement elem) {
		}

		public void removeSelection(NetElement elem) {
		}

		public void addSelection(Collection elemSet) {
		}

		public void removeSelection(Collection elemSet) {
		}
	}

	@Test
	public void listenersMayLeaveWhileToldAndTheProxyIsAnObject() {
		TestApp.start();
		SelectionManager manager = new SelectionManager();
		OneShotListener first = new OneShotListener(manager);
		OneShotListener second = new OneShotListener(manager);
		// Both listeners remove themselves during this call; a count of 1 each shows neither was
		// skipped nor told twice.
		manager.clear();
		assertEquals(1, first.cleared);
		assertEquals(1, second.cleared);

		Object proxy = new ListenerMulticastProxy(SelectionListener.class).getProxyObject();
		Set set = new HashSet();
		// Holding the proxy in a hash set calls its hashCode and equals.
		set.add(proxy);
		assertTrue(set.contains(proxy));
		assertTrue(proxy.equals(proxy));
	}
}
