package de.fenlaren.vinets.graphics;

import de.fenlaren.vinets.control.View;
import de.fenlaren.vinets.geometry.NetElementGeometry;
import de.fenlaren.vinets.structure.Graph;
import de.fenlaren.vinets.structure.Link;
import de.fenlaren.vinets.structure.Node;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;

/**
 * Representation for visualizing a graph which draws all its entities
 * (nodes and links).
 *
 */
public class GraphRepresentation extends NetElementRepresentation {

    /**
     * Constructs the graph representation
     *
     * @param g the graph to represent.
     * @see Graph
     */
    public GraphRepresentation(Graph g) {
        super(g);
    }


    /**
     * Returns a fixed area of 1000 x 1000.
     */
    public Shape getShape() {

        // The size is fixed regardless of the graph's contents.
        double width = NetElementGeometry.MAX_X;
        double height = NetElementGeometry.MAX_Y;

        return new Rectangle2D.Double(0, 0, width, height);
    }


    /**
     * Draws all nodes, then all links of the graph.
     */
    public void draw(View v, AffineTransform target) {
        // Iterate over all Nodes
        Iterator i = ((Graph) owner).nodes();
        // Nodes are drawn first, so links paint over them.
        Node n;
        while (i.hasNext()) {
            n = (Node) i.next();
            n.getRepresentation().draw(v, target);
        }

        // Iterate over all links
        Iterator iter = ((Graph) owner).edges();
        Link l;
        while (iter.hasNext()) {
            l = (Link) iter.next();
            l.getRepresentation().draw(v, target);

        }
    }
}
