package de.fenlaren.vinets.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.fenlaren.vinets.MenuJobs;
import de.fenlaren.vinets.TestApp;
import de.fenlaren.vinets.algorithm.Configurable;
import de.fenlaren.vinets.algorithm.Configurator;
import de.fenlaren.vinets.algorithm.Parameter;
import de.fenlaren.vinets.control.GraphApplication;
import de.fenlaren.vinets.gui.options.Option;
import de.fenlaren.vinets.layout.kant.KantLayout;
import de.fenlaren.vinets.structure.Graph;
import de.fenlaren.vinets.structure.Node;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Layout menu jobs run from the window on freshly deployed graphs (every
 * node at the origin), and layout faults. The drawing area is
 * 1000 x 1000, so circular layouts centre on (500, 500).
 */
public class LayoutJobsTest {

	private static GraphApplication app;

	@BeforeClass
	public static void start() {
		app = TestApp.start();
	}

	private static String run(Graph g, String entry) throws Exception {
		MenuJobs.attach(app, g);
		return MenuJobs.run(app, entry);
	}

	private static double radius(Node n) {
		return n.getGeometry().getPosition().distance(500, 500);
	}

	/** How many nodes share each value of the key. */
	private static TreeMap<Object, Integer> count(Graph g, Function<Node, Object> key) {
		TreeMap<Object, Integer> m = new TreeMap<>();
		for (Iterator i = g.nodes(); i.hasNext();)
			m.merge(key.apply((Node) i.next()), 1, Integer::sum);
		return m;
	}

	/** Nodes by their distance from the centre, rounded. */
	private static String rings(Graph g) {
		return count(g, n -> Math.round(radius(n))).toString();
	}

	private static void assertDistinctPositions(Graph g) {
		Set seen = new HashSet();
		for (Iterator i = g.nodes(); i.hasNext();)
			assertTrue(seen.add(((Node) i.next()).getGeometry().getPosition()));
	}

	/** Nodes on the circle of radius 400, the rest strictly inside; returns those on it. */
	private static int onCircle(Graph g) {
		int on = 0;
		for (Iterator i = g.nodes(); i.hasNext();) {
			double r = radius((Node) i.next());
			if (Math.abs(r - 400) < 0.01)
				on++;
			else
				assertTrue("radius " + r, r < 399);
		}
		return on;
	}

	@Test
	public void randomLayout() throws Exception {
		Graph g = MenuJobs.cube();
		run(g, "Random Layout");
		assertDistinctPositions(g);
		for (Iterator i = g.nodes(); i.hasNext();) {
			Point2D p = ((Node) i.next()).getGeometry().getPosition();
			assertTrue(p.toString(), p.getX() >= 100 && p.getX() <= 900 && p.getY() >= 100 && p.getY() <= 900);
		}
	}

	@Test
	public void circularLayout() throws Exception {
		Graph g = MenuJobs.cube();
		String log = run(g, "Circular Layout");
		assertDistinctPositions(g);
		assertEquals(8, onCircle(g));
		assertTrue(log, log.contains("completed with " + Tools.countCrossings(g) + " crossings."));
	}

	/**
	 * Each triangle of the bowtie ends up on an arc of its own, so no edges cross.
	 * The fan, a pentagon with two chords from n0, has 2 crossings
	 * in the first order and none once the nodes are shifted round the circle.
	 */
	@Test
	public void circularCrossingReduction() throws Exception {
		Graph[] graphs = {MenuJobs.bowtie(), MenuJobs.graph(5, "01 12 23 34 40 02 03")};
		for (Graph g : graphs) {
			String log = run(g, "CircularCrossingReduction");
			assertDistinctPositions(g);
			assertEquals(5, onCircle(g));
			assertEquals(0, Tools.countCrossings(g));
			assertTrue(log, log.contains("Circular Crossing Reduction completed with 0 crossings."));
		}
	}

	/** The grid distances are asked in a dialog; its defaults are 100. */
	@Test
	public void gridAlign() throws Exception {
		Graph g = MenuJobs.cube();
		MenuJobs.attach(app, g);
		int k = 1;
		for (Iterator i = g.nodes(); i.hasNext(); k++) {
			Node n = (Node) i.next();
			n.getGeometry().setX(37 * k + 13);
			n.getGeometry().setY(101 * k + 7);
		}
		MenuJobs.run(app, "Grid Layout");
		for (Iterator i = g.nodes(); i.hasNext();) {
			Point2D p = ((Node) i.next()).getGeometry().getPosition();
			assertEquals(p.toString(), 0, p.getX() % 100, 0.01);
			assertEquals(p.toString(), 0, p.getY() % 100, 0.01);
		}
	}

