package de.fenlaren.vinets.gui;

import de.fenlaren.vinets.control.ConfigurationFile;
import de.fenlaren.vinets.control.GraphApplication;
import de.fenlaren.vinets.io.GraphReader;
import de.fenlaren.vinets.structure.Graph;

import javax.swing.JFileChooser;

/**
 * <code>ImportGraphDialog</code> - Lets the user choose a file for a reader, imports it and
 * remembers it among the recent files.
 */
public class ImportGraphDialog {

	/** The preference key of the recent files, annotated with their reader's format name. */
	private static final String RECENT = "io.import.file"; //$NON-NLS-1$

	private static final GraphApplication controller = GraphApplication.getInstance();

	/**
	 * Shows an open dialog filtered by the reader's extensions and imports the chosen file.
	 */
	public void invoke(GraphReader reader) {
		JFileChooser chooser = new JFileChooser();
		String[] ext = reader.getFileExtensions();
		if (ext != null && ext.length > 0) {
			FileFilterImpl filter = new FileFilterImpl(reader.getFormatName() + " files", ext[0]);
			for (int i = 1; i < ext.length; i++)
				filter.addFilterExtension(ext[i]);
			chooser.setFileFilter(filter);
		}

		if (chooser.showOpenDialog(controller.getWindow()) == JFileChooser.APPROVE_OPTION)
			importGraph(reader, chooser.getSelectedFile().getAbsolutePath());
		else
			controller.displayMessage("Aborted...");
	}

	/**
	 * Reads the file and attaches the graph; a failure only goes to the log. On success the file
	 * joins the recent files of the menu and the preferences, unless it is there already, and the
	 * file whose item the menu evicts leaves the preferences. Shared with ImportAction.
	 */
	static void importGraph(GraphReader reader, String file) {
		try {
			Graph g = reader.readGraph(file);
			if (g == null)
				throw new Exception("no graph read");
			controller.attachGraph(g, true);
		} catch (Exception e) {
			controller.displayMessage("Error while importing " + file + ": " + e);
			return;
		}
		controller.displayMessage("Imported graph from " + file);

		ConfigurationFile prefs = controller.getPrefs();
		ConfigurationFile.ConfigurationValue[] vs = prefs.getConfigurationValues(RECENT);
		for (int i = 0; i < vs.length; i++)
			if (vs[i].getValue().equals(file))
				return;

		ImportAction evicted = controller.getWindow().addGraphImportItem(new ImportAction(reader, file));
		if (evicted != null)
			prefs.removeValue(RECENT, evicted.getFile());
		prefs.addValue(RECENT, file, "reader", reader.getFormatName()); //$NON-NLS-1$
	}
}
