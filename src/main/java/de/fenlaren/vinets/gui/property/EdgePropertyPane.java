/*
 * Shows and edits the caption of the selected edges. The selection callbacks keep a set of
 * selected edges and fill the caption field: one edge shows its own caption, and several show it
 * only while they all agree. Apply writes the text into each edge's name and caption, rebuilds the
 * selection, and asks the controller to refresh. setup must run first, because it creates the
 * field and the set.
 */
package de.fenlaren.vinets.gui.property;

import de.fenlaren.vinets.control.GraphApplication;
import de.fenlaren.vinets.control.SelectionAdapter;
import de.fenlaren.vinets.structure.Edge;
import de.fenlaren.vinets.structure.NetElement;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;

public class EdgePropertyPane extends SelectionAdapter implements PropertyPane
{
    private static final String EMPTY = "";
    private static final GraphApplication controller =
        GraphApplication.getInstance();
    private JTextField caption;
    private JButton apply;
    /**
     * Selected edges. setup and clearSelection replace this with a fresh set rather than emptying
     * it, so an iterator over the old set stays usable.
     */
    private Collection current;

    public String getName()
    {
        return "Edge";
    }

    public Component setup()
    {
        current = new HashSet();
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(5, 5, 5, 5);
        constraints.gridwidth = 2;

        JLabel title = new JLabel("Selected Edges Properties");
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
        panel.add(new JLabel("Caption"), constraints);


        constraints.gridy++;
        constraints.weightx = 1;
        constraints.gridx = 1;
        constraints.gridy = 3;
        panel.add(new JLabel("Value"), constraints);

        constraints.gridy++;
        caption = new JTextField();
        panel.add(caption, constraints);

        constraints.gridy++;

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

        return panel;
    }

    public void clearSelection()
    {
    	current = new HashSet();
    	clearGUI();
    }

    /**
     * Only edges are tracked. update runs after the add, so it sees the new set size.
     */
    public void addSelection(NetElement e)
    {
        if (e instanceof Edge) {
            current.add(e);
            update((Edge)e);
        }
    }

    public void removeSelection(NetElement elem)
    {
        if (elem instanceof Edge) {
            current.remove(elem);
            // Blanks the field only when the last edge leaves; removing one of several leaves the
            // field as it is.
            if (current.isEmpty())
                clearGUI();
        }
    }

    private void clearGUI()
    {
        caption.setText(EMPTY);
    }

    private void applyValues()
    {
        String captionText = caption.getText();

        // An empty field changes no edge, so a caption can't be cleared from here.
        if (current == null || captionText.equals(EMPTY))
            return;

        for (Iterator i = current.iterator(); i.hasNext();) {
            Edge e = (Edge)i.next();
            e.setName(captionText);
            e.getRepresentation().setCaptionText(captionText);
        }
        
        // The iterator is taken before clearSelection swaps in a new set, so it still walks the
        // edited edges and re-adds each one, which refreshes the field from their new captions.
        Iterator i = current.iterator();
        clearSelection();
        while (i.hasNext()) {
        	Edge e = (Edge) i.next();
        	e.getRepresentation().setSelected(true);
        	addSelection(e);
        }
        controller.update();
    }

    /**
     * The first edge copies its caption into the field, and each later edge blanks the field if
     * its caption differs. Example: captions "a", "a", "b" give "a", "a", then "". Once the field
     * is blank, it stays blank.
     */
    private void update(Edge e)
    {
        String c = caption.getText();
        String eC = e.getRepresentation().getCaptionText();

        // update caption
        if (current.size() == 1)
            caption.setText(eC);
        else if (!c.equals(eC))
            caption.setText(EMPTY);
    }

}
