/*
 * Starts the application and checks its window, log banner, menus, attached graph and registries.
 * It also checks that a configured class that cannot be loaded is reported on standard error
 * without stopping the start. The last test loads a second copy of the program through a separate
 * class loader whose path begins with a temporary directory holding an edited configuration.
 */
package de.fenlaren.vinets.control;

import static org.junit.Assert.*;

import de.fenlaren.vinets.TestApp;

import java.awt.Component;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class StartTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void startShowsTheWindowWithAnAttachedGraph() {
		GraphApplication app = TestApp.start();
		assertTrue(app.getWindow().isShowing());
		assertNotNull(app.getGraph());
		assertTrue(app.getWindow().getLogArea().getText().startsWith("VinetS 1.0 <Compiled: "));
		assertTrue(app.algorithms().hasNext());
		assertTrue(app.layouts().hasNext());
	}

	@Test
	public void attachAlgorithmAddsAnEntryToTheAlgorithmMenu() throws Exception {
		final GraphApplication app = TestApp.start();
		// Menus are taken by position, and the text check confirms that index 4 is Algorithm.
		final JMenu menu = app.getWindow().getJMenuBar().getMenu(4);
		assertEquals("Algorithm", menu.getText());
		int before = menu.getItemCount();
		// Attaching by class name on the event thread appends one entry at the end of the menu,
		// labelled Random Layout.
		SwingUtilities.invokeAndWait(() -> app.attachAlgorithm("de.fenlaren.vinets.layout.RandomLayout"));
		assertEquals(before + 1, menu.getItemCount());
		assertEquals("Random Layout", menu.getItem(before).getText());
	}

	/** The Tools menu has no blank entry. */
	@Test
	public void everyToolsMenuEntryHasAText() {
		GraphApplication app = TestApp.start();
		JMenu tools = app.getWindow().getJMenuBar().getMenu(6);
		assertEquals("Tools", tools.getText());
		for (Component c : tools.getMenuComponents())
			if (c instanceof JMenuItem)
				assertFalse("blank entry", ((JMenuItem) c).getText() == null
					|| ((JMenuItem) c).getText().isEmpty());
	}

	/**
	 * A configured class that is missing is reported while the window does not
	 * exist yet, and the start goes on. A second program runs in its own class loader, with a
	 * configuration that names a missing factory and a missing algorithm.
	 */
	@Test
	public void aMissingConfiguredClassIsReportedAndTheStartGoesOn() throws Exception {
		File dir = tmp.newFolder();
		// String.replace changes every occurrence, so a missing factory goes before each factory
		// entry and a missing algorithm goes at the start of each attach block.
		String conf = new String(getClass().getResourceAsStream("/vinets-conf.xml").readAllBytes(),
			StandardCharsets.UTF_8)
			.replace("<factory>", "<factory>no.such.Graph</factory>\n    <factory>")
			.replace("<attach>", "<attach>\n      <algorithm>no.such.Algorithm</algorithm>");
		Files.write(new File(dir, "vinets-conf.xml").toPath(), conf.getBytes(StandardCharsets.UTF_8));
		List<URL> urls = new ArrayList<>();
		// The temporary directory comes first, so its configuration is found before the one on the
		// test class path.
		urls.add(dir.toURI().toURL());
		// The test class path is read from the surefire.test.class.path system property, so this
		// test has to run under Maven Surefire.
		for (String p : System.getProperty("surefire.test.class.path").split(File.pathSeparator))
			urls.add(new File(p).toURI().toURL());

		PrintStream err = System.err;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		TestApp.answerDialog("New Graph", "UNDIRECTED");
		Object other;
		// With the platform class loader as parent, the application classes load anew here, so
		// getInstance builds a second, separate application.
		try (URLClassLoader cl = new URLClassLoader(urls.toArray(new URL[0]),
				ClassLoader.getPlatformClassLoader())) {
			// Standard error is redirected only around the start, and the finally block restores
			// it even if the start throws.
			System.setErr(new PrintStream(out, true));
			try {
				other = cl.loadClass(GraphApplication.class.getName()).getMethod("getInstance").invoke(null);
			} finally {
				System.setErr(err);
			}
			((Window) other.getClass().getMethod("getWindow").invoke(other)).dispose();
		}
		assertTrue(out.toString().contains("Factory no.such.Graph could not be attached!"));
		assertTrue(out.toString().contains("Algorithm no.such.Algorithm could not be attached"));
		int count = 0;
		for (Iterator i = (Iterator) other.getClass().getMethod("algorithms").invoke(other); i.hasNext(); i.next())
			count++;
		// The iterator from algorithms, reached by reflection, yields six entries although one
		// configured algorithm could not be attached.
		assertEquals(6, count);
	}
}
