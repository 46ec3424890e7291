package de.fenlaren.vinets.control.popup;

import de.fenlaren.vinets.control.GraphApplication;

import java.util.Collection;

/**
 * Applies a complete template: Either adds the specified static elements
 * to the graph or adds the elements of the representation.
 */
public class ApplyTemplateAction implements PopupAction {

    /**
     * @param items    pop-up action objects.
     *
     * @return <code>true<code> if an action can apply the operation to the
     *         given items. Iff the collection is not empty.
     */
    public boolean accepts(Collection items) {
        // Any non-empty selection is accepted, whatever the element types. It is the exact
        // complement of GraphInformationAction.accepts.
        return !items.isEmpty();
    }

    /**
     * Applies the template to the selected item set.
     *
     * @param items    pop up action objects.
     */
    public void apply(Collection items) {
        // The whole selection is passed on unfiltered, links included.
        GraphApplication.getInstance().getDeployer().applyTemplate(items);
    }

    /**
     * @see de.fenlaren.vinets.control.popup.PopupAction#getDescription
     *
     * @return Descriptin of the action.
     */
    public String getDescription() {
        return "Apply template";
    }


    /**
     * Applies a template having side-effects. Iff: The graph is modified
     * (graph part is reconstructed).
     *
     * @return <code>true</code> Action has side effects.
     */
    public boolean isModifying() {
        // Always true: applying a template changes the graph.
        return true;
    }
}
