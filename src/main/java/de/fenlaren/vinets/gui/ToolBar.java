package de.fenlaren.vinets.gui;

import de.fenlaren.vinets.control.GraphApplication;
import de.fenlaren.vinets.control.MouseInteractionHandler;
import de.fenlaren.vinets.control.UndoRedoGraphBuffer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

/**
 * Toolbar of VinetS.
 * Provides buttons for frequently used functions.
 * Inherited from the class JToolBar.
 */
public class ToolBar extends JToolBar {
    /**
     * Shared application singleton. The field initialisers below use it before the constructor
     * body runs.
     */
    private final static GraphApplication controller
                                               = GraphApplication.getInstance();
    
    /**
     * Reference to the undo/redo-buffer.
     */
    private final UndoRedoGraphBuffer urbuffer;
    
    /**
     * Reference to the mouse interaction handler <code>mihandler</code>.
     */
    private final MouseInteractionHandler mihandler
                             = controller.getMouseInteractionHandler();
    
    /**
     * Toggle button for switching between edit-mode
     * (i.e. insert-nodes/insert- and edit-edges-mode) and move-nodes-mode.
     */
    private final JToggleButton editButton;
    
    /**
     * Toggle button for setting directed/undirected edges mode.
     */
    private final JToggleButton directedEdgeButton;
    
    /**
     * Constructor.
     */
    public ToolBar() {
        // The toolbar is laid out vertically.
        super("VinetS toolbar", SwingConstants.VERTICAL);
        ClassLoader cl = this.getClass().getClassLoader();

        // Initialize buttons and add them to the toolbar.
        editButton
        = new JToggleButton
            (new ImageIcon(cl.getResource("image/icons/editmode.png")));
        editButton.setToolTipText("Toggle insert/edit mode.");
        editButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                mihandler.setEditEnabled(editButton.isSelected());
            }
        });
        // setSelected() fires no ActionEvent, so this only sets the button state; mihandler is not
        // told here.
        editButton.setSelected(true);
        this.add(editButton);
        
        directedEdgeButton = new JToggleButton();
        directedEdgeButton.setIcon
        (new ImageIcon(cl.getResource("image/icons/undirected.png")));
        // The selected state shows the directed icon, and the unselected state shows undirected.
        directedEdgeButton.setSelectedIcon
        (new ImageIcon(cl.getResource("image/icons/directed.png")));
        directedEdgeButton.setToolTipText("Toggle directed/undirected edges.");
        directedEdgeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                mihandler.setDirected(directedEdgeButton.isSelected());
            }
        });
        this.add(directedEdgeButton);
        
        this.addSeparator();
        
        urbuffer = controller.getViewManager().getUndoRedoBuffer();
        // Built from the buffer's action, so the button's enabled state follows it. The text is
        // cleared so that only the icon shows.
        JButton undoB = new JButton(urbuffer.getUndoAction());
        ImageIcon undoIcon
        = new ImageIcon(cl.getResource("image/icons/undobutton.PNG"));
        undoB.setIcon(undoIcon);
        undoB.setText("");
        this.add(undoB);
        
        JButton redoB = new JButton(urbuffer.getRedoAction());
        ImageIcon redoIcon
        = new ImageIcon(cl.getResource("image/icons/redobutton.PNG"));
        redoB.setIcon(redoIcon);
        redoB.setText("");
        this.add(redoB);
        
        this.addSeparator();
        
        //delete node button
        JButton removeButton = new JButton(controller.getSelectionManager().getRemoveAction());
        ImageIcon removeIcon = new ImageIcon(cl.getResource("image/icons/removenode.png")); 
        removeButton.setIcon(removeIcon);
        removeButton.setText("");
        this.add(removeButton);
        
        this.addSeparator();

        // Initialize zoom in/out buttons and add them to the toolbar.
        JButton zoomInButton = new JButton(new ImageIcon(cl.getResource("image/icons/zoomin.png")));
        zoomInButton.setToolTipText("Zoom in.");
        zoomInButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The edit area is looked up at click time, not when the toolbar is built.
                controller.getWindow().getEditArea().zoomIn();
            }
        });
        this.add(zoomInButton);

        JButton zoomOutButton = new JButton();
        zoomOutButton.setIcon(new ImageIcon(cl.getResource("image/icons/zoomout.png")));
        zoomOutButton.setToolTipText("Zoom out.");
        zoomOutButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                controller.getWindow().getEditArea().zoomOut();
            }
        });
        this.add(zoomOutButton);

        this.add(Box.createHorizontalGlue());
    }
    
    /**
     * Sets the edge type create button to the given mode and sends this mode
     * to mihandler.setDirected.
     * @param directed specifies whether directed edges shall be created.
     */
    public void setEdgeDirectedButtonMode(boolean directed) {
        // setSelected() fires no ActionEvent, so mihandler has to be set explicitly on the next
        // line.
        directedEdgeButton.setSelected(directed);
        mihandler.setDirected(directed);
    }
    
    /**
     * Sets the edge type create button to the given state
     * (enabled or disabled).
     * @param enabled specifies whether the button shall be enabled
     */
    public void setEdgeDirectedButtonEnabled(boolean enabled) {
        // Only enables or disables the button; the directed mode stays as it is.
        directedEdgeButton.setEnabled(enabled);
    }
    
    /**
     * Returns the state of <code>editButton</code>.
     * @return Returns true if <code>editButton</code> is selected else false.
     */
    public boolean getEditButtonMode() {
        return editButton.isSelected();
    }
    
    /**
     * Sets the edit button to the given mode.
     * @param b specifies whether the button shall be in selected mode
     * (i.e. node-insert/edge-insert- and edit-mode)
     */
    public void setEditButtonMode(boolean b) {
        // Changes only the button state; mihandler is not informed, because setSelected() fires no
        // ActionEvent.
        editButton.setSelected(b);
    }
}
