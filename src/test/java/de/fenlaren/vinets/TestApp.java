package de.fenlaren.vinets;

import de.fenlaren.vinets.control.GraphApplication;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * Starts the program as Start does, once per test run, answering the
 * introduction with the given graph type. The build points user.home
 * at a folder under target/.
 */
public final class TestApp {

	private static boolean started;

	private TestApp() {
	}

	public static synchronized GraphApplication start() {
		if (!started) {
			answerDialog("New Graph", "UNDIRECTED");
			Start.main(new String[0]);
			started = true;
		}
		return GraphApplication.getInstance();
	}

	/**
	 * Waits in the background for a showing dialog with the title, selects the
	 * button named choice (if any) and then presses OK.
	 */
	public static void answerDialog(final String title, final String choice) {
		Thread t = new Thread() {
			public void run() {
				for (int i = 0; i < 600; i++) {
					final Window[] ws = Window.getWindows();
					for (int w = 0; w < ws.length; w++) {
						if (ws[w] instanceof JDialog && ws[w].isShowing()
								&& title.equals(((JDialog) ws[w]).getTitle())) {
							final Container c = (Container) ws[w];
							try {
								SwingUtilities.invokeAndWait(new Runnable() {
									public void run() {
										if (choice != null)
											button(c, choice).doClick();
										button(c, "OK").doClick();
									}
								});
							} catch (Exception e) {
								throw new RuntimeException(e);
							}
							return;
						}
					}
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		};
		t.setDaemon(true);
		t.start();
	}

	/** Finds the button with the given text below a container. */
	public static AbstractButton button(Container c, String text) {
		Component[] cs = c.getComponents();
		for (int i = 0; i < cs.length; i++) {
			if (cs[i] instanceof AbstractButton && text.equals(((AbstractButton) cs[i]).getText()))
				return (AbstractButton) cs[i];
			if (cs[i] instanceof Container) {
				AbstractButton b = button((Container) cs[i], text);
				if (b != null)
					return b;
			}
		}
		return null;
	}
}
