package de.fenlaren.vinets.control.popup;

import de.fenlaren.vinets.control.GraphApplication;
import de.fenlaren.vinets.gui.NodeInfoDialog;
import de.fenlaren.vinets.structure.Node;
import de.fenlaren.vinets.util.CollectionUtils;
import de.fenlaren.vinets.util.TypeFilterIterator;

import java.util.Collection;
import java.util.LinkedList;

/**
 * Shows node-based properties for the selected nodes within a separate
 * dialog.
 */
public class PropertiesAction implements PopupAction {

    /**
     * Accepts sets of selection containing nodes. There is no difference
     * between selections containing one, two or more elements.
     *
     * @param items    pop-up action objects.
     *
     * @return <code>true<code> if an action can apply the operation to the
     *         given items. Iff the collection contains at least one node.
     */
    public boolean accepts(Collection items) {
        // True as soon as one node is found. A selection with only links is rejected.
        return new TypeFilterIterator(items.iterator(), Node.class).hasNext();
    }

    /**
     * Opens the node info dialog for the nodes contained in the items.
     *
     * @param items    pop up action objects.
     */
    public void apply(Collection items) {
        
        // Only the nodes of the selection reach the dialog; links are dropped.
        Collection nodes = CollectionUtils.collectionFromIterator(
            new TypeFilterIterator(items.iterator(), Node.class),
            LinkedList.class);
        
        new NodeInfoDialog(
            GraphApplication.getInstance().getWindow(),
            nodes
        ).invoke();
    }

    /**
     * @see de.fenlaren.vinets.control.popup.PopupAction#getDescription
     *
     * @return Descriptin of the action.
     */
    public String getDescription() {
        return "Properties";
    }


    /**
     * Displays nodal parametrization. Iff: Open Dialog affects every list
     * item.
     *
     * @return <code>true</code> Every node in items is affected.
     * @see de.fenlaren.vinets.gui.NodeInfoDialog
     */
    public boolean isModifying() {
        // Always true, without regard to whether the dialog actually changes any node.
        return true;
    }
}
