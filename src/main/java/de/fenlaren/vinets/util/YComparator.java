package de.fenlaren.vinets.util;

import de.fenlaren.vinets.structure.Node;

import java.util.Comparator;

    /**
     * Comparator to sort nodes by y-coordinate, then by x-coordinate,
     * and finally by name.
     */
    public class YComparator implements Comparator {

        public int compare(Object o, Object o2) {

            Node r1; // Node 1
            Node r2; // Node 2

            // Anything that is not a Node, null included, is rejected.
            if (o instanceof Node && o2 instanceof Node) {
                r1 = (Node) o;
                r2 = (Node) o2;
            } else {
                throw new ClassCastException("Objects are not nodes. Cannot compare!!");
            }

            // Coordinates are compared exactly, so a gap below 1 still decides, e.g. y values 4.9
            // and 4.1.
            int ydiff = Double.compare(r1.getGeometry().getY(), r2.getGeometry().getY());

            if (ydiff != 0) {
                return ydiff;
            } else {
                int xdiff = Double.compare(r1.getGeometry().getX(), r2.getGeometry().getX());

                if (xdiff != 0) {
                    return xdiff;
                } else {
                    // Names are compared as strings only when both coordinates are equal.
                    return (r1.getName().toString()).compareTo(r2.getName().toString());
                }
            }
        }
    }