	/** The x distance's range is 10 - 500. */
	@Test
	public void gridLayoutDialogStaysOpenOnADistanceOutsideItsRange() throws Exception {
		Graph g = MenuJobs.attach(app, MenuJobs.graph(1, ""));
		Node n = (Node) g.nodes().next();
		n.getGeometry().setX(60);
		final boolean[] stayedOpen = new boolean[1];
		TestApp.answer(d -> "Configuration".equals(d.getTitle()), d -> {
			JTextField x = TestApp.find(d, JTextField.class);
			x.setText("0");
			TestApp.button(d, "OK").doClick();
			stayedOpen[0] = d.isShowing();
			x.setText("50");
			TestApp.button(d, "OK").doClick();
		});
		SwingUtilities.invokeAndWait(() -> MenuJobs.action(app, "Grid Layout").actionPerformed(null));
		assertTrue(stayedOpen[0]);
		assertEquals(50, n.getGeometry().getX(), 0.01);
	}

	/** The DFS cycle offered first is put on the circle, the other nodes inside. */
	@Test
	public void tutteDfs() throws Exception {
		Graph g = MenuJobs.cube();
		assertTrue(run(g, "TutteLayout-DFS").contains("Nodes rearranged."));
		assertTrue(onCircle(g) >= 4);
	}

	/** The largest Boyer face, a square, on the circle, and a drawing without crossings. */
	@Test
	public void tutteBoyer() throws Exception {
		Graph g = MenuJobs.cube();
		assertTrue(run(g, "Tutte Layout Boyer-Faces").contains("Nodes rearranged."));
		assertEquals(4, onCircle(g));
		assertDistinctPositions(g);
		assertEquals(0, Tools.countCrossings(g));
	}

	@Test
	public void tutteDmp() throws Exception {
		Graph g = MenuJobs.cube();
		assertTrue(run(g, "Tutte Layout DMP-Faces").contains("Nodes rearranged."));
		assertEquals(4, onCircle(g));
		assertDistinctPositions(g);
		assertEquals(0, Tools.countCrossings(g));
	}

	/** The virtual nodes in the inner faces are removed again after the layout. */
	@Test
	public void tutteTriangulated() throws Exception {
		Graph g = MenuJobs.cube();
		assertTrue(run(g, "TutteTriangulatedBoyer").contains("Nodes rearranged."));
		assertEquals(8, g.countNodes());
		assertEquals(12, g.countEdges());
		assertEquals(4, onCircle(g));
		assertDistinctPositions(g);
		assertEquals(0, Tools.countCrossings(g));
	}

	/** Two rings: the outer square at radius 400, the inner one at 200. */
	@Test
	public void boyerCycleLayout() throws Exception {
		Graph g = MenuJobs.cube();
		assertTrue(run(g, "Boyer CycleLayout").contains("Nodes rearranged"));
		assertEquals("{200=4, 400=4}", rings(g));
		assertDistinctPositions(g);
	}

	/**
	 * The second ring of a wheel is the hub alone. The rim goes
	 * on the outer ring, the hub on the inner one.
	 */
	@Test
	public void boyerCycleLayoutNewOnAWheel() throws Exception {
		Graph g = MenuJobs.wheel();
		assertTrue(run(g, "BoyerCyleLayoutNeu").contains("Nodes rearranged"));
		assertEquals("{200=1, 400=5}", rings(g));
	}

	/** Breadth-first levels of the cube as rows from the top: 1, 3, 3, 1 nodes. */
	@Test
	public void boyerLevelLayout() throws Exception {
		Graph g = MenuJobs.cube();
		assertTrue(run(g, "Boyer LevelLayout").contains("Nodes rearranged."));
		assertEquals("[1, 3, 3, 1]", count(g, n -> n.getGeometry().getY()).values().toString());
		assertDistinctPositions(g);
	}

	/** The same levels on circles around the chosen node in the centre. */
	@Test
	public void boyerLevelCircleLayout() throws Exception {
		Graph g = MenuJobs.cube();
		assertTrue(run(g, "BoyerLevelCircleLayout").contains("Nodes rearranged."));
		assertEquals("{0=1, 125=3, 250=3, 375=1}", rings(g));
	}

