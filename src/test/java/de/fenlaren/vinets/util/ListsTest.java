package de.fenlaren.vinets.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.fenlaren.vinets.structure.Edge;
import de.fenlaren.vinets.structure.Graph;
import de.fenlaren.vinets.structure.GraphType;
import de.fenlaren.vinets.structure.Node;
import de.fenlaren.vinets.structure.SimpleGraph;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import org.junit.Test;

/**
 * The lists the algorithms and layouts rest on: CompositeList with embedded sublists, and
 * the cyclic EdgeList.
 */
public class ListsTest {

	private static List contents(CompositeList l) {
		List out = new ArrayList();
		for (Iterator it = l.iterator(); it.hasNext();) {
			out.add(it.next());
		}
		return out;
	}

	private static CompositeList list(Object... objs) {
		return new CompositeList(Arrays.asList(objs));
	}

	@Test
	public void iteratorRemoveAndSetKeepTheListRight() {
		CompositeList l = list("a");
		TwoWayIterator it = l.iterator();
		it.next();
		it.remove();
		assertEquals(0, l.size());
		assertTrue(l.isEmpty());
		try {
			l.getFirst();
			fail("getFirst on an emptied list");
		} catch (NoSuchElementException expected) {
		}

		l = list("a", "b", "c");
		it = l.iterator();
		it.next();
		it.set("x");
		it.next();
		it.previous();
		it.set("y");
		assertEquals(Arrays.asList("x", "y", "c"), contents(l));
	}

	@Test
	public void embeddedListsStayInsideTheirHost() {
		// A sublist followed by a host element takes in another list at its end, and one
		// preceded by a host element takes in a list at its front.
		CompositeList host = list("h");
		CompositeList sub = list("x");
		host.addLast(sub);
		host.addLast("z");
		sub.addLast(list("y"));
		sub.addFirst(list("w"));
		assertEquals(Arrays.asList("h", "w", "x", "y", "z"), contents(host));
		assertEquals(5, host.size());

		// Removing the sublist's first element leaves nothing before the iterator.
		TwoWayIterator it = sub.iterator();
		it.next();
		it.remove();
		assertFalse(it.hasPrevious());
		assertEquals(Arrays.asList("x", "y"), contents(sub));

		// An empty sublist is simply taken out of its host.
		CompositeList empty = new CompositeList();
		host.addLast(empty);
		assertSame(host, empty.remove());
		assertNull(empty.getHost());
	}

	@Test
	public void edgeListsOfOneCycleAndInsertingIntoAnEmptyList() {
		Graph g = new SimpleGraph(GraphType.UNDIRECTED);
		Node a = g.createNode("a");
		Node b = g.createNode("b");
		Node c = g.createNode("c");
		Edge ab = (Edge) g.createEdge(a, b);
		Edge bc = (Edge) g.createEdge(b, c);
		Edge ca = (Edge) g.createEdge(c, a);
		EdgeList cycle = new EdgeList(Arrays.asList(ab, bc, ca));
		EdgeList rotated = new EdgeList(Arrays.asList(bc, ca, ab));
		assertEquals(cycle, rotated);
		assertEquals(cycle.hashCode(), rotated.hashCode());

		EdgeList empty = new EdgeList();
		assertSame(ab, empty.addBefore(null, cycle).getEdge());
		assertEquals(cycle.toString(), empty.toString());
	}
}
