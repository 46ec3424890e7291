/*
 * Drives the running application's edit area with synthetic AWT mouse events and then checks the
 * graph, the selection and the undo buffer. Every test attaches a fresh graph with MenuJobs.attach
 * to the one application started for the class. All tests therefore share that application, its
 * selection manager, its undo buffer and its toolbar mode. The private helpers turn coordinates
 * into press, release, click and drag sequences on the view inside the edit area's scroll pane,
 * open the popup with a right click, and find Swing buttons by their text or tooltip. Every GUI
 * call goes through invokeAndWait, so each assertion sees the finished effect.
 */
package de.fenlaren.vinets.control;

import static org.junit.Assert.*;

import de.fenlaren.vinets.MenuJobs;
import de.fenlaren.vinets.TestApp;
import de.fenlaren.vinets.geometry.NetElementGeometry;
import de.fenlaren.vinets.graphics.BoxNodeRepresentation;
import de.fenlaren.vinets.graphics.CircleNodeRepresentation;
import de.fenlaren.vinets.graphics.NodeRepresentationFactory;
import de.fenlaren.vinets.structure.Edge;
import de.fenlaren.vinets.structure.Graph;
import de.fenlaren.vinets.structure.GraphType;
import de.fenlaren.vinets.structure.Link;
import de.fenlaren.vinets.structure.Node;
import de.fenlaren.vinets.structure.SimpleGraph;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Editing in the edit area through real mouse events on its surface, and editing faults.
 */
public class EditingTest {

	/**
	 * Started once in startApp and shared by every test, so a test that changes a mode, such as
	 * the edit toggle, has to put it back.
	 */
	private static GraphApplication app;

	@BeforeClass
	public static void startApp() {
		app = TestApp.start();
	}

	@Test
	public void clicksCreateTwoNodesAndADragConnectsThem() throws Exception {
		Graph g = MenuJobs.attach(app, new SimpleGraph(GraphType.UNDIRECTED));
		// In insert mode a click on empty surface creates a node at the clicked point, here (100,
		// 100) and then (300, 150).
		click(100, 100, 0);
		click(300, 150, 0);
		assertEquals(2, g.countNodes());
		// The drag starts 10 px right of and below the first node's centre and ends 10 px off the
		// second's, so both ends still hit a node and an edge is drawn between them.
		drag(110, 110, 310, 160);
		assertEquals(1, g.countEdges());
		// The graph holds exactly one edge here, so the iterator's first element is that edge; its
		// source is the node clicked at (100, 100) and its target the one at (300, 150).
		Edge l = (Edge) g.edges().next();
		assertEquals(100, l.getSource().getGeometry().getX(), 0.01);
		assertEquals(150, l.getTarget().getGeometry().getY(), 0.01);
	}

	@Test
	public void undoAndRedoFromTheEditMenu() throws Exception {
		MenuJobs.attach(app, new SimpleGraph(GraphType.UNDIRECTED));
		click(150, 150, 0);
		assertEquals(1, app.getGraph().countNodes());
		// Undo goes through the real Edit menu item, clicked on the event thread, and removes the
		// node the click created.
		run(TestApp.menuItem("Edit", "Undo")::doClick);
		assertEquals(0, app.getGraph().countNodes());
		run(TestApp.menuItem("Edit", "Redo")::doClick);
		assertEquals(1, app.getGraph().countNodes());
		// Redo must bring back a node at the clicked x of 150, not just restore the node count.
		assertEquals(150, ((Node) app.getGraph().nodes().next()).getGeometry().getX(), 0.01);
	}

	@Test
	public void moveModeStaysAfterAttachingAGraph() throws Exception {
		final JToggleButton edit = editToggle();
		// Switches the toolbar toggle to move mode before the graph is attached, to check that
		// attaching keeps the mode.
		run(edit::doClick);
		try {
			Graph g = MenuJobs.attach(app, new SimpleGraph(GraphType.UNDIRECTED));
			click(200, 200, 0);
			// In move mode a click on empty surface creates nothing.
			assertEquals(0, g.countNodes());
		} finally {
			// Turns insert mode back on, but only if it is off, because later tests create nodes
			// by clicking.
			run(() -> { if (!edit.isSelected()) edit.doClick(); });
		}
	}

	/** The node is grabbed off its centre. */
	@Test
	public void draggingASelectedNodeMovesItByTheCursorMovement() throws Exception {
		Graph g = new SimpleGraph(GraphType.UNDIRECTED);
		Node n = node(g, 200, 200);
		MenuJobs.attach(app, g);
		click(204, 203, 0);
		assertTrue(app.getSelectionManager().contains(n));
		// The cursor moves by (40, 30) from the grab point, so the node centre goes from (200,
		// 200) to (240, 230); snapping the centre to the cursor would give (244, 233) instead.
		drag(204, 203, 244, 233);
		assertEquals(240, n.getGeometry().getX(), 0.01);
		assertEquals(230, n.getGeometry().getY(), 0.01);
	}

