package de.fenlaren.vinets.control;

import de.fenlaren.vinets.geometry.NetElementGeometry;
import de.fenlaren.vinets.graphics.Drawable;
import de.fenlaren.vinets.graphics.SnappingGrid;
import de.fenlaren.vinets.graphics.StaticGrid;
import de.fenlaren.vinets.structure.Graph;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A View represents an abstract model of rendering a graph image on a 2D
 * canvas. This is - for instance - a scrollable frame (see
 * {@link de.fenlaren.vinets.gui.FrameCanvas FrameCanvas}), a
 * printable page (see
 * {@link de.fenlaren.vinets.gui.PrintCanvas PrintCanvas}) or something
 * different.
 * <p>
 * A <code>View</code> is connected to a "special" graphics representation
 * - the normal live editing representation (of the graph) for the associated
 * graph. Additionally this view provides background and foreground drawables as
 * well (see {@link Drawable Drawable}) for getting a storable compound object
 * again. Other classes manage several views like the frames and the print
 * dialog. For instance the frame view of the editor can be zoomed whereas the
 * printing canvas is created with fixed zoom size and thus the views will
 * require different transformations.
 *
 */
public abstract class View {

    /** Collection of all assigned foreground drawables. */
    private Set fgDrawables;

    /** Collection of all assigned background drawables. */
    private Set bgDrawables;

    /** A static grid that is used for this view. */
    private StaticGrid staticGrid;

    /** The snapping grid used for this view. Is only created for the live
     * editing process.
     */
    private SnappingGrid scalingGrid;

    /** The graph that should be represented by this view. */
    private Graph graph;

    /** The rendering options determining the view's rendering settings, such
     * as anti-aliasing, margins, etc.
     */
    private RenderingOptions renderingOptions;

    /**
     * Empty constructor. Does nothing besides creating lists for background
     * and foreground drawables and the default rendering options.
     */
    public View() {
        // The foreground hash set gives no defined drawing order; the background is drawn in the
        // order of adding, so a snapping grid set after the static grid lies on top of it. Adding
        // the same drawable twice has no effect.
        fgDrawables = new HashSet();
        bgDrawables = new LinkedHashSet();
        renderingOptions = new RenderingOptions();
    }


    /**
     * Returns the size of the canvas in "view coordinates" - not in "net model
     * coordinates". The size of the graph is given in <code>double</code>
     * values. For instance this size is at least <code>1000-by-1000</code>
     * inch, roughly speaking a line that goes from the left to the right
     * border has length <code>1000</code>.
     *
     * @return The canvas size in view coordinates.
     */
    public abstract Dimension getViewSize();


    /**
     * Received the graphics object which can be used for rendering the
     * canvas.
     *
     * @return The <code>Graphics2D</code> object used for rendering the canvas.
     */
    public abstract Graphics2D getGraphics2D();


    /**
     * Performs a repaint (and might do some additional steps).
     */
    public abstract void issueRepaint();


    /**
     * Received the current transform for drawing the net. Since the net size
     * is normalized - lying between <code>0, 0</code> and
     * <code>1000, 1000</code> - this transformation is merely a scaling
     * operation. Scales the net (normalized size) from net coordinates to view
     * coordinates.This class provides support for the scaling operation only.
     * Additional transformations have to be added by overriding this.
     *
     * @return The transformation mapping the net element coordinates to view
     *         coordinates.
     */
    public AffineTransform getToViewTransform() {
        // scale the net - has no size yet - to
        // the normalized size - which is 1000x1000.
        Dimension dim = getViewSize();
        // The cast avoids integer division. Otherwise any view narrower than 1000 would get a
        // factor of 0. For a 500x250 view the factors are 0.5 and 0.25, so net point (1000, 1000)
        // maps to (500, 250).
        return AffineTransform.getScaleInstance(
            (double) dim.width / NetElementGeometry.MAX_X, (double) dim.height / NetElementGeometry.MAX_Y);
    }


    /**
     * Received the current transform for computing net coordinates.
     * Maps the view element coordinates to net coordinates. This is the
     * invert transform of {@link #getToViewTransform getToViewTransform}.
     *
     * @return The transformation mapping the view coordinates to net element
     *         coordinates.
     */
    public AffineTransform getToNetTransform() {
        // scale from view widht to net width
        Dimension dim = getViewSize();
        // This is the inverse scaling: for a 500x250 view the factors are 2 and 4. A zero width or
        // height gives an infinite factor, because double division does not throw.
        return AffineTransform.getScaleInstance(
            NetElementGeometry.MAX_X / dim.width, NetElementGeometry.MAX_Y / dim.height);
    }


