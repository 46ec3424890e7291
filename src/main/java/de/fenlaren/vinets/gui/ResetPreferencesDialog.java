package de.fenlaren.vinets.gui;

import de.fenlaren.vinets.control.GraphApplication;

import javax.swing.JOptionPane;

/**
 * <code>ResetPreferencesDialog</code> - Asks the user whether the user
 * preferences should be reset to default values.
 *
 */
public class ResetPreferencesDialog
{
    private static final GraphApplication controller = GraphApplication.getInstance();
   
    /**
     * Shows the confirm dialog and resets the preferences if confirmed.
     */
    public void invoke()
    {
	// Show confirm dialog
	int n = JOptionPane.showConfirmDialog(controller.getWindow(),
					      "Reset your user preferences to default values?",
					      "Confirm preferences reset",
					      JOptionPane.YES_NO_OPTION);
			
	// Yes was chosen
	if (n == JOptionPane.YES_OPTION){
	    // The message tells the user that the defaults apply only after a restart.
	    controller.resetPreferences();
	    JOptionPane.showMessageDialog(controller.getWindow(),
					  "Default preferences will be applied on application restart!");

	} else
	    controller.displayMessage("Preferences reset aborted...");
    }
}