	@Test
	public void removingANodeWithItsEdgeClearsTheSelectionInOneUndoStep() throws Exception {
		final SelectionManager sel = app.getSelectionManager();
		Graph g;
		Node a;
		do { // the selection is a hash set: retry until the edge follows its node
			g = new SimpleGraph(GraphType.UNDIRECTED);
			// The node is also kept in a, because the lambda below needs the final n while the
			// loop condition needs the node after the body.
			final Node n = a = node(g, 100, 100);
			final Link e = g.createEdge(n, node(g, 200, 100));
			MenuJobs.attach(app, g);
			run(() -> {
				sel.add(n);
				sel.add(e);
			});
		} while (sel.iterator().next() != a);

		// Removing the selected node takes its edge with it, and the selection must then keep
		// neither element.
		run(TestApp.menuItem("Edit", "Remove selection")::doClick);
		assertTrue(sel.isEmpty());
		assertEquals(1, g.countNodes());
		assertEquals(0, g.countEdges());
		Action undo = app.getViewManager().getUndoRedoBuffer().getUndoAction();
		// A single undo restores the edge, and the undo action is disabled afterwards, which shows
		// the whole removal was recorded as one step.
		run(() -> undo.actionPerformed(null));
		assertEquals(1, app.getGraph().countEdges());
		assertFalse(undo.isEnabled());
	}

	/** A circle and a box leave the Appearance field blank. */
	@Test
	public void nodeTabApplyWithBlankAppearanceKeepsTheRepresentations() throws Exception {
		Graph g = new SimpleGraph(GraphType.UNDIRECTED);
		Node circle = node(g, 100, 100);
		Node box = node(g, 200, 100);
		// The box node gets a box representation; the other node keeps the circle it is given when
		// deployed.
		box.setRepresentation(NodeRepresentationFactory.getInstance()
			.createNodeRepresentation(box, BoxNodeRepresentation.class.getName()));
		MenuJobs.attach(app, g);
		run(() -> {
			app.getSelectionManager().add(circle);
			app.getSelectionManager().add(box);
		});
		// Both nodes are selected and the Appearance field is left blank, so Apply must not give
		// both nodes the same representation.
		run(nodeTabButton("Apply")::doClick);
		assertTrue(circle.getRepresentation() instanceof CircleNodeRepresentation);
		assertTrue(box.getRepresentation() instanceof BoxNodeRepresentation);
	}

	@Test
	public void nodeTabApplyTemplateMakesAnUndoStep() throws Exception {
		Graph g = new SimpleGraph(GraphType.UNDIRECTED);
		Node n = node(g, 100, 100);
		MenuJobs.attach(app, g);
		run(() -> app.getSelectionManager().add(n));
		run(nodeTabButton("Apply Template")::doClick);
		assertTrue(app.getViewManager().getUndoRedoBuffer().getUndoAction().isEnabled());
	}

	/** The node under the right click is not selected. */
	@Test
	public void popupPropertiesNewAppearanceKeepsTheNodeUnselected() throws Exception {
		Graph g = new SimpleGraph(GraphType.UNDIRECTED);
		Node n = node(g, 100, 100);
		MenuJobs.attach(app, g);
		TestApp.answer(d -> "Configuration".equals(d.getTitle()), d -> {
			TestApp.find(d, JComboBox.class).setSelectedIndex(1); // Box
			TestApp.button(d, "OK").doClick();
		});
		// Right-clicks the node's centre to open the popup; the answer registered above picks Box
		// in the Configuration dialog that Properties opens.
		run(popupItem(100, 100, "Properties")::doClick);
		assertTrue(n.getRepresentation() instanceof BoxNodeRepresentation);
		// Opening Properties from the popup must not add the node to the selection or mark its
		// representation as selected.
		assertTrue(app.getSelectionManager().isEmpty());
		assertFalse(n.getRepresentation().isSelected());
	}

	@Test
	public void onlyModifyingPopupChoicesMakeUndoSteps() throws Exception {
		Graph g = new SimpleGraph(GraphType.UNDIRECTED);
		Node a = node(g, 100, 100);
		Node b = node(g, 200, 160);
		MenuJobs.attach(app, g);
		Action undo = app.getViewManager().getUndoRedoBuffer().getUndoAction();

		// Registers an answer for the Graph information dialog, which the item clicked below
		// opens, so the click does not wait on it.
		TestApp.answerDialog("Graph information", null);
		run(popupItem(400, 400, "Graph information")::doClick);
		// Showing the information changes nothing, so the undo action stays disabled.
		assertFalse(undo.isEnabled());

		run(() -> {
			app.getSelectionManager().add(a);
			app.getSelectionManager().add(b);
		});
		// The right click at (400, 400) hits no node, so the selection of a and b stays; aligning
		// gives both nodes the same y and records an undo step.
		run(popupItem(400, 400, "Align nodes horizontally")::doClick);
		assertEquals(a.getGeometry().getY(), b.getGeometry().getY(), 0.01);
		assertTrue(undo.isEnabled());
	}