    /**
     * The represented Drawable is added to the foreground. This mechanism
     * provides an "on top" framework.
     *
     * @param drawable The represented drawable on an on-top-level.
     */
    public void addForegroundDrawable(Drawable drawable) {
        // Set semantics apply: a drawable is held at most once, and a single remove takes it out.
        fgDrawables.add(drawable);
    }


    /**
     * The represented drawable is removed from the foreground
     * representation.
     *
     * @param drawable The element that is removed.
     * @return <code>true</code> if the element was removed. The element
     *         can be removed only if it is contained.
     */
    public boolean removeForegroundDrawable(Drawable drawable) {
        return fgDrawables.remove(drawable);
    }


    /**
     * @return The iterator to the collection of foreground drawables.
     */
    public Iterator foregroundDrawables() {
        // This iterates the live internal set. Adding or removing drawables through the view
        // during iteration fails fast with ConcurrentModificationException.
        return fgDrawables.iterator();
    }


    // // // // ////    B A C K G R O U N D    //// // // // // // // //


    /**
     * The represented Drawable is added to the background. This mechanism
     * provides a "base" framework for rendering something. This is just a
     * mechanism for a clean remove/add behavior.
     *
     * @param backgroundDrawable The drawable that is added to the collection
     *                           of background elements.
     */
    public void addBackgroundDrawable(Drawable backgroundDrawable) {
        bgDrawables.add(backgroundDrawable);
    }


    /**
     * The assigned background drawable is removed from this view.
     *
     * @param backgroundDrawable the element that is tried to be removed.
     *
     * @return <code>true</code> if the element could be removed from the
     *         collection of background drawables. The element can be
     *         removed only if it is contained.
     */
    public boolean removeBackgroundDrawable(Drawable backgroundDrawable) {
        return bgDrawables.remove(backgroundDrawable);
    }


    /**
     * @return iterator to the collection of background drawables
     */
    public Iterator backgroundDrawables() {
        return bgDrawables.iterator();
    }


    /**
     * Received the graph associated with this view
     *
     * @return graph associated with this view
     */
    public Graph getGraph() {
        return graph;
    }


    /**
     * Sets the graph associated with this view (may be
     * <code>null</code>, which also removes the snapping grid).
     *
     * @param graph the graph associated with this view
     */
    public void setGraph(Graph graph) {
        this.graph = graph;
        // A snapping grid exists only for a non-null graph with snapping switched on. In every
        // other case any previous snapping grid is removed from the background.
        if (this.graph != null
            && this.graph.getGeometry().isGridSnappingOn()) {
            this.setSnappingGrid(new SnappingGrid(this.graph));
        } else {
            this.setSnappingGrid(null);
        }
    }


    /**
     * Assigns rendering options.
     *
     * @param renderingOptions a set of rendering options.
     */
    public void setRenderingOptions(RenderingOptions renderingOptions) {
        // A null argument is ignored, so the options are never null and paint can use them without
        // a check.
        if (renderingOptions != null) {
            this.renderingOptions = renderingOptions;
        }
    }


    /**
     * Retrieves current set of rendering options.
     *
     * @return a set of rendering options.
     */
    public RenderingOptions getRenderingOptions() {
        return renderingOptions;
    }


    /**
     * Assigns a static grid to this view. Removes the previous one from the
     * background drawables.
     * The grid should only be added if instantly the graph is assigned.
     * Furthermore the grid should be created only afterwards.
     *
     * @param staticGrid a static grid to draw at the background of this view.
     */
    public void setStaticGrid(StaticGrid staticGrid) {
        // The old grid is removed before the new one is added, so at most one static grid sits
        // among the background drawables. Passing null just removes the current one.
        if (this.staticGrid != null) {
            this.bgDrawables.remove(this.staticGrid);
        }
        if (staticGrid != null) {
            this.bgDrawables.add(staticGrid);
        }
        this.staticGrid = staticGrid;
    }


    /**
     * Received the static grid associated with this view.
     *
     * @return a static background grid
     */
    public StaticGrid getStaticGrid() {
        return staticGrid;
    }


    /**
     * Assigns an additional snapping grid to this view. Removes the
     * previous one from the background drawables.
     *
     * @param scalingGrid a layered grid to paint on top of the static grid.
     */
    public void setSnappingGrid(SnappingGrid scalingGrid) {
        // Same scheme as the static grid. Both grids share the background set, and neither removes
        // the other.
        if (this.scalingGrid != null) {
            this.bgDrawables.remove(this.scalingGrid);
        }
        if (scalingGrid != null) {
            this.bgDrawables.add(scalingGrid);
        }
        this.scalingGrid = scalingGrid;
    }


    /**
     * Received the scaling grid associated with this view.
     *
     * @return a scaling background grid
     */
    public SnappingGrid getSnappingGrid() {
        return scalingGrid;
    }
}
