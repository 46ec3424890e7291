/*
 * Checks two drawing details with the application started once: where a caption counts as hit, and
 * how a node is named when the preferences hold no template name.
 */
package de.fenlaren.vinets.graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.fenlaren.vinets.TestApp;
import de.fenlaren.vinets.control.ConfigurationFile;
import de.fenlaren.vinets.structure.Edge;
import de.fenlaren.vinets.structure.Graph;
import de.fenlaren.vinets.structure.GraphType;
import de.fenlaren.vinets.structure.Node;
import de.fenlaren.vinets.structure.SimpleGraph;

import java.awt.geom.Point2D;

import org.junit.BeforeClass;
import org.junit.Test;

/** Captions and the node template. */
public class DrawingTest {

	@BeforeClass
	public static void start() {
		TestApp.start();
	}

	/** A caption is hit above its baseline, where its text is drawn. */
	@Test
	public void captionIsHitAboveItsBaseline() {
		Graph g = new SimpleGraph(GraphType.UNDIRECTED);
		Edge e = (Edge) g.createEdge(g.createNode(), g.createNode());
		Caption c = new StraightEdgeRepresentation(e).getCaption();
		c.setHeight(10);
		c.setWidth(30);
		c.setX(100);
		c.setY(200);
		// The caption has its baseline at y 200 and a height of 10, so y 195 falls inside its text
		// box and y 205 falls below it.
		assertTrue(c.isHitBy(new Point2D.Double(110, 195)));
		assertFalse(c.isHitBy(new Point2D.Double(110, 205)));
	}

	/** Without a stored template name a new node is named by its id. */
	@Test
	public void unnamedNodeTakesItsIdWithoutStoredTemplateName() {
		ConfigurationFile prefs = TestApp.start().getPrefs();
		String key = "deploy.SimpleGraph.name", stored = prefs.getSingleValue(key);
		// The stored template name is removed from the preferences and put back in the finally
		// block, so later tests see it again.
		prefs.removeValue(key, stored);
		try {
			DeployGraph d = new DeploySimpleGraph();
			// The class name is set by hand and matches the SimpleGraph part of the removed key.
			d.className = "SimpleGraph";
			d.createTemplates(new SimpleGraph(GraphType.UNDIRECTED));
			Node n = new SimpleGraph(GraphType.UNDIRECTED).createNode();
			d.deployNode(n);
			assertEquals(n.getID().toString(), n.getName());
		} finally {
			prefs.setSingleValue(key, stored);
		}
	}
}
