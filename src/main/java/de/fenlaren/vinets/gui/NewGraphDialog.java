/*
 * Modal dialog that lets the user pick a graph type, one per factory registered with the
 * controller, and creates a graph of that type. The constructor builds and shows the dialog
 * itself, so the caller's new blocks until the dialog is closed. OK calls the chosen factory
 * class's GraphType constructor through reflection and attaches the result through the controller.
 */
package de.fenlaren.vinets.gui;

import de.fenlaren.vinets.control.GraphApplication;
import de.fenlaren.vinets.structure.Graph;
import de.fenlaren.vinets.structure.GraphType;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.border.BevelBorder;

public class NewGraphDialog extends JDialog {

	private static final GraphApplication controller = GraphApplication.getInstance();
	private final ButtonGroup radiogroup;
	
	public NewGraphDialog(boolean withCancel) {
		super(GraphApplication.getInstance().getWindow(), "New Graph", true); //$NON-NLS-1$
		
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		
		ClassLoader loader = getClass().getClassLoader();
		
		JPanel panel = new JPanel(new GridBagLayout());
		panel.setBorder(BorderFactory.createCompoundBorder(BorderFactory
				.createBevelBorder(BevelBorder.RAISED),
				BorderFactory.createEtchedBorder()));
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);

		radiogroup = new ButtonGroup();
		int r = 0;
		
		Iterator i = controller.factories();
		// With no factories the dialog is disposed before it is ever shown, and the constructor
		// returns early.
		if (!i.hasNext()) {
			controller.displayMessage("Aborted: No Graph factory available."); //$NON-NLS-1$
			dispose();
			return;
		}
		while (i.hasNext()) {
			// The key of each factory entry, as a string, is the type name; it also names the icon
			// resource and becomes the button's action command.
			String type = ((Map.Entry) i.next()).getKey().toString();
			JLabel l = new JLabel(new ImageIcon(loader.getResource(
					"image/icons/" + type + "img.png"))); //$NON-NLS-1$ //$NON-NLS-2$
			// Each type uses two grid rows: icon and radio button in row r, then a separator
			// across both columns in row r+1. With three types, rows 0 to 5 are used and the
			// buttons land in row 6.
			c.gridx = 0;
			c.gridy = r;
			c.gridwidth = 1;
			c.fill = GridBagConstraints.BOTH;
			panel.add(l, c);
			
			JRadioButton b = new JRadioButton(type);
			b.setActionCommand(type);
			// Preselecting the first type means the group always has a selection when OK is
			// pressed.
			if (r == 0)
				b.setSelected(true);
			radiogroup.add(b);
			c.gridx = 1;
			panel.add(b, c);
			r++;
			
			c.gridx = 0;
			c.gridy = r++;
			c.gridwidth = 2;
			c.fill = GridBagConstraints.HORIZONTAL;
			panel.add(new JSeparator(), c);
		}
		
		Box buttonbox = Box.createHorizontalBox();
		buttonbox.add(Box.createGlue());
		
		JButton b = new JButton("OK"); //$NON-NLS-1$
		b.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);

				String type = radiogroup.getSelection().getActionCommand();
				GraphType inst = new GraphType(type);
				Class factory = controller.getFactoryForType(inst);
				// Any exception from using the looked-up factory or from the reflective
				// constructor call is reported and printed; the dialog is disposed either way.
				try {
					Graph g = (Graph)factory.getDeclaredConstructor(
							new Class[] { GraphType.class })
							.newInstance(new Object[] { inst });
					controller.attachGraph(g, true);
					controller.displayMessage("Created new graph."); //$NON-NLS-1$
				} catch (Exception ex) {
					controller.displayMessage("Error while creating graph: " + ex); //$NON-NLS-1$
					ex.printStackTrace();
				}
				dispose();
			}
		});
		buttonbox.add(b);
		
		if (withCancel) {
			b = new JButton("Cancel"); //$NON-NLS-1$
			b.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					setVisible(false);
					controller.displayMessage("Cancelled..."); //$NON-NLS-1$
					dispose();
				}
			});
			
			buttonbox.add(Box.createHorizontalStrut(10));
			buttonbox.add(b);
		}
		buttonbox.add(Box.createGlue());
		
		c.gridx = 1;
		c.gridy = r;
		panel.add(buttonbox, c);

		panel.setOpaque(true);
		setContentPane(panel);
		pack();
		setLocationRelativeTo(null);
		setVisible(true);
	}
}
