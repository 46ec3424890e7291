package de.fenlaren.vinets.control;

import de.fenlaren.vinets.graphics.Drawable;
import de.fenlaren.vinets.structure.Graph;

import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Handles a set of views. Each view can be assigned to an associated graph.
 * Different views can be assigned to the same graph. For example this will be
 * typically the case if a graph is supposed to be printout on several papers.
 */
public class ViewManager {

    /** container for all views handled by this view manager. */
    private final Set views;

    /** a mapping from views to graphs. */
    private final Map graphMappings;

    /** the undo/redo buffer of this view manager. */
    private final UndoRedoGraphBuffer urbuffer;
    

    /**
     * Empty constructor. Sets the collection of views and maps empty.
     */
    public ViewManager() {
        views = new HashSet();
        graphMappings = new HashMap();
        // The undo/redo buffer uses the default limit of ten graphs.
        urbuffer = new UndoRedoGraphBuffer();
    }
    
    
    public UndoRedoGraphBuffer getUndoRedoBuffer() {
        return urbuffer;
    }


    /**
     * Registers a view. Registering a view means, that the specified view
     * can receive repaint commands from the view manager. Registering views
     * should only be done for views that will be visible for a longer time.
     *
     * @param view the view to register.
     *
     * @throws IllegalArgumentException if the view is <code>null</code>.
     */
    public void registerView(View view) {

        // Rejected explicitly, because the hash set would otherwise accept a null view.
        if (view == null) {
            throw new IllegalArgumentException();
        }

        views.add(view);
    }


    /**
     * Unregisters the specified view, which is usually done when a view is not
     * used anymore. The view will be removed from all "mappings", to be able
     * to completely release the view and to reuse it for future graph editing.
     *
     * @param view the view to unregister.
     */
    public void unregisterView(View view) {

        // Unbinding comes first and throws IllegalArgumentException for null. It also clears the
        // view's graph even if the view was never bound.
        unbindView(view);
        views.remove(view);
    }


    /**
     * Binds a view to a graph. The view's graph is also set during
     * this operation. The view must have been registered before.
     *
     * @param view the view to bind to the specified graph
     * @param graph the graph to bind the view to.
     *
     * @throws IllegalArgumentException iff one of the parameters is
     *              <code>null</code> or if the view was not registered
     *              previously.
     */
    public void bindView(View view, Graph graph) {

        // Only registered views may be bound.
        if (graph == null || view == null || !views.contains(view)) {
            throw new IllegalArgumentException();
        }

        view.setGraph(graph);
        // A view maps to one graph at most; binding again replaces the previous mapping.
        graphMappings.put(view, graph);
    }


    /**
     * Removes a graph-view mapping for the specified view.
     *
     * @param view the view to unbind from the net to.
     *
     * @throws IllegalArgumentException if the <code>view</code> is
     *         <code>null</code>.
     */
    public void unbindView(View view) {

        if (view == null) {
            throw new IllegalArgumentException();
        }

        view.setGraph(null);
        graphMappings.remove(view);
    }

    /**
     * Searches for all views that are associated with this graph and issues a
     * repaint operation.
     *
     * @param graph the graph whose views should be updated.
     *
     * @throws IllegalArgumentException iff the graph is <code>null</code>.
     */
    public void repaintViews(Graph graph) {

        if (graph == null) {
            throw new IllegalArgumentException();
        }

        Iterator it = graphMappings.entrySet().iterator();

        while (it.hasNext()) {

            Map.Entry entry = (Map.Entry) it.next();
            
            // Views are matched by identity, not equals, so a clone of the bound graph finds no
            // views.
            if (entry.getValue() == graph) {
                ((View) entry.getKey()).issueRepaint();
            }
        }
    }
    
    
    
    /**
     * Handles a given view. Paints the view. Nothing is painted if the view
     * has no assigned graph.
     *
     * @param view  the sub canvas (canvas representing a view of the graph).
     */
    public void paint(View view) {

        Graph graph = view.getGraph();

        // An unbound view is not painted at all, including its drawables.
        if (graph == null) {
            return;
        }

        // The hint is only ever switched on here, never reset to off.
        if(view.getRenderingOptions().isAntiAliasingOn()) {
            view.getGraphics2D().setRenderingHint(
                    RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_ON);
        }

        // One transform is shared by all layers. Background, graph and foreground are drawn in
        // that order, so each later layer paints on top.
        AffineTransform at =  view.getToViewTransform();
        Iterator it;


        // Paint background components first.

        it = view.backgroundDrawables();

        while (it.hasNext()) {
            ((Drawable) it.next()).draw(view, at);
        }

        // only draw the net if the graph has a representation.
        if (graph.getRepresentation() != null) {
            graph.getRepresentation().draw(view, at);
        }

        // Paint foreground components on top of graph.

        it = view.foregroundDrawables();

        while (it.hasNext()) {
            ((Drawable) it.next()).draw(view, at);
        }
    }

}
