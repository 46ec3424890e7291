package de.fenlaren.vinets.gui;

import de.fenlaren.vinets.control.GraphApplication;

import javax.swing.SwingUtilities;

/**
 * <code>IntroductionDialog</code> - Shows the main window and has the user choose the type of the
 * first graph. Runs on the Swing thread and returns when a graph is attached, so no mouse event
 * or menu meets the editor without one.
 */
public class IntroductionDialog {

	private static final GraphApplication controller = GraphApplication.getInstance();

	public IntroductionDialog() {
		Runnable intro = new Runnable() {
			public void run() {
				controller.getWindow().setVisible(true);
				// NewGraphDialog(false) has no Cancel, but its window can still be closed: then
				// it is shown again.
				while (controller.getGraph() == null && controller.factories().hasNext())
					new NewGraphDialog(false);
				if (controller.getGraph() == null)
					controller.displayMessage("No graph factory available, no graph to edit."); //$NON-NLS-1$
			}
		};

		if (SwingUtilities.isEventDispatchThread()) {
			intro.run();
			return;
		}
		try {
			SwingUtilities.invokeAndWait(intro);
		} catch (Exception e) {
			System.err.println("Introduction failed: " + e);
			e.printStackTrace();
		}
	}
}
