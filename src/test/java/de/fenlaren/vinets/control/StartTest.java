package de.fenlaren.vinets.control;

import static org.junit.Assert.*;

import de.fenlaren.vinets.TestApp;

import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class StartTest {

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
		final JMenu menu = app.getWindow().getJMenuBar().getMenu(4);
		assertEquals("Algorithm", menu.getText());
		int before = menu.getItemCount();
		SwingUtilities.invokeAndWait(() -> app.attachAlgorithm("de.fenlaren.vinets.layout.RandomLayout"));
		assertEquals(before + 1, menu.getItemCount());
		assertEquals("Random Layout", menu.getItem(before).getText());
	}
}
