package de.fenlaren.vinets.util;

import de.fenlaren.vinets.structure.Node;

import java.util.Comparator;

/**
 * Comparator to sort nodes by x-coordinate.
 * <p/>
 * For nodes with same x-coordinate the y-coordinate is compared.
 * If again the same y-coordinate value is given, as final criteria
 * the name is used.
 */
public class XComparator implements Comparator {

    public int compare(Object o, Object o1) {

        Node r1; //Node 1
        Node r2; //Node 2

        // Anything that is not a Node, null included, is rejected.
        if (o instanceof Node && o1 instanceof Node) {
            r1 = (Node) o;
            r2 = (Node) o1;
        } else {
            throw new ClassCastException("Objects are not nodes. Cannot compare!!");
        }

        // Coordinates are compared exactly, so a gap below 1 still decides, e.g. x values 2.7
        // and 2.2.
        int xdiff = Double.compare(r1.getGeometry().getX(), r2.getGeometry().getX());

        if (xdiff != 0) {
            return xdiff;
        } else {
            int ydiff = Double.compare(r1.getGeometry().getY(), r2.getGeometry().getY());

            if (ydiff != 0) {
                return ydiff;
            } else {
                // Names are compared as strings only when both coordinates are equal.
                return (r1.getName().toString()).compareTo(r2.getName().toString());
            }
        }
    }
}
