/*
 * Read-only, word-wrapping text area that collects log messages line by line, can be emptied, and
 * can write its whole text to a file.
 */
package de.fenlaren.vinets.gui;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

import javax.swing.JTextArea;

public class LogArea extends JTextArea {

	private String lineseparator;

	public LogArea() {
		super();
		setLineWrap(true);
		setWrapStyleWord(true);
		setEditable(false);
		// Cached so addMessage can test for the platform line ending and add it.
		this.lineseparator = System.getProperty("line.separator");
	}

	/**
	 * Append a message to this message area and a trailing newline if 
	 * message does not have one.
	 */
	public void addMessage(String message) {
		if (message == null)
			return;

		append(message);

		// A bare "\n" also counts as an ending, so on a "\r\n" platform such a message gets no
		// second break.
		if (!message.endsWith(lineseparator) && !message.endsWith("\n"))
			append(lineseparator);
	}

	public void clear(){
		this.setText("");
	}
	
	public void saveToFile(String fileUrl) throws IOException {
		if (fileUrl == null)
			return;
		
		FileOutputStream file = new FileOutputStream(new File(fileUrl));
		Writer writer = new OutputStreamWriter(file);
		
		try {
			write(writer);
		} finally {
			writer.close();	
			file.close();
		}
	}
}
