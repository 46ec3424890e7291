/*
 * Runs the window's menu jobs against the one shared application: a layout and an algorithm from
 * their menus, GraphML export and import through the file dialogs, the quit question, graph
 * information and some option dialogs. Modal dialogs are handled by TestApp.answer, which takes a
 * test for the dialog and an action that fills in or closes the matching dialog. Each answer is
 * registered before the call that opens the dialog. Most tests attach the four-node sample graph
 * first and read the outcome from the graph, the log, the undo action or the preferences.
 */
package de.fenlaren.vinets.gui;

import static org.junit.Assert.*;

import de.fenlaren.vinets.MenuJobs;
import de.fenlaren.vinets.TestApp;
import de.fenlaren.vinets.control.ConfigurationFile;
import de.fenlaren.vinets.control.GraphApplication;
import de.fenlaren.vinets.geometry.NetElementGeometry;
import de.fenlaren.vinets.gui.options.BooleanOption;
import de.fenlaren.vinets.gui.options.ColorOption;
import de.fenlaren.vinets.gui.options.OptionSet;
import de.fenlaren.vinets.io.IoProvider;
import de.fenlaren.vinets.structure.Graph;
import de.fenlaren.vinets.structure.GraphType;
import de.fenlaren.vinets.structure.Node;
import de.fenlaren.vinets.structure.SimpleGraph;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.io.File;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The menu jobs: a layout and an algorithm from their menus, GraphML export and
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
		Graph g = MenuJobs.attach(app, sample());
		// Every node must end 400 from (500, 500), and the layout must leave an undoable step.
		run(TestApp.menuItem("Layout", "Circular Layout")::doClick);
		for (Iterator it = g.nodes(); it.hasNext();) {
			NetElementGeometry geo = ((Node) it.next()).getGeometry();
			assertEquals(400, geo.getPosition().distance(500, 500), 0.01);
		}
		assertTrue(app.getViewManager().getUndoRedoBuffer().getUndoAction().isEnabled());
	}

	@Test
	public void dfsFromTheAlgorithmMenuLogsItsResult() throws Exception {
		MenuJobs.attach(app, sample());
		run(TestApp.menuItem("Algorithm", "DFS")::doClick);
		assertTrue(app.getWindow().getLogArea().getText().trim().endsWith("DFS finished"));
	}

	@Test
	public void graphMLExportThenImportThroughTheDialogs() throws Exception {
		Graph g = MenuJobs.attach(app, sample());
		final File file = new File(tmp.getRoot(), "graph.xml");

		// The answer picks the file in the chooser of the export dialog, and chooseFile then
		// approves it.
		TestApp.answer(d -> TestApp.find(d, JFileChooser.class) != null, d -> chooseFile(d, file));
		run(() -> new ExportGraphDialog().invoke(IoProvider.getInstance().getDefaultWriter(),
			app.getTopLevelGraph()));
		assertTrue(file.exists());

		TestApp.answer(d -> TestApp.find(d, JFileChooser.class) != null, d -> chooseFile(d, file));
		// Importing replaces the application's graph with the graph just read, so afterwards the
		// original g is no longer the same object.
		run(() -> new ImportGraphDialog().invoke(
			IoProvider.getInstance().findReaderByFormat("GraphML")));
		Graph read = app.getGraph();
		assertNotSame(g, read);
		assertEquals(4, read.countNodes());
		assertEquals(3, read.countEdges());
		for (Iterator it = read.nodes(); it.hasNext();) {
			Node n = (Node) it.next();
			// n1 was placed at (100 + 50, 100 + 30), so its position read back is (150, 130).
			if (n.getName().equals("n1"))
				assertEquals(new Point2D.Double(150, 130), n.getGeometry().getPosition());
		}

		boolean recent = false;
		// The import is recorded in the preferences as io.import.file values, and one of them must
		// hold this file's absolute path with the reader annotation GraphML.
		for (ConfigurationFile.ConfigurationValue v
				: app.getPrefs().getConfigurationValues("io.import.file"))
			recent |= v.getValue().equals(file.getAbsolutePath())
				&& "GraphML".equals(v.getAnnotation("reader"));
		assertTrue(recent);
	}

	/** Should this break, the program exits here and ends the test run. */
	@Test
	public void closingTheExitQuestionKeepsTheProgramRunning() throws Exception {
		MenuJobs.attach(app, new SimpleGraph(GraphType.UNDIRECTED));
		// The answer only disposes the quit dialog, closing it without a choice, and the window
		// must still be showing afterwards.
		TestApp.answer(d -> "Quit VinetS".equals(d.getTitle()), JDialog::dispose);
		run(() -> QuitDialog.getInstance().actionPerformed(null));
		assertTrue(app.getWindow().isShowing());
	}

	@Test
	public void graphInformationShowsTypeAndCounts() throws Exception {
		MenuJobs.attach(app, sample());
		final String[] text = new String[1];
		TestApp.answer(d -> "Graph information".equals(d.getTitle()), d -> {
			// The option pane's message is captured before the dialog is closed.
			text[0] = String.valueOf(TestApp.find(d, JOptionPane.class).getMessage());
			d.dispose();
		});
		run(GraphInfoDialog::new);
		// The sample is undirected, with four nodes and three edges.
		assertEquals("Type: UNDIRECTED\nNodes: 4\nEdges: 3", text[0]);
	}

	/** The flag of a text option is its editability, not whether it may be empty. */
	@Test
	public void aTextOptionThatIsNotEditableShowsAFieldThatCannotBeEdited() throws Exception {
		final boolean[] editable = new boolean[1];
		TestApp.answer(d -> "Configuration".equals(d.getTitle()), d -> {
			editable[0] = TestApp.find(d, JTextField.class).isEditable();
			// If OK leaves the dialog open, Cancel closes it so the test does not hang.
			TestApp.button(d, "OK").doClick();
			if (d.isShowing())
				TestApp.button(d, "Cancel").doClick();
		});
		final SwingConfigurator[] cfg = new SwingConfigurator[1];
		// The option is added with the flag false, so the field must be read only; its empty value
		// still has to reach the parameter object.
		run(() -> cfg[0] = new SwingConfigurator(null, null,
			(c, g) -> { c.addTextOption("text", "", false, "Text", null); return null; }));
		assertFalse(editable[0]);
		assertEquals("", cfg[0].getParameterObject().getProperty("text"));
	}

	/** Cancelling the colour chooser keeps the option's colour on its button. */
	@Test
	public void cancellingTheColourChooserKeepsTheColour() throws Exception {
		final ColorOption colour = new ColorOption("colour", "Colour");
		colour.setValue(Color.RED);
		final Color[] shown = new Color[1];
		TestApp.answer(d -> "Configuration".equals(d.getTitle()), d -> {
			// The answer for the colour chooser is registered inside the first answer, before the
			// colour button opens the chooser, and it presses Cancel.
			TestApp.answer(c -> "Color".equals(c.getTitle()),
				c -> TestApp.button(c, "Cancel").doClick());
			JButton button = TestApp.find(d, JButton.class);
			button.doClick();
			// The button's background is read after the chooser has been cancelled and must still
			// show the colour that was set.
			shown[0] = button.getBackground();
			TestApp.button(d, "Cancel").doClick();
		});
		run(() -> new SwingConfigurator(null, null, (c, g) -> { c.addOption(colour); return null; }));
		assertEquals(Color.RED, shown[0]);
		assertEquals(Color.RED, colour.getColorValue());
	}

	/** An option set finds and removes an option through an equal one. */
	@Test
	public void anOptionSetFindsAnOptionByItsName() {
		OptionSet set = new OptionSet("set");
		set.addOption(new BooleanOption("a"));
		assertTrue(set.containsOption(new BooleanOption("a")));
		set.removeOption(new BooleanOption("a"));
		assertTrue(set.isEmpty());
	}

	// ---- helpers

	/** A named triangle and a lone node, at fixed positions. */
	private static Graph sample() {
		// Node i is named n + i and placed at (100 + 50i, 100 + 30i); n0, n1 and n2 form the
		// triangle, and n3 at (250, 190) has no edge.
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

	private static void run(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	private static void chooseFile(JDialog d, File file) {
		JFileChooser c = TestApp.find(d, JFileChooser.class);
		c.setSelectedFile(file);
		// approveSelection accepts the chosen file as the chooser's approve button would.
		c.approveSelection();
	}
}
