/*
 * Checks the planar embedders on the cube, which is planar, and on K5, which is not. Each test
 * builds its graphs fresh and wraps them in a Parameter with a null second argument. For the cube
 * the face counts, face sizes and per-node edge orders are compared with what Euler's formula and
 * the node degrees give. For K5 no faces and a NOT planar message are expected.
 */
package de.fenlaren.vinets.algorithm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.fenlaren.vinets.algorithm.boyer.BoyerFaceConversion;
import de.fenlaren.vinets.algorithm.boyer.BoyerPlanarEmbedder;
import de.fenlaren.vinets.algorithm.dmp.DMPPlanarEmbedder;
import de.fenlaren.vinets.structure.Face;
import de.fenlaren.vinets.structure.Graph;
import de.fenlaren.vinets.structure.GraphType;
import de.fenlaren.vinets.structure.Node;
import de.fenlaren.vinets.structure.SimpleGraph;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import org.junit.Test;

/**
 * The planarity jobs, DMP Planarity and BoyerFaceFinder, run as the menu runs them,
 * and the edge ordering of the BoyerPlanarEmbedder.
 */
public class PlanarityTest {

	/** The cube: nodes 0..7, an edge between two nodes that differ in one bit. */
	private static Graph cube() {
		Graph g = new SimpleGraph(GraphType.UNDIRECTED);
		Node[] n = new Node[8];
		for (int i = 0; i < 8; i++) {
			n[i] = g.createNode("n" + i);
		}
		for (int i = 0; i < 8; i++) {
			for (int bit = 1; bit < 8; bit <<= 1) {
				// Each edge is created once, from its lower end: for i = 5 (binary 101) only bit 2
				// is clear, giving the edge n5–n7. Eight nodes with three bits each, halved, give
				// 12 edges.
				if ((i & bit) == 0) {
					g.createEdge(n[i], n[i | bit]);
				}
			}
		}
		return g;
	}

	private static Graph k5() {
		Graph g = new SimpleGraph(GraphType.UNDIRECTED);
		Node[] n = new Node[5];
		for (int i = 0; i < 5; i++) {
			n[i] = g.createNode("n" + i);
			// Joins each new node to all earlier ones, so K5 gets 4+3+2+1 = 10 edges.
			for (int j = 0; j < i; j++) {
				g.createEdge(n[j], n[i]);
			}
		}
		return g;
	}

	@Test
	public void dmpPlanarity() {
		Graph cube = cube();
		assertEquals(12, cube.countEdges());
		DMPPlanarEmbedder dmp = new DMPPlanarEmbedder();
		Parameter p = new Parameter(cube, null);
		assertTrue(dmp.accept(p));
		dmp.execute(p);
		assertTrue(dmp.isPlanar());
		int faces = 0;
		for (Iterator i = dmp.faces(); i.hasNext(); i.next()) {
			faces++;
		}
		// By Euler's formula for a connected plane graph, V − E + F = 2, so 8 − 12 + F = 2 gives 6
		// faces.
		assertEquals(6, faces);

		dmp = new DMPPlanarEmbedder();
		p = new Parameter(k5(), null);
		assertTrue(dmp.accept(p));
		dmp.execute(p);
		assertFalse(dmp.isPlanar());
		assertNull(dmp.faces());
		assertTrue(p.getMessage().contains("NOT planar"));
	}

	@Test
	public void boyerFaceFinder() {
		BoyerFaceConversion bfc = new BoyerFaceConversion();
		Parameter p = new Parameter(cube(), null);
		assertTrue(bfc.accept(p));
		bfc.execute(p);
		assertTrue(bfc.isPlanar());
		Collection faces = (Collection) p.getProperty(BoyerFaceConversion.FACES);
		assertEquals(6, faces.size());
		for (Iterator i = faces.iterator(); i.hasNext();) {
			// Every face of the cube is a square, so each has 4 edges.
			assertEquals(4, ((Face) i.next()).countEdges());
		}

		bfc = new BoyerFaceConversion();
		p = new Parameter(k5(), null);
		assertTrue(bfc.accept(p));
		bfc.execute(p);
		assertFalse(bfc.isPlanar());
		assertNull(bfc.getFacesCollection());
		assertTrue(p.getMessage().contains("NOT planar"));
	}

	@Test
	public void cyclicEdgeOrdering() {
		Graph cube = cube();
		BoyerPlanarEmbedder embedder = new BoyerPlanarEmbedder();
		// execute is called without accept here. The cube is 3-regular, so every node's cyclic
		// order must list exactly its 3 incident edges.
		embedder.execute(new Parameter(cube, null));
		assertTrue(embedder.isPlanar());
		HashMap order = embedder.getCyclicEdgeOrdering();
		assertEquals(8, order.size());
		for (Iterator i = cube.nodes(); i.hasNext();) {
			Node node = (Node) i.next();
			ArrayList edges = (ArrayList) order.get(node);
			assertEquals(3, edges.size());
			HashSet incident = new HashSet();
			for (Iterator j = node.incidentEdges(); j.hasNext();) {
				incident.add(j.next());
			}
			assertEquals(incident, new HashSet(edges));
		}
	}

	/** Two opposite arcs and a self-loop: the loop is left out, the arcs bound a face of their own. */
	@Test
	public void parallelArcsAndSelfLoop() {
		Graph g = new SimpleGraph(GraphType.DIRECTED);
		Node a = g.createNode("a"), b = g.createNode("b"), c = g.createNode("c");
		g.createEdge(a, b);
		g.createEdge(b, a);
		g.createEdge(b, c);
		g.createEdge(c, a);
		g.createEdge(a, a);
		BoyerFaceConversion bfc = new BoyerFaceConversion();
		Parameter p = new Parameter(g, null);
		bfc.execute(p);
		assertTrue(bfc.isPlanar());
		// Node a touches a→b, b→a, c→a and the loop a→a; its order keeps 3 entries, with the loop
		// left out.
		assertEquals(3, ((ArrayList) bfc.getCyclicEdgeOrdering().get(a)).size());
		assertEquals(3, bfc.getFacesCollection().size());
	}
}
