package de.fenlaren.vinets.gui;

import de.fenlaren.vinets.io.GraphReader;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;

/**
 * <code>ImportAction</code> - Imports a given file with a given reader: the recent-file items of
 * the import menu. Named after the file, with the full path as tooltip.
 */
public class ImportAction extends AbstractAction {

	private final GraphReader reader;
	private final String file;

	/**
	 * @param reader the reader for the file; null (its format is no longer registered) disables
	 *        the action
	 * @param file the path of the file
	 */
	public ImportAction(GraphReader reader, String file) {
		super(new File(file).getName());
		putValue(SHORT_DESCRIPTION, file);
		setEnabled(reader != null);
		this.reader = reader;
		this.file = file;
	}

	/**
	 * The path of the file, for removing it from the preferences when its item leaves the menu.
	 */
	String getFile() {
		return file;
	}

	public void actionPerformed(ActionEvent e) {
		ImportGraphDialog.importGraph(reader, file);
	}
}
