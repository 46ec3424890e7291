package de.fenlaren.vinets.structure;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

/** Faces as the planarity algorithms and the Kant layout build them. */
public class FaceTest {

	private static Face face(NetElement... elements) {
		Face f = new Face();
		for (NetElement e : elements)
			f.addLast(e);
		return f;
	}

	/** A chain goes into the face, and a rotated face hashes alike. */
	@Test
	public void insertAsChainAndRotatedFacesInAHashSet() {
		Graph g = new SimpleGraph(GraphType.UNDIRECTED);
		Node a = g.createNode("a"), b = g.createNode("b"), c = g.createNode("c");
		Edge ab = (Edge) g.createEdge(a, b), bc = (Edge) g.createEdge(b, c), ca = (Edge) g.createEdge(c, a);

		Face f = face(a, ab, b);
		f.insertAsChain(b, face(bc, c, ca));
		assertEquals(Arrays.asList(a, b, c), f.nodeList());
		assertEquals(6, f.length());

		Face abc = face(a, ab, b, bc, c, ca), bca = face(b, bc, c, ca, a, ab);
		assertEquals(abc, bca);
		assertEquals(1, new HashSet(Arrays.asList(abc, bca)).size());
	}
}
