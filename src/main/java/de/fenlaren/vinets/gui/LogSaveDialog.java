/*
 * Saves the main window's log to a text file the user picks. It reports through the controller's
 * message display whether the log was empty, the choice was aborted, the file was saved or writing
 * failed.
 */
package de.fenlaren.vinets.gui;

import de.fenlaren.vinets.control.GraphApplication;

import java.io.IOException;

public class LogSaveDialog {

	private static final GraphApplication controller = GraphApplication.getInstance();
	
	public LogSaveDialog(){		
	}
	
	public void invoke() {
		LogArea logArea = controller.getWindow().getLogArea();
		
		if (logArea.getText().equals("")){
			controller.displayMessage("Log is empty, nothing to save!");
		} else {
			FileFilterImpl filter = new FileFilterImpl("Text files", "txt");
			FileFilterImpl[] filters = new FileFilterImpl[] { filter };
			
			FileSaveDialog dialog = new FileSaveDialog(filters, true);
			// A null result leads to the Aborted message.
			String fileUrl = dialog.invokeDialog(true);
			
			try {
				if (fileUrl != null){
					logArea.saveToFile(fileUrl);
					controller.displayMessage("File "+fileUrl+" was saved");
				} else {
					controller.displayMessage("Aborted...");
				}
			} catch (IOException e1) {
				controller.displayMessage("Error occured while saving : "+e1);
			}
		}
	}
	
}
