package de.fenlaren.vinets.gui;

import de.fenlaren.vinets.control.GraphApplication;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

/**
 * <code>FileSaveDialog</code> - A modal save dialog (a file chooser) offering the given filters.
 */
public class FileSaveDialog {

	private static final GraphApplication controller = GraphApplication.getInstance();

	private final FileFilterImpl[] filters;
	private final boolean appendExtension;

	/**
	 * @param filters the filters to choose from, the first one selected
	 * @param appendExtension whether a chosen name without an extension gets the default extension
	 *        of the selected filter
	 */
	public FileSaveDialog(FileFilterImpl[] filters, boolean appendExtension) {
		this.filters = filters;
		this.appendExtension = appendExtension;
	}

	/**
	 * Shows the dialog, owned by the main window, until a file is chosen or it is cancelled.
	 * 
	 * @param confirmOverwrite whether to ask before choosing an existing file; No shows the
	 *        chooser again
	 * @return the chosen path, or null if the dialog was cancelled
	 */
	public String invokeDialog(boolean confirmOverwrite) {
		JFileChooser chooser = new JFileChooser();
		// Without "All Files" there is always a filter whose extension can be appended.
		chooser.setAcceptAllFileFilterUsed(filters.length == 0);
		for (int i = 0; i < filters.length; i++)
			chooser.addChoosableFileFilter(filters[i]);
		if (filters.length > 0)
			chooser.setFileFilter(filters[0]);

		while (chooser.showSaveDialog(controller.getWindow()) == JFileChooser.APPROVE_OPTION) {
			File file = chooser.getSelectedFile();
			FileFilter filter = chooser.getFileFilter();
			if (appendExtension && file.getName().indexOf('.') < 0 && filter instanceof FileFilterImpl)
				file = new File(file.getPath() + "." + ((FileFilterImpl) filter).getDefaultExtension());

			if (!confirmOverwrite || !file.exists()
				|| JOptionPane.showConfirmDialog(controller.getWindow(),
						"File " + file + " exists. Overwrite?", "Save",
						JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
				return file.getPath();
		}
		return null;
	}
}
