package de.fenlaren.vinets.control;

import static org.junit.Assert.*;

import de.fenlaren.vinets.TestApp;

import org.junit.Test;

public class StartTest {

	@Test
	public void startShowsTheWindowWithAnAttachedGraph() {
		GraphApplication app = TestApp.start();
		assertTrue(app.getWindow().isShowing());
		assertTrue(app.getGraph().isUndirected());
		assertTrue(app.algorithms().hasNext());
		assertTrue(app.layouts().hasNext());
	}
}
