/*
 * Shows and edits the name, size, appearance and fill of the selected nodes. The selection
 * callbacks keep a set of selected nodes and merge their values into the fields. A single node
 * shows its own values; several show a value only where they all agree, and the fill box stays
 * ticked only if every node is filled. Apply and Apply Template change the nodes, rebuild the
 * selection so the fields show the results, and ask the controller to refresh.
 */
package de.fenlaren.vinets.gui.property;

import de.fenlaren.vinets.control.GraphApplication;
import de.fenlaren.vinets.control.SelectionAdapter;
import de.fenlaren.vinets.geometry.NetElementGeometry;
import de.fenlaren.vinets.graphics.DeployGraph;
import de.fenlaren.vinets.graphics.NodeRepresentation;
import de.fenlaren.vinets.graphics.NodeRepresentationFactory;
import de.fenlaren.vinets.structure.NetElement;
import de.fenlaren.vinets.structure.Node;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class NodePropertyPane extends SelectionAdapter implements PropertyPane
{
    private static final String EMPTY = "";
    private static final GraphApplication controller =
        GraphApplication.getInstance();

    private JTextField name;
    private JTextField width;
    private JTextField height;
    private JComboBox appearance;
    private JCheckBox filled;
    private JButton apply;
    private JButton applytemplate;
    private Collection current;
    /**
     * Two-way map from display name to class name and from class name to display name, both filled
     * by addAppearances. The empty item maps to nothing.
     */
    private Map repMap;

    public String getName()
    {
        return "Node";
    }

    public Component setup()
    {
    	repMap = new HashMap();
    	current = new HashSet();
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(5, 5, 5, 5);
        constraints.gridwidth = 2;

        JLabel title = new JLabel("Selected Nodes Properties");
        title.setFont(new Font(null, Font.PLAIN, 16));
        panel.add(title, constraints);

        JSeparator separator = new JSeparator();
        constraints.gridy = 2;
        panel.add(separator, constraints);

        constraints.gridwidth = 1;

        constraints.gridx = 0;
        constraints.gridy = 3;
        panel.add(new JLabel("Property"), constraints);

        constraints.gridy++;
        panel.add(new JLabel("Name"), constraints);

        constraints.gridy++;
        panel.add(new JLabel("Width"), constraints);

        constraints.gridy++;
        panel.add(new JLabel("Height"), constraints);

        constraints.gridy++;
        panel.add(new JLabel("Appearance"), constraints);

        constraints.gridy++;
        panel.add(new JLabel("Filled"), constraints);

        constraints.weightx = 1;
        constraints.gridx = 1;
        constraints.gridy = 3;
        panel.add(new JLabel("Value"), constraints);

        constraints.gridy++;
        name = new JTextField();
        panel.add(name, constraints);

        constraints.gridy++;
        width = new JTextField();
        panel.add(width, constraints);

        constraints.gridy++;
        height = new JTextField();
        panel.add(height, constraints);

        constraints.gridy++;
        appearance = new JComboBox();
        panel.add(appearance, constraints);

        constraints.gridy++;
        filled = new JCheckBox();
        panel.add(filled, constraints);

        constraints.gridy++;

        apply = new JButton("Apply");
        apply.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                applyValues();
            }
        });
        panel.add(apply, constraints);
        

        constraints.gridy++;
        applytemplate = new JButton("Apply Template");
        panel.add(applytemplate, constraints);
        applytemplate.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
            	// Without a deployer the button does nothing. After the template is applied, the
            	// old set's iterator re-adds each node to the fresh set from clearSelection, so
            	// the fields show the template's results.
            	DeployGraph deployer = GraphApplication.getInstance().getDeployer();
            	if (deployer == null) return;
            	deployer.applyTemplate(current);
            	Iterator i = current.iterator();
            	clearSelection();
            	while (i.hasNext()) {
            		Node n = (Node) i.next();
            		n.getRepresentation().setSelected(true);
            		addSelection(n);
            	}
            	controller.update();
            }
        });

        // Limits the width and height fields to digits and dots as text is typed or pasted.
        height.setDocument(new NumberDocument());
        width.setDocument(new NumberDocument());
        // Needs the combo box and repMap created above, and fills the appearance list for the
        // first time.
        clearSelection();

        return panel;
    }

    public void clearSelection()
    {
    	current = new HashSet();
    	clearGUI();
    	// The list is rebuilt on each clear, so it follows the deployer the application holds at
    	// that moment. The leading empty item stands for no common appearance.
    	appearance.removeAllItems();
    	appearance.addItem(EMPTY);
    	addAppearances();
    }

    public void addSelection(NetElement e)
    {
        if (e instanceof Node) {
            current.add(e);
            update((Node)e);
        }
    }

    public void removeSelection(NetElement elem)
    {
        if (elem instanceof Node) {
            current.remove(elem);
            if (current.isEmpty())
                clearGUI();
        }
    }

    private void clearGUI()
    {
        name.setText(EMPTY);
        width.setText(EMPTY);
        height.setText(EMPTY);
        filled.setSelected(false);
    }

    private void applyValues()
    {
        if (current == null)
            return;

        // A width or height that is no number, such as "." or "1.2.3", changes no node.
        try {
            // The parsed value is discarded; parsing here only checks both fields before the loop
            // touches any node.
            if (!width.getText().equals(EMPTY)) Double.valueOf(width.getText());
            if (!height.getText().equals(EMPTY)) Double.valueOf(height.getText());
        } catch (NumberFormatException e) {
            controller.displayMessage("Width and height must be numbers!");
            return;
        }

        for (Iterator i = current.iterator(); i.hasNext();) {
            Node n = (Node)i.next();
            
            // update name
            String nameText = name.getText();
            // An empty field means leave as is, so values blanked by a mixed selection don't
            // overwrite the nodes.
            if (! nameText.equals(EMPTY))
                n.setName(nameText);
            
            // update node width
            String wdth = width.getText();
            if (!wdth.equals(EMPTY))
                n.getGeometry().setWidth(Double.valueOf(wdth));
            
            // update node height
            String hght = height.getText();
            if (!hght.equals(EMPTY))
                n.getGeometry().setHeight(Double.valueOf(hght));
            
            NodeRepresentation rep = (NodeRepresentation)n.getRepresentation();
            
            // update node appearance
            Object selectedItem = appearance.getSelectedItem();
            // The empty item, or any name without a mapping, gives null and keeps the node's
            // representation.
            String className = (String) repMap.get(selectedItem);
            // A new representation is created only when an appearance is chosen and it differs
            // from the node's current class.
            if (className != null && !rep.getClass().getName().equals(className))
            {	
            	rep = NodeRepresentationFactory.getInstance().createNodeRepresentation(n, className);
            	n.setRepresentation(rep);
            }
            
            //update filled; must be called after change of appearance
            rep.setFilled(filled.isSelected());
            // Copies the node's possibly new name into the representation's caption.
            rep.setCaptionText(n.getName()); 
        }
        
        // Re-adding each edited node through addSelection refreshes every field from the nodes'
        // new values.
        Iterator i = current.iterator();
        clearSelection();
        while (i.hasNext()) {
        	Node n = (Node) i.next();
        	n.getRepresentation().setSelected(true);
        	addSelection(n);
        }
        controller.update();
    }

    /**
     * Merges the newly added node into the fields, using the set size after the add. For each text
     * field, the first node fills it and a later node blanks it when its value differs. Example:
     * widths 10.0, 10.0, 12.0 give "10.0", "10.0", then "".
     */
    private void update(Node n)
    {
    	// update name
        String nameText = name.getText();
        String nName = n.getName();
       
        if (current.size() == 1)
        	name.setText(nName);
        else if (!nameText.equals(nName))
        	name.setText(EMPTY);
        
        // update width
        String wdth = width.getText();
        NetElementGeometry geom = n.getGeometry();
        String width = String.valueOf(geom.getWidth());
        
        if (current.size() == 1)
        	NodePropertyPane.this.width.setText(width);
        else if (!wdth.equals(width))
        	NodePropertyPane.this.width.setText(EMPTY);
        
        // update height
        String hght = height.getText();
        String height = String.valueOf(geom.getHeight());
        
        if (current.size() == 1)
        	NodePropertyPane.this.height.setText(height);
        else if (!hght.equals(height))
        	NodePropertyPane.this.height.setText(EMPTY);
        
        // update appearance
        String selected = (String) appearance.getSelectedItem();
        NodeRepresentation rep = (NodeRepresentation) n.getRepresentation();
        String displayName = (String) repMap.get(rep.getClass().getName());
        // displayName is null for a representation class missing from repMap. In that case even a
        // single node falls to the else branch and selects the empty item.
        if ((current.size() == 1) && (displayName != null))
        	appearance.setSelectedItem(displayName);
        else if (!selected.equals(displayName))
        	appearance.setSelectedItem(EMPTY);
        
        // update filled
        boolean eFilled = rep.isFilled();
        
        if (current.size() == 1) 
        	filled.setSelected(eFilled);
        else { 
        	boolean cFilled = filled.isSelected();
        	// Fill combines by AND, so one unfilled node unticks the box for the rest of the
        	// selection.
        	filled.setSelected(cFilled && eFilled);
        }
    }
    
    private void addAppearances() 
    {
        DeployGraph deployer = 
                GraphApplication.getInstance().getDeployer();

        if (deployer == null) return;
        
        NodeRepresentationFactory f = NodeRepresentationFactory.getInstance();
        
        // Lists only classes the deployer accepts; with no deployer the list keeps just the empty
        // item.
        for (Iterator i = f.providers(); i.hasNext(); ) {
        	Class cls = (Class) i.next();
            String implementingClass = cls.getName();
        	if (deployer.acceptRepresentation(cls)) {
        		// Drops the package prefix and the last 18 characters of the class name to form
        		// the label shown in the list.
        		String displayName = implementingClass.substring(implementingClass.lastIndexOf('.') + 1, implementingClass.length() - 18);
        		repMap.put(displayName, implementingClass);
        		repMap.put(implementingClass, displayName);
        		appearance.addItem(displayName);
        	}
        }
    }

    /**
     * Filters each insertion down to digits and '.'. For example, pasting "-3.5e2" inserts "3.52".
     * Several dots can still get through, which is why applyValues checks the text again.
     */
    private static class NumberDocument extends PlainDocument
    {
        public void insertString(int offs, String str, AttributeSet a)
                throws BadLocationException
        {
            super.insertString(offs, insertString(str.toCharArray()), a);
        }

        private String insertString(char[] source)
        {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < source.length; i++)
                if (Character.isDigit(source[i]) || (source[i]=='.'))
                    buffer.append(source[i]);
            return buffer.toString();
        }
    }
}
