/*
 * Checks that a node's geometry keeps fractional values, both for its own size and for the global
 * size derived inside a graph geometry of 500 x 400.
 */
package de.fenlaren.vinets.geometry;

import static org.junit.Assert.assertEquals;

import de.fenlaren.vinets.structure.Graph;
import de.fenlaren.vinets.structure.GraphType;
import de.fenlaren.vinets.structure.Node;
import de.fenlaren.vinets.structure.SimpleGraph;

import org.junit.Test;

public class NetElementGeometryTest {

	/** The size and the global size keep their fractions. */
	@Test
	public void sizesKeepTheirFractions() {
		Graph g = new SimpleGraph(GraphType.UNDIRECTED);
		g.setGeometry(new NetElementGeometry(g, 0, 0, 500, 400));
		Node n = g.createNode();
		NetElementGeometry geo = new NetElementGeometry(n, 10, 10, 30.5, 20.25);
		n.setGeometry(geo);
		assertEquals(30.5, geo.getSize().getWidth(), 0);
		assertEquals(20.25, geo.getSize().getHeight(), 0);
		// The expected global size is 30.5 × 0.5 by 20.25 × 0.4, compared with a tiny tolerance,
		// so rounding to whole units would fail.
		assertEquals(15.25, geo.getGlobalSize().getWidth(), 1e-9);
		assertEquals(8.1, geo.getGlobalSize().getHeight(), 1e-9);
	}
}
