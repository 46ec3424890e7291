package de.fenlaren.vinets.gui;

import static org.junit.Assert.*;

import de.fenlaren.vinets.TestApp;
import de.fenlaren.vinets.control.ConfigurationFile;
import de.fenlaren.vinets.control.GraphApplication;
import de.fenlaren.vinets.geometry.NetElementGeometry;
import de.fenlaren.vinets.io.IoProvider;
import de.fenlaren.vinets.structure.Graph;
import de.fenlaren.vinets.structure.GraphType;
import de.fenlaren.vinets.structure.Node;
import de.fenlaren.vinets.structure.SimpleGraph;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.geom.Point2D;
import java.io.File;
import java.util.Iterator;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The menu jobs of issue 3: a layout and an algorithm from their menus, GraphML export and
 * import through the dialogs, and the graph information dialog.
 */
public class WindowJobsTest {

	private static GraphApplication app;

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void startApp() {
		app = TestApp.start();
	}

	@Test
	public void circularLayoutFromTheLayoutMenuPlacesTheNodesOnACircle() throws Exception {
		Graph g = attach(sample());
		run(menuItem("Layout", "Circular Layout")::doClick);
		for (Iterator it = g.nodes(); it.hasNext();) {
			NetElementGeometry geo = ((Node) it.next()).getGeometry();
			assertEquals(400, geo.getPosition().distance(500, 500), 0.01);
		}
		assertTrue(app.getViewManager().getUndoRedoBuffer().getUndoAction().isEnabled());
	}

	@Test
	public void dfsFromTheAlgorithmMenuLogsItsResult() throws Exception {
		attach(sample());
		run(menuItem("Algorithm", "DFS")::doClick);
		assertTrue(app.getWindow().getLogArea().getText().trim().endsWith("DFS finished"));
	}

	@Test
	public void graphMLExportThenImportThroughTheDialogs() throws Exception {
		Graph g = attach(sample());
		final File file = new File(tmp.getRoot(), "graph.xml");

		answer(d -> find(d, JFileChooser.class) != null, d -> chooseFile(d, file));
		run(() -> new ExportGraphDialog().invoke(IoProvider.getInstance().getDefaultWriter(),
			app.getTopLevelGraph()));
		assertTrue(file.exists());

		answer(d -> find(d, JFileChooser.class) != null, d -> chooseFile(d, file));
		run(() -> new ImportGraphDialog().invoke(
			IoProvider.getInstance().findReaderByFormat("GraphML")));
		Graph read = app.getGraph();
		assertNotSame(g, read);
		assertEquals(4, read.countNodes());
		assertEquals(3, read.countEdges());
		for (Iterator it = read.nodes(); it.hasNext();) {
			Node n = (Node) it.next();
			if (n.getName().equals("n1"))
				assertEquals(new Point2D.Double(150, 130), n.getGeometry().getPosition());
		}

		boolean recent = false;
		for (ConfigurationFile.ConfigurationValue v
				: app.getPrefs().getConfigurationValues("io.import.file"))
			recent |= v.getValue().equals(file.getAbsolutePath())
				&& "GraphML".equals(v.getAnnotation("reader"));
		assertTrue(recent);
	}

	@Test
	public void graphInformationShowsTypeAndCounts() throws Exception {
		attach(sample());
		final String[] text = new String[1];
		answer(d -> "Graph information".equals(d.getTitle()), d -> {
			text[0] = String.valueOf(find(d, JOptionPane.class).getMessage());
			d.dispose();
		});
		run(GraphInfoDialog::new);
		assertEquals("Type: UNDIRECTED\nNodes: 4\nEdges: 3", text[0]);
	}

	// ---- helpers

	/** A named triangle and a lone node, at fixed positions. */
	private static Graph sample() {
		Graph g = new SimpleGraph(GraphType.UNDIRECTED);
		Node[] n = new Node[4];
		for (int i = 0; i < 4; i++) {
			n[i] = g.createNode("n" + i);
			n[i].setGeometry(new NetElementGeometry(n[i], 100 + 50 * i, 100 + 30 * i));
		}
		g.createEdge(n[0], n[1]);
		g.createEdge(n[1], n[2]);
		g.createEdge(n[2], n[0]);
		return g;
	}

	private static Graph attach(final Graph g) throws Exception {
		run(() -> app.attachGraph(g, true));
		return g;
	}

	private static void run(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	private static JMenuItem menuItem(String menu, String item) {
		JMenuBar bar = app.getWindow().getJMenuBar();
		for (int i = 0; i < bar.getMenuCount(); i++) {
			JMenu m = bar.getMenu(i);
			if (m != null && menu.equals(m.getText()))
				for (Component c : m.getMenuComponents())
					if (c instanceof JMenuItem && item.equals(((JMenuItem) c).getText()))
						return (JMenuItem) c;
		}
		throw new AssertionError("no menu item " + menu + " > " + item);
	}

	/** In the background, waits for a showing dialog that matches and handles it on the EDT. */
	private static void answer(final Predicate<JDialog> which,
			final Consumer<JDialog> handle) {
		Thread t = new Thread(() -> {
			for (int i = 0; i < 400; i++) {
				for (Window w : Window.getWindows())
					if (w instanceof JDialog && w.isShowing() && which.test((JDialog) w)) {
						SwingUtilities.invokeLater(() -> handle.accept((JDialog) w));
						return;
					}
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		t.setDaemon(true);
		t.start();
	}

	private static void chooseFile(JDialog d, File file) {
		JFileChooser c = find(d, JFileChooser.class);
		c.setSelectedFile(file);
		c.approveSelection();
	}

	private static <T> T find(Container c, Class<T> type) {
		for (Component k : c.getComponents()) {
			if (type.isInstance(k))
				return type.cast(k);
			if (k instanceof Container) {
				T f = find((Container) k, type);
				if (f != null)
					return f;
			}
		}
		return null;
	}
}
