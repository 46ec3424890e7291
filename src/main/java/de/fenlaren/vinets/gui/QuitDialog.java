package de.fenlaren.vinets.gui;

import de.fenlaren.vinets.control.GraphApplication;
import de.fenlaren.vinets.io.IoProvider;
import de.fenlaren.vinets.structure.Graph;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * <code>QuitDialog</code> - Invokes a dialog asking the user if he wants
 * to quit the application.
 */
public class QuitDialog
    extends AbstractAction
{
    /**
     * Singleton instance.
     */
    private static QuitDialog instance;

    /**
     * Reference to controller.
     */
    private static final GraphApplication controller = GraphApplication.getInstance();

    /**
     * Fixed at construction to the controller's window at that time. Both confirm dialogs are
     * owned by it.
     */
    private final JFrame parent;
    
    /**
     * Private constructor for Singleton.
     */
    private QuitDialog()
    {
	super("Exit...");
	instance = this;
	parent = controller.getWindow();
    }

    /**
     * Returns Singleton instance.
     * @return reference to QuitDialog instance
     */
    public static QuitDialog getInstance()
    {
	// Lazy singleton: the constructor stores itself in instance, so later calls return the same
	// object. Creation is not synchronized.
	return (instance == null) ? new QuitDialog() : instance;
    }
	
    /**
     * Method to be executed when action is performed.
     * @param e Event description
     */
    public void actionPerformed(ActionEvent e)
    {
	// Show confirm dialog
	int n = JOptionPane.showConfirmDialog(
					      parent,
					      "Exit... Sure?",
					      "Quit VinetS",
					      JOptionPane.YES_NO_OPTION);
			
	// No was chosen, or the question was closed
	if (n != JOptionPane.YES_OPTION)
	    return;
		
	// Offer saving only if the graph contains nodes
	Graph graph = controller.getGraph();
	// Saving is offered only for a non-empty current graph. The export writes the top-level graph.
	if (graph != null
	    && graph.countNodes() > 0
	    && JOptionPane.showConfirmDialog(parent, "Save before exit?", "Quit VinetS", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
		new ExportGraphDialog().invoke(IoProvider.getInstance().getDefaultWriter(),
					       controller.getTopLevelGraph());
	}
	
	// Exit follows whether or not the export ran.
	controller.exitVinetS();
    }
}
