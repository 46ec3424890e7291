package de.fenlaren.vinets.control.popup;

import java.util.Collection;

/**
 * PopupAction invoked on a right click on the graph's representation canvas.
 * Such a pop up action performs its operation on an arbitrary list of
 * selected objects. <code>PopupAction</code>s perform basic graph operations,
 * such as adding, deleting or manipulating of graph's structure. A pop up
 * menu handles an arbitrary set of <code>PopupAction</code>. Each popup
 * action is invoked in the same way: <ol> <li>a right click is performed;</li>
 * <li>a list of selected nodes and links is given to this class;</li>
 * <li>the list contains a collection of <code>Node</code> and/or
 *     <code>Link</code> objects</li>
 * <li>the <code>apply</code> method is invoked by the
 *     <code>PopupMenu</code></li></ol>
 *
 * Note that <code>Reconstructor</code> objects provide similar operations on
 * the structure of a net. Here the user is supposed to specify the operation
 * to perform in the graphical representation.
 */
public interface PopupAction {

    /**
     * Evaluates if the specified collection of screen objects is accepted by
     * the PopupAction. The list of selected objects is given in arbitrary
     * order and can be accessed by iterating over the collection.<br>
     *
     * @param   items   a collection of screen items: links, and nodes.
     *
     * @return  true if and only if this pop up action can apply an
     *           operation with the given screen items.
     */
    public boolean accepts(Collection items);


    /**
     * Applies an operation for a set of net items.
     *
     * @param items    list containing selected nodes and links.
     */
    public void apply(Collection items);

    /**
     * Short description of the operation.
     *
     * @return description of the pop up action.
     */
    public String getDescription();

    /**
     * Tests if the operation changes the graph.
     *
     * @return true if the graph attached to the user selection is changed.
     *         Else, the operation has no seide effects.
     */
    public boolean isModifying();
}
