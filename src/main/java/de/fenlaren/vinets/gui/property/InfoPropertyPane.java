/*
 * Displays read-only facts about the whole graph, plus running counts of the selected nodes and
 * links. The selection callbacks add or subtract one from a counter for each kind and write it
 * into the matching field; other element kinds are ignored. clearSelection zeroes both counters
 * and refreshes the graph totals from the application's current graph through updateGraph. setup
 * must run before any callback, since the callbacks write to the fields it creates.
 */
package de.fenlaren.vinets.gui.property;

import de.fenlaren.vinets.control.GraphApplication;
import de.fenlaren.vinets.control.SelectionAdapter;
import de.fenlaren.vinets.structure.Graph;
import de.fenlaren.vinets.structure.Link;
import de.fenlaren.vinets.structure.NetElement;
import de.fenlaren.vinets.structure.Node;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;

public class InfoPropertyPane extends SelectionAdapter implements PropertyPane
{

    private JTextField typeText;
    private JTextField nodeTextG;
    private JTextField linkTextG;
    private JTextField nodeTextS;
    private JTextField linkTextS;
    /**
     * Counts of selected nodes and links. They match the selection only if each added element is
     * removed once or the selection is cleared.
     */
    private int nodeNumber;
    private int linkNumber;

    public String getName()
    {
        return "Info";
    }

    /**
     * Builds two sections on one grid: graph facts in rows 3 to 5 and selection counts in rows 11
     * and 12. Labels go in column 0 and fields in column 1, which takes the spare width through
     * weightx 1. A 20-pixel vertical strut in row 7 separates the sections.
     */
    public Component setup()
    {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(5, 5, 5, 5);
        constraints.gridwidth = 2;

        JLabel title = new JLabel("Graph Information");
        title.setFont(new Font(null, Font.PLAIN, 16));
        panel.add(title, constraints);

        JSeparator separator = new JSeparator();
        constraints.gridy = 2;
        panel.add(separator, constraints);

        constraints.gridwidth = 1;

        constraints.gridx = 0;
        constraints.gridy = 3;
        panel.add(new JLabel("GraphType: "), constraints);

        constraints.gridy = 4;
        panel.add(new JLabel("Nodes: "), constraints);

        constraints.gridy = 5;
        panel.add(new JLabel("Links: "), constraints);

        constraints.gridx = 1;
        constraints.weightx = 1;
        
        constraints.gridy = 3;
        typeText = new JTextField("");
        typeText.setEditable(false);
        panel.add(typeText, constraints);

        constraints.gridy = 4;
        nodeTextG = new JTextField("");
        nodeTextG.setEditable(false);
        panel.add(nodeTextG, constraints);
        
        constraints.gridy = 5;
        linkTextG = new JTextField("");
        linkTextG.setEditable(false);
        panel.add(linkTextG, constraints);

        constraints.gridwidth = 2;
        constraints.gridx = 0;
        
        constraints.gridy = 6;

        constraints.gridy = 7;
        panel.add(Box.createVerticalStrut(20), constraints);

        constraints.gridy = 8;
        constraints.gridy = 9;
        JLabel selectedTitle = new JLabel("Selection Information");
        selectedTitle.setFont(new Font(null, Font.PLAIN, 16));
        panel.add(selectedTitle, constraints);
   
        constraints.gridy = 10;
        panel.add(new JSeparator(), constraints);

        constraints.gridwidth = 1;

        constraints.gridx = 0;
        constraints.gridy = 11;
        panel.add(new JLabel("Selected Nodes: "), constraints);

        constraints.gridy = 12;
        panel.add(new JLabel("Selected Links: "), constraints);
        
        constraints.gridx = 1;
        constraints.weightx = 1;
        
        constraints.gridy = 11;
        nodeTextS = new JTextField("0");
        nodeTextS.setEditable(false);
        panel.add(nodeTextS, constraints);
        
        constraints.gridy = 12;
        linkTextS = new JTextField("0");
        linkTextS.setEditable(false);
        panel.add(linkTextS, constraints);

        return panel;
    }

    public void clearSelection()
    {
        nodeNumber = 0;
        linkNumber = 0;
        nodeTextS.setText("0");
        linkTextS.setText("0");
        updateGraph();
    }

    public void addSelection(NetElement e)
    {
        // The pre-increment updates the counter before it is shown, so the first selected node
        // displays "1".
        if (e instanceof Node) nodeTextS.setText(String.valueOf(++nodeNumber));
        else if (e instanceof Link) linkTextS.setText(String.valueOf(++linkNumber));
    }

    public void removeSelection(NetElement elem)
    {
        // The pre-decrement mirrors addSelection, so the field shows the count after the removal.
        if (elem instanceof Node) {nodeTextS.setText(String.valueOf(--nodeNumber));}
        else if (elem instanceof Link) {
        	linkTextS.setText(String.valueOf(--linkNumber));
        }
    }
    
    /**
     * Reads the graph from the application singleton on each call, so the totals are those at call
     * time; the Links field shows countEdges. Within this class only clearSelection calls it.
     */
    public void updateGraph()
    {
    	Graph g = GraphApplication.getInstance().getGraph();
    	typeText.setText(g.getGraphType().toString());
    	nodeTextG.setText("" + g.countNodes());
    	linkTextG.setText("" + g.countEdges());
    }

}
