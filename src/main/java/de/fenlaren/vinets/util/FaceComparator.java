package de.fenlaren.vinets.util;

import de.fenlaren.vinets.structure.Face;

import java.util.Comparator;

/**
 *
 * A class providing a  comparator for faces.
 * @see de.fenlaren.vinets.structure.Face
 *      and java.util.Comparator  for description of the
 *      method <code>public int compare(Object o1, Object o2)</code>.
 **/
public class FaceComparator implements Comparator{

    private Face face1, face2;

    /**
     * Compares this o1 with the specified object o2 for order.
     * For more information about the  specification of this
     * method please see <code>java.util.Comparator</code>.
     * @see java.util.Comparator#compare(Object o1,Object o2)
    **/
    public int compare(Object object1, Object object2) {
        if (object1 instanceof Face && object2 instanceof Face) {
            face1 = (Face) object1;
            face2 = (Face) object2;
            // Faces with more nodes sort first; for example, 6 and 4 nodes give -2.
            return face2.countNodes() - face1.countNodes();
        }
        // Non-Face arguments compare as equal instead of throwing.
        return 0;
    }
}
