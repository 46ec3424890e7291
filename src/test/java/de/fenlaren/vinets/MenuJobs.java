package de.fenlaren.vinets;

import de.fenlaren.vinets.control.GraphApplication;
import de.fenlaren.vinets.structure.Graph;
import de.fenlaren.vinets.structure.GraphType;
import de.fenlaren.vinets.structure.Node;
import de.fenlaren.vinets.structure.SimpleGraph;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * The test graphs of issue 4 and a way to run an Algorithm or Layout menu entry
 * as the window runs it: the graph is attached, the entry's action runs on the
 * event thread, and a "Configuration" dialog it opens is confirmed with its
 * defaults.
 */
public final class MenuJobs {

	private MenuJobs() {
	}

	/** An undirected graph with nodes n0..n(count-1) and the given edges. */
	public static Graph graph(int count, int[][] edges) {
		Graph g = new SimpleGraph(GraphType.UNDIRECTED);
		Node[] n = new Node[count];
		for (int i = 0; i < count; i++)
			n[i] = g.createNode("n" + i);
		for (int i = 0; i < edges.length; i++)
			g.createEdge(n[edges[i][0]], n[edges[i][1]]);
		return g;
	}

	public static Node node(Graph g, String name) {
		for (Iterator i = g.nodes(); i.hasNext();) {
			Node n = (Node) i.next();
			if (name.equals(n.getName()))
				return n;
		}
		return null;
	}

	public static Graph cube() {
		return graph(8, new int[][] {{0, 1}, {1, 3}, {3, 2}, {2, 0}, {4, 5}, {5, 7}, {7, 6}, {6, 4},
			{0, 4}, {1, 5}, {2, 6}, {3, 7}});
	}

	/** Every pair of the six nodes except the opposite ones (0,1), (2,3), (4,5). */
	public static Graph octahedron() {
		List e = new ArrayList();
		for (int i = 0; i < 6; i++)
			for (int j = i + 1; j < 6; j++)
				if (j != i + 1 || i % 2 == 1)
					e.add(new int[] {i, j});
		return graph(6, (int[][]) e.toArray(new int[0][]));
	}

	/** Two triangles n0 n1 n2 and n2 n3 n4 sharing the cut vertex n2. */
	public static Graph bowtie() {
		return graph(5, new int[][] {{0, 1}, {1, 2}, {2, 0}, {2, 3}, {3, 4}, {4, 2}});
	}

	public static Graph k5() {
		List e = new ArrayList();
		for (int i = 0; i < 5; i++)
			for (int j = i + 1; j < 5; j++)
				e.add(new int[] {i, j});
		return graph(5, (int[][]) e.toArray(new int[0][]));
	}

	public static Graph k33() {
		List e = new ArrayList();
		for (int i = 0; i < 3; i++)
			for (int j = 3; j < 6; j++)
				e.add(new int[] {i, j});
		return graph(6, (int[][]) e.toArray(new int[0][]));
	}

	/** The hub n0 joined to the rim n1..n5. */
	public static Graph wheel() {
		return graph(6, new int[][] {{1, 2}, {2, 3}, {3, 4}, {4, 5}, {5, 1}, {0, 1}, {0, 2}, {0, 3},
			{0, 4}, {0, 5}});
	}

	/** The Algorithm and Layout menu entries. */
	public static List actions(GraphApplication app) {
		List l = new ArrayList();
		for (Iterator i = app.algorithms(); i.hasNext();)
			l.add(i.next());
		for (Iterator i = app.layouts(); i.hasNext();)
			l.add(i.next());
		return l;
	}

	public static Action action(GraphApplication app, String name) {
		for (Iterator i = actions(app).iterator(); i.hasNext();) {
			Action a = (Action) i.next();
			if (name.equals(a.getValue(Action.NAME)))
				return a;
		}
		throw new AssertionError("no menu entry " + name);
	}

	/** Attaches the graph as a new drawing: it is deployed and shown. */
	public static void attach(final GraphApplication app, final Graph g) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				app.attachGraph(g, true);
			}
		});
	}

	/**
	 * Runs the menu entry on the attached graph, confirms its options dialog
	 * with the defaults and returns what it wrote into the log. What the entry
	 * throws is thrown here.
	 */
	public static String run(final GraphApplication app, String name) throws Exception {
		final Action a = action(app, name);
		final int logStart = app.getWindow().getLogArea().getText().length();
		final Throwable[] thrown = new Throwable[1];
		final boolean[] done = new boolean[1];
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try {
					a.actionPerformed(null);
				} catch (Throwable t) {
					thrown[0] = t;
				}
				synchronized (done) {
					done[0] = true;
					done.notifyAll();
				}
			}
		});
		synchronized (done) {
			for (int i = 0; !done[0]; i++) {
				if (i > 1200)
					throw new AssertionError(name + " did not finish");
				confirmConfiguration();
				done.wait(50);
			}
		}
		if (thrown[0] instanceof Exception)
			throw (Exception) thrown[0];
		if (thrown[0] != null)
			throw (Error) thrown[0];
		return app.getWindow().getLogArea().getText().substring(logStart);
	}

	private static void confirmConfiguration() throws Exception {
		final Window[] ws = Window.getWindows();
		for (int w = 0; w < ws.length; w++) {
			if (ws[w] instanceof JDialog && ws[w].isShowing()
					&& "Configuration".equals(((JDialog) ws[w]).getTitle())) {
				final JDialog d = (JDialog) ws[w];
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						if (d.isShowing())
							TestApp.button(d, "OK").doClick();
					}
				});
			}
		}
	}
}
