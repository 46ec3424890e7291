package de.fenlaren.vinets.gui;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.filechooser.FileFilter;

/**
 * <code>FileFilterImpl</code> - A file chooser filter that accepts directories and the files with
 * one of its extensions. The extension given to the constructor is the one a save dialog appends.
 */
public class FileFilterImpl extends FileFilter {

	private final String description;

	/** Lower case extensions without the dot, the default one first. */
	private final List<String> extensions = new ArrayList<String>();

	public FileFilterImpl(String description, String extension) {
		this.description = description;
		addFilterExtension(extension);
	}

	/**
	 * Accepts the files with this extension too.
	 */
	public void addFilterExtension(String extension) {
		extensions.add(extension.toLowerCase());
	}

	/**
	 * The extension FileSaveDialog appends to a chosen name without one.
	 */
	String getDefaultExtension() {
		return extensions.get(0);
	}

	public boolean accept(File f) {
		if (f.isDirectory())
			return true;
		String name = f.getName().toLowerCase();
		for (String ext : extensions)
			if (name.endsWith("." + ext))
				return true;
		return false;
	}

	/**
	 * The description with the extensions, e.g. "JPEG Files (*.jpg, *.jpeg)".
	 */
	public String getDescription() {
		return description + " (*." + String.join(", *.", extensions) + ")";
	}
}
