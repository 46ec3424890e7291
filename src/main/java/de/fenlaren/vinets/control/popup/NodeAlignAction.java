package de.fenlaren.vinets.control.popup;

import de.fenlaren.vinets.geometry.NetElementGeometry;
import de.fenlaren.vinets.structure.Node;
import de.fenlaren.vinets.util.TypeFilterIterator;

import java.util.Collection;
import java.util.Iterator;

/**
 * Aligns the selected nodes either horizontally or vertically.
 */
public abstract class NodeAlignAction implements PopupAction {

    /**
     *
     * @param items    the pop up action items.
     *
     * @return <code>true</code> Iff items represents a collection of at least
     *         two nodes.
     */
    public boolean accepts(Collection items) {
        // Counting stops at the second node, so large selections are not walked to the end.
        int nodeCount = 0;
        Iterator it = new TypeFilterIterator(items.iterator(), Node.class);
        
        while (it.hasNext()) {
            it.next();
            nodeCount += 1;
            if (nodeCount == 2) {
                return true;
            }
        }
        
        return false;
    }

    /**
     * Positions the selected nodes according to the specified geometry axis.
     * The selected nodes are aligned with the average coordinate of all
     * nodes contained in <code>items</code>.
     *
     * @param items    the pop up action items.
     */
    public void apply(Collection items) {

        double coordinateSum = 0.0;
        int nodeCount = 0;
        Iterator it = new TypeFilterIterator(items.iterator(), Node.class);
        
        while (it.hasNext()) {
            coordinateSum +=
                this.getCoordinate(((Node) it.next()).getGeometry());
            nodeCount += 1;
        }

        // For example, nodes at 100, 200 and 600 give an average of 300. With no nodes this is 0/0
        // = NaN, but then the loop below has nothing to set.
        double average = coordinateSum / nodeCount;
        // A fresh iterator is needed because the first one is exhausted. The selection must not
        // change between the two passes, or nodes could be averaged but not moved, or moved but
        // not averaged.
        it = new TypeFilterIterator(items.iterator(), Node.class);

        while (it.hasNext()) {
            this.setCoordinate(((Node) it.next()).getGeometry(), average);
        }
    }

    /**
     * Moves the selected nodes.
     *
     * @return <code>true</code> Always modifies the graph when applied.
     */
    public boolean isModifying() {
        return true;
    }
    
    /**
     * Evaluates a coordinate from a geometry.
     * 
     * @param geometry the geometry to read the coordinate from.
     *        
     * @return the vertical/horizontal coordinate.
     */
    protected abstract double getCoordinate(NetElementGeometry geometry);
    
    /**
     * Sets a coordinate at the specified geometry.
     * 
     * @param geometry the geometry to set the coordinate at.
     * @param coordinate the vertical/horizontal coordinate.
     */
    protected abstract void setCoordinate(
        NetElementGeometry geometry, double coordinate);
}
