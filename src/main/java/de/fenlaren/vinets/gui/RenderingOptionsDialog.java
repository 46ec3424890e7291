package de.fenlaren.vinets.gui;

import de.fenlaren.vinets.control.GraphApplication;
import de.fenlaren.vinets.control.RenderingOptions;
import de.fenlaren.vinets.control.View;

import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;

/**
 * <code>RenderingOptionsDialog</code> - Invokes a dialog with a check box for
 * each rendering option.
 *
 */
public class RenderingOptionsDialog
    extends JDialog
{
    /**
     * Construct a new dialog for the rendering options of the given view. 
     * @param view the view whose rendering options are edited
     */
    public RenderingOptionsDialog(View view)
    {
	// Modal dialog owned by the main window.
	super(GraphApplication.getInstance().getWindow(), "Rendering Options", true);
	
	setDefaultCloseOperation(DISPOSE_ON_CLOSE);

	// Get a reference to the rendering options
	final RenderingOptions options = view.getRenderingOptions();

	// Get our content pane and add a grid layout.
	Container contentPane = getContentPane();
	// Four rows: three check boxes plus the button row. A new option needs one more row.
	contentPane.setLayout(new GridLayout(4, 1, 5, 5));

	// Render node captions option
	final JCheckBox renderNodeCaptionsBox =
	    new JCheckBox("Show node caption", options.isRenderNodeCaptionOn()); 
	contentPane.add(renderNodeCaptionsBox);

	// Render link captions option
	final JCheckBox renderLinkCaptionsBox =
	    new JCheckBox("Show edge caption", options.isRenderLinkCaptionOn());
	contentPane.add(renderLinkCaptionsBox);

	// Anti aliasing option
	final JCheckBox antiAliasingBox =
	    new JCheckBox("Anti-Aliasing (slow!)", options.isAntiAliasingOn());
	contentPane.add(antiAliasingBox);

	// Button row
	// 1. OK
	JButton ok = new JButton("OK");
	// Options are written back only here. Cancel and closing the window leave them unchanged.
	ok.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    // Render node captions option
		    options.setRenderNodeCaptionOn(renderNodeCaptionsBox.isSelected());
		    // Render link captions option
		    options.setRenderLinkCaptionOn(renderLinkCaptionsBox.isSelected());
		    // Anti aliasing option
		    options.setAntiAliasingOn(antiAliasingBox.isSelected());
		    
		    setVisible(false);
		    dispose();
		    return;
		}
	    });
		
	// 2. Cancel
	JButton cancel = new JButton("Cancel");
	cancel.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    setVisible(false);
		    dispose();
		}
	    });

	// Build button row
	Box buttonRow = Box.createHorizontalBox();
	buttonRow.add(ok);
	buttonRow.add(Box.createGlue());
	buttonRow.add(cancel);

	// Add button row to panel
	contentPane.add(buttonRow);

	pack();
	// A null argument centres the dialog on the screen.
	setLocationRelativeTo(null);
	// Because the dialog is modal, this call blocks the constructor until the dialog is closed.
	setVisible(true);
    }
}
