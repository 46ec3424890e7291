package de.fenlaren.vinets.control.popup;

import de.fenlaren.vinets.gui.GraphInfoDialog;

import java.util.Collection;

/**
 * Shows a dialog with the graph's information.
 */
public class GraphInformationAction implements PopupAction {

    /**
     * Accepts only the empty collection of selected components. The overall
     * graph information does not depend on a selected set of nodes/links.
     *
     * @param items    pop-up action objects.
     *
     * @return <code>true<code> if an action can apply the operation to the
     *         given items. Iff the collection is empty.
     */
    public boolean accepts(Collection items) {
        // Only an empty selection is accepted, so this and ApplyTemplateAction never apply to the
        // same selection.
        return items.isEmpty();
    }

    /**
     * Opens the graph information dialog.
     *
     * @param items    pop up action objects.
     */
    public void apply(Collection items) {
        // Constructing the dialog is all that happens; the items are not used.
        new GraphInfoDialog();
    }

    /**
     * @see de.fenlaren.vinets.control.popup.PopupAction#getDescription
     *
     * @return Descriptin of the action.
     */
    public String getDescription() {
        return "Graph information";
    }

    /**
     * Displays graph properties without modifying the graph.
     *
     * @return <code>false</code> Always.
     */
    public boolean isModifying() {
        return false;
    }
}
