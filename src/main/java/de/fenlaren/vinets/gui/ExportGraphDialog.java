package de.fenlaren.vinets.gui;

import de.fenlaren.vinets.control.GraphApplication;
import de.fenlaren.vinets.io.GraphWriter;
import de.fenlaren.vinets.structure.Graph;

/**
 * <code>ExportGraphDialog</code> - Lets the user choose a file and writes a graph to it. Returns
 * only when the file is written (or the dialog cancelled), so QuitDialog can exit right after.
 */
public class ExportGraphDialog {

	private static final GraphApplication controller = GraphApplication.getInstance();

	/**
	 * Shows a save dialog with the writer's extensions and writes the graph to the chosen file.
	 * Failures go to the log.
	 */
	public void invoke(GraphWriter writer, Graph graph) {
		if (writer == null || graph == null) {
			controller.displayMessage("Nothing to export: no graph writer or no graph.");
			return;
		}

		String def = writer.getDefaultFileExtension();
		FileFilterImpl filter = new FileFilterImpl(writer.getFormatName() + " files", def);
		String[] ext = writer.getFileExtensions();
		for (int i = 0; ext != null && i < ext.length; i++)
			if (!ext[i].equalsIgnoreCase(def))
				filter.addFilterExtension(ext[i]);

		String file = new FileSaveDialog(new FileFilterImpl[] { filter }, true).invokeDialog(true);
		if (file == null) {
			controller.displayMessage("Aborted...");
			return;
		}

		try {
			writer.writeGraph(graph, file);
			controller.displayMessage("Graph exported to " + file);
		} catch (Exception e) {
			controller.displayMessage("Error while exporting to " + file + ": " + e);
		}
	}
}
