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
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * The test graphs and a way to run an Algorithm or Layout menu entry
 * as the window runs it: the graph is attached, the entry's action runs on the
 * event thread, and a "Configuration" dialog it opens is confirmed with its
 * defaults.
 */
public final class MenuJobs {

	private MenuJobs() {
	}

	/** An undirected graph with nodes n0..n(count-1); edges as digit pairs, e.g. "01 12". */
	public static Graph graph(int count, String edges) {
		Graph g = new SimpleGraph(GraphType.UNDIRECTED);
		Node[] n = new Node[count];
		for (int i = 0; i < count; i++)
			n[i] = g.createNode("n" + i);
		for (int i = 0; i + 1 < edges.length(); i += 3)
			g.createEdge(n[edges.charAt(i) - '0'], n[edges.charAt(i + 1) - '0']);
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
		return graph(8, "01 13 32 20 45 57 76 64 04 15 26 37");
	}

	/** Opposite corners n0 n1, n2 n3, n4 n5. */
	public static Graph octahedron() {
		return graph(6, "02 03 04 05 12 13 14 15 24 25 34 35");
	}

	/** Two triangles sharing the cut vertex n2. */
	public static Graph bowtie() {
		return graph(5, "01 12 20 23 34 42");
	}

	public static Graph k5() {
		return graph(5, "01 02 03 04 12 13 14 23 24 34");
	}

	/** The hub n0 joined to the rim n1..n5. */
	public static Graph wheel() {
		return graph(6, "12 23 34 45 51 01 02 03 04 05");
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
	public static Graph attach(GraphApplication app, Graph g) throws Exception {
		SwingUtilities.invokeAndWait(() -> app.attachGraph(g, true));
		return g;
	}

	/**
	 * Runs the menu entry on the attached graph, confirms its options dialog
	 * with the defaults and returns what it wrote into the log. What the entry
	 * throws is thrown here.
	 */
	public static String run(GraphApplication app, String name) throws Exception {
		Action a = action(app, name);
		int logStart = app.getWindow().getLogArea().getText().length();
		FutureTask task = new FutureTask(() -> {
			a.actionPerformed(null);
			return null;
		});
		SwingUtilities.invokeLater(task);
		for (int i = 0; !task.isDone(); i++) {
			if (i > 1200)
				throw new AssertionError(name + " did not finish");
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && "Configuration".equals(((JDialog) w).getTitle()))
					SwingUtilities.invokeLater(() -> {
						if (w.isShowing())
							TestApp.button((JDialog) w, "OK").doClick();
					});
			Thread.sleep(50);
		}
		try {
			task.get();
		} catch (ExecutionException e) {
			if (e.getCause() instanceof Exception)
				throw (Exception) e.getCause();
			throw (Error) e.getCause();
		}
		return app.getWindow().getLogArea().getText().substring(logStart);
	}
}