	@Test
	public void kantDrawsTheOctahedronWithoutCrossings() throws Exception {
		Graph g = MenuJobs.octahedron();
		assertTrue(run(g, "Straight Line Planar (Kant)").contains("Kant Layout applied"));
		assertDistinctPositions(g);
		assertEquals(0, Tools.countCrossings(g));
	}

	/** Kant on a graph with a cut vertex says why it refuses; its face walk used to throw at random. */
	@Test
	public void kantRefusesTheBowtie() throws Exception {
		for (int i = 0; i < 20; i++) {
			String log = run(MenuJobs.bowtie(), "Straight Line Planar (Kant)");
			assertTrue(log, log.contains("biconnected"));
		}
	}

	/**
	 * On some embeddings of the fan a face holds every node of the outer face,
	 * and the search for its ends went round the outer face for ever. Removing a node that
	 * separates the graph together with n0 put n0 twice on the outer face, so the fan was
	 * drawn with crossings and the hexagon fan threw. The node order, and so the embedding,
	 * changes from graph to graph, hence many fans.
	 */
	@Test(timeout = 30000)
	public void kantEndsOnTheFan() throws Exception {
		for (int i = 0; i < 200; i++) {
			Graph g = MenuJobs.attach(app, i % 2 == 0 ? MenuJobs.graph(5, "01 12 23 34 40 02 03")
					: MenuJobs.graph(6, "01 12 23 34 45 50 02 03 04"));
			Parameter p = new Parameter(g, null);
			KantLayout kant = new KantLayout();
			assertTrue(p.getMessage(), kant.accept(p));
			String log = kant.execute(p).getMessage();
			assertTrue(log, log.startsWith("Kant Layout failed")
					|| log.startsWith("Kant Layout applied") && Tools.countCrossings(g) == 0);
		}
	}

	/**
	 * The menu's one TutteLayoutDMP, after a planar graph,
	 * refuses the non-planar biconnected K5 and leaves it as it is.
	 */
	@Test
	public void tutteDmpRefusesK5AfterAPlanarGraph() throws Exception {
		assertTrue(run(MenuJobs.octahedron(), "Tutte Layout DMP-Faces").contains("Nodes rearranged."));
		Graph k5 = MenuJobs.k5();
		String log = run(k5, "Tutte Layout DMP-Faces");
		assertFalse(log, log.contains("Nodes rearranged."));
		assertTrue(log, log.contains("not planar"));
		for (Iterator i = k5.nodes(); i.hasNext();)
			assertEquals(new Point2D.Double(0, 0), ((Node) i.next()).getGeometry().getPosition());
	}

	/**
	 * Answering "Draw nonplanar graph?" with no leaves K5 where it
	 * is. The options are taken as offered, except that one.
	 */
	@Test
	public void tutteBoyerDoesNotDrawANonplanarGraphWhenToldNot() throws Exception {
		Graph k5 = MenuJobs.k5();
		MenuJobs.attach(app, k5);
		TutteLayoutBoyer tutte = new TutteLayoutBoyer();
		final Parameter p = new Parameter(k5, null);
		assertTrue(tutte.accept(p));
		final List offered = new ArrayList();
		tutte.queryConfigurationOptions(new Configurator() {
			private void put(String key, Object value) {
				offered.add(key);
				p.setProperty(key, TutteLayout.PLANARITY.equals(key) ? Boolean.FALSE : value);
			}
			public void addBooleanOption(String k, Boolean v, String t, String d) { put(k, v); }
			public void addIntegerOption(String k, Integer v, Integer min, Integer max, String t, String d) { put(k, v); }
			public void addDoubleOption(String k, Double v, Double min, Double max, String t, String d) { put(k, v); }
			public void addSelectOption(String k, Object v, Object[] vs, String[] ts, String t, String d) { put(k, v); }
			public void addTextOption(String k, String v, boolean single, String t, String d) { put(k, v); }
			public void addOption(Option o) { put(o.getName(), o.getValue()); }
			public Parameter getParameterObject() { return p; }
			public void subQuery(Configurable c) { c.queryConfigurationOptions(this, p.getGraph()); }
		}, k5);
		assertTrue(offered.contains(TutteLayout.PLANARITY));
		tutte.execute(p);
		for (Iterator i = k5.nodes(); i.hasNext();)
			assertEquals(new Point2D.Double(0, 0), ((Node) i.next()).getGeometry().getPosition());
	}
}
