package de.fenlaren.vinets.gui;

import de.fenlaren.vinets.control.ConfigurationFile;
import de.fenlaren.vinets.control.GraphApplication;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/**
 * <code>InfoDialog</code> - The about box of the Help menu: the program's title and version.
 */
public class InfoDialog extends AbstractAction {

	/**
	 * Singleton instance.
	 */
	private static InfoDialog instance;

	private static final GraphApplication controller = GraphApplication.getInstance();

	/**
	 * Private constructor for Singleton.
	 */
	private InfoDialog() {
		super("Info"); //$NON-NLS-1$
		instance = this;
	}

	/**
	 * Returns Singleton instance.
	 */
	public static InfoDialog getInstance() {
		return (instance == null) ? new InfoDialog() : instance;
	}

	public void actionPerformed(ActionEvent e) {
		ConfigurationFile conf = controller.getConfig();
		String title = conf.getSingleValue("swingui.window-title"); //$NON-NLS-1$
		String version = conf.getSingleValue("core.version"); //$NON-NLS-1$
		// The same defaults as the window title and the log's first line.
		JOptionPane.showMessageDialog(controller.getWindow(),
				(title == null ? "Vinets Framework" : title) + "\n"
				+ (version == null ? "Unknown version" : version),
				"Info", JOptionPane.INFORMATION_MESSAGE);
	}
}
