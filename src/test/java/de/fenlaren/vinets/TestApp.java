package de.fenlaren.vinets;

import de.fenlaren.vinets.control.GraphApplication;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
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
		answer(d -> title.equals(d.getTitle()), d -> {
			if (choice != null)
				button(d, choice).doClick();
			button(d, "OK").doClick();
		});
	}

	/** In the background, waits for a showing dialog that matches and handles it on the EDT. */
	public static void answer(final Predicate<JDialog> which, final Consumer<JDialog> handle) {
		Thread t = new Thread(() -> {
			for (int i = 0; i < 600; i++) {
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

	/** Finds the first component of the type below a container. */
	public static <T> T find(Container c, Class<T> type) {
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

	/** Finds an item of the main window's menu bar. */
	public static JMenuItem menuItem(String menu, String item) {
		JMenuBar bar = GraphApplication.getInstance().getWindow().getJMenuBar();
		for (int i = 0; i < bar.getMenuCount(); i++) {
			JMenu m = bar.getMenu(i);
			if (m != null && menu.equals(m.getText()))
				for (Component c : m.getMenuComponents())
					if (c instanceof JMenuItem && item.equals(((JMenuItem) c).getText()))
						return (JMenuItem) c;
		}
		throw new AssertionError("no menu item " + menu + " > " + item);
	}
}
