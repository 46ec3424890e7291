package de.fenlaren.vinets.algorithm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.fenlaren.vinets.MenuJobs;
import de.fenlaren.vinets.TestApp;
import de.fenlaren.vinets.algorithm.boyer.BoyerFaceConversion;
import de.fenlaren.vinets.algorithm.dfs.DFS;
import de.fenlaren.vinets.algorithm.dfs.DFSLowPointCalculation;
import de.fenlaren.vinets.control.AlgorithmExecuterAction;
import de.fenlaren.vinets.control.GraphApplication;
import de.fenlaren.vinets.structure.Edge;
import de.fenlaren.vinets.structure.Face;
import de.fenlaren.vinets.structure.Graph;
import de.fenlaren.vinets.structure.Node;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.Action;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Algorithm menu jobs DFS, Low Points, Connectivity and Large Cycle run from
 * the window, the Boyer face walk through a cut vertex, and every Algorithm and
 * Layout entry on tiny graphs.
 */
public class AlgorithmJobsTest {

	private static GraphApplication app;

	@BeforeClass
	public static void start() {
		app = TestApp.start();
	}

	private static int dfi(Node n) {
		return n.getIntLabel(DFS.DFI_KEY);
	}

	@Test
	public void dfsNumbersEveryNodeAndTypesEveryEdge() throws Exception {
		Graph g = MenuJobs.bowtie();
		MenuJobs.attach(app, g);
		assertTrue(MenuJobs.run(app, "DFS").contains("DFS finished"));
		Set numbers = new HashSet();
		for (Iterator i = g.nodes(); i.hasNext();)
			numbers.add(Integer.valueOf(dfi((Node) i.next())));
		assertEquals(new HashSet(Arrays.asList(1, 2, 3, 4, 5)), numbers);
		int tree = 0;
		for (Iterator i = g.edges(); i.hasNext();) {
			Object type = ((Edge) i.next()).getLabel(DFS.EDGE_TYPE_KEY);
			assertTrue(type == DFS.TREE_EDGE || type == DFS.BACK_EDGE);
			if (type == DFS.TREE_EDGE)
				tree++;
		}
		assertEquals(4, tree);
	}

	/** The cut vertex n2 reaches the root; the other nodes reach the first node of their triangle. */
	@Test
	public void lowPointsOfTheBowtie() throws Exception {
		Graph g = MenuJobs.bowtie();
		MenuJobs.attach(app, g);
		assertTrue(MenuJobs.run(app, "Low Points").contains("Finished Low Points"));
		assertEquals(1, MenuJobs.node(g, "n2").getIntLabel(DFSLowPointCalculation.LOWPOINT_KEY));
		String[][] triangles = {{"n0", "n1", "n2"}, {"n2", "n3", "n4"}};
		for (int t = 0; t < 2; t++) {
			int first = Integer.MAX_VALUE;
			for (int i = 0; i < 3; i++)
				first = Math.min(first, dfi(MenuJobs.node(g, triangles[t][i])));
			for (int i = 0; i < 3; i++)
				if (!triangles[t][i].equals("n2"))
					assertEquals(first, MenuJobs.node(g, triangles[t][i])
						.getIntLabel(DFSLowPointCalculation.LOWPOINT_KEY));
		}
	}

	@Test
	public void connectivityFindsTheCutVertex() throws Exception {
		MenuJobs.attach(app, MenuJobs.bowtie());
		String log = MenuJobs.run(app, "Connectivity");
		assertTrue(log, log.contains("Connected  : true, connected parts biconnected : false"));
		assertTrue(log, log.contains("Cut vertices: [n2]"));
	}

	/** The reported nodes, in order, are a cycle of the cube. */
	@Test
	public void largeCycleIsACycle() throws Exception {
		Graph g = MenuJobs.cube();
		MenuJobs.attach(app, g);
		String log = MenuJobs.run(app, "Large Cycle");
		String[] names = log.substring(log.indexOf("Nodes : ") + 8).trim().split(", *");
		assertTrue(log, log.startsWith("Large Cycle has " + names.length + " nodes."));
		assertTrue(log, names.length >= 4);
		assertEquals(names.length, new HashSet(Arrays.asList(names)).size());
		for (int i = 0; i < names.length; i++) {
			Node a = MenuJobs.node(g, names[i]), b = MenuJobs.node(g, names[(i + 1) % names.length]);
			boolean adjacent = false;
			for (Iterator e = a.incidentEdges(); e.hasNext();)
				adjacent |= ((Edge) e.next()).getOtherEnd(a) == b;
			assertTrue(log, adjacent);
		}
	}

	/**
	 * The outer face of the bowtie passes the cut vertex twice and
	 * must not be split when the walk starts there. The node order, and so the start,
	 * changes from graph to graph, hence many bowties.
	 */
	@Test
	public void boyerFaceWalkPassesTheCutVertexTwice() {
		for (int k = 0; k < 50; k++) {
			Parameter p = new Parameter(MenuJobs.bowtie(), null);
			BoyerFaceConversion bfc = new BoyerFaceConversion();
			assertTrue(bfc.accept(p));
			bfc.execute(p);
			Collection faces = (Collection) p.getProperty(BoyerFaceConversion.FACES);
			assertEquals(p.getMessage(), 3, faces.size());
			int outer = 0;
			for (Iterator i = faces.iterator(); i.hasNext();) {
				Face f = (Face) i.next();
				if (f.countEdges() == 6) {
					outer++;
					int twice = 0;
					for (Iterator n = f.nodes(); n.hasNext();)
						if ("n2".equals(((Node) n.next()).getName()))
							twice++;
					assertTrue(f.toString(), twice >= 2);
				} else
					assertEquals(3, f.countEdges());
			}
			assertEquals(1, outer);
		}
	}

	/**
	 * Every Algorithm and Layout entry on graphs of 0, 1 and 2 nodes: it either runs
	 * or logs why it refuses, and never throws (Circular crossing
	 * reduction refuses 0 and 1 nodes).
	 */
	@Test
	public void everyEntryOnTinyGraphsRunsOrSaysWhy() throws Exception {
		StringBuffer faults = new StringBuffer();
		for (int count = 0; count <= 2; count++) {
			List actions = MenuJobs.actions(app);
			for (Iterator i = actions.iterator(); i.hasNext();) {
				AlgorithmExecuterAction a = (AlgorithmExecuterAction) i.next();
				String name = (String) a.getValue(Action.NAME);
				MenuJobs.attach(app, MenuJobs.graph(count, count == 2 ? "01" : ""));
				a.checkEnabled();
				boolean accepted = a.isEnabled();
				try {
					String log = MenuJobs.run(app, name);
					if (!accepted && log.trim().length() == 0)
						faults.append(name + " on " + count + " nodes refuses without a reason\n");
				} catch (Exception e) {
					faults.append(name + " on " + count + " nodes throws " + e + "\n");
				}
				if (name.equals("CircularCrossingReduction"))
					assertEquals(count == 2, accepted);
			}
		}
		assertEquals("", faults.toString());
	}
}