	// ---- helpers

	private static Node node(Graph g, double x, double y) {
		// Creates the node first, because its geometry is constructed with the node as its owner.
		Node n = g.createNode();
		n.setGeometry(new NetElementGeometry(n, x, y));
		return n;
	}

	private static void run(Runnable r) throws Exception {
		// Blocks until the runnable has finished on the event dispatch thread; an exception it
		// throws reaches the test wrapped in an InvocationTargetException.
		SwingUtilities.invokeAndWait(r);
	}

	private static Component surface() {
		// The view inside the edit area's scroll pane is the component that receives the mouse
		// events.
		return ((JScrollPane) app.getWindow().getEditArea().getGUIComponent()).getViewport().getView();
	}

	private static void mouse(int id, int x, int y, int mods, int button, boolean popup)
			throws Exception {
		// Drag events carry a click count of 0 and all others a count of 1; the popup flag marks a
		// popup trigger.
		final MouseEvent e = new MouseEvent(surface(), id, System.currentTimeMillis(), mods, x, y,
			id == MouseEvent.MOUSE_DRAGGED ? 0 : 1, popup, button);
		// Dispatched on the event thread, so the listeners run as they would for real input and
		// have finished when mouse returns.
		run(() -> surface().dispatchEvent(e));
	}

	private static void click(int x, int y, int mods) throws Exception {
		int b1 = MouseEvent.BUTTON1;
		// The press carries the button-down mask while the release and the click do not, which
		// matches what AWT reports once the button is up.
		mouse(MouseEvent.MOUSE_PRESSED, x, y, mods | InputEvent.BUTTON1_DOWN_MASK, b1, false);
		mouse(MouseEvent.MOUSE_RELEASED, x, y, mods, b1, false);
		mouse(MouseEvent.MOUSE_CLICKED, x, y, mods, b1, false);
	}

	/** The first drag event comes at the grab point. */
	private static void drag(int x0, int y0, int x1, int y1) throws Exception {
		int b1 = MouseEvent.BUTTON1, down = InputEvent.BUTTON1_DOWN_MASK;
		mouse(MouseEvent.MOUSE_PRESSED, x0, y0, down, b1, false);
		mouse(MouseEvent.MOUSE_DRAGGED, x0, y0, down, MouseEvent.NOBUTTON, false);
		// The midpoint event uses integer division; for a drag from (110, 110) to (310, 160) it
		// lands at (210, 135).
		mouse(MouseEvent.MOUSE_DRAGGED, (x0 + x1) / 2, (y0 + y1) / 2, down, MouseEvent.NOBUTTON, false);
		mouse(MouseEvent.MOUSE_DRAGGED, x1, y1, down, MouseEvent.NOBUTTON, false);
		mouse(MouseEvent.MOUSE_RELEASED, x1, y1, 0, b1, false);
	}

	/** Opens the popup with a right click and returns its item, the popup hidden again. */
	private static JMenuItem popupItem(int x, int y, String text) throws Exception {
		int b3 = MouseEvent.BUTTON3;
		// The press is flagged as the popup trigger; the release is not.
		mouse(MouseEvent.MOUSE_PRESSED, x, y, InputEvent.BUTTON3_DOWN_MASK, b3, true);
		mouse(MouseEvent.MOUSE_RELEASED, x, y, 0, b3, false);
		final JPopupMenu[] popup = new JPopupMenu[1];
		run(() -> {
			// The shown popup is the first element of the selected menu path; it is hidden at once
			// so it does not stay open, while its items can still be clicked.
			popup[0] = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
			popup[0].setVisible(false);
		});
		for (Component c : popup[0].getComponents())
			if (text.equals(((JMenuItem) c).getText()))
				return (JMenuItem) c;
		throw new AssertionError("no popup item " + text);
	}

	private static AbstractButton nodeTabButton(String text) {
		// Finds the first tabbed pane in the window, takes the component of its Node tab, and
		// looks up the button there by its text.
		JTabbedPane tabs = TestApp.find(app.getWindow().getContentPane(), JTabbedPane.class);
		return TestApp.button((Container) tabs.getComponentAt(tabs.indexOfTab("Node")), text);
	}

	private static JToggleButton editToggle() {
		// The toggle has no text to match, so it is found among the toolbar components by its
		// tooltip.
		for (Component c : app.getWindow().getToolBar().getComponents())
			if (c instanceof JToggleButton
					&& "Toggle insert/edit mode.".equals(((JToggleButton) c).getToolTipText()))
				return (JToggleButton) c;
		throw new AssertionError("no edit toggle");
	}
}
