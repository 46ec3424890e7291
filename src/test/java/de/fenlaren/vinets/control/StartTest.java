package de.fenlaren.vinets.control;

import static org.junit.Assert.*;

import de.fenlaren.vinets.TestApp;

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
}
