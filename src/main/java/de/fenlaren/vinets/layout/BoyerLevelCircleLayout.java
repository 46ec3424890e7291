/*
 * Draws the levels found by BoyerLevelLayout as concentric circles around the middle of the
 * graph's area instead of rows, with the chosen node alone at the centre.
 */
package de.fenlaren.vinets.layout;

import de.fenlaren.vinets.geometry.NetElementGeometry;
import de.fenlaren.vinets.structure.Node;

import java.util.Iterator;
import java.util.List;

public class BoyerLevelCircleLayout extends BoyerLevelLayout {

    /**
     * The select option is relabelled because the first level now sits at the centre rather than
     * at the top.
     */
    public BoyerLevelCircleLayout() {
        super();
        lableText = "Center Node";
        hintText = "Choose the node to use in the center level";
    }

    public String getName() {
        return "BoyerLevelCircleLayout";
    }

    protected void alignNodes(List t) {
        Double width = theGraph.getGeometry().getWidth();
        Double height = theGraph.getGeometry().getHeight();
        double levelSize = t.size();
        double offset;
        if (height < width) {
            // Example: 400x300 with 3 levels gives offset 50 and radii 0, 50 and 100 around the
            // centre (200, 150).
            offset = height / 2 / levelSize;
        } else {
            // The outermost level sits at radius (levels - 1) * offset, so it stays inside half
            // the shorter side.
            offset = width / 2 / levelSize;
        }
        double startX = width/2;
        double startY = height/2;
        double tmp;
        double max;
        double angle = 0;
        double radius = 0;
        NetElementGeometry geom;
        for (Iterator iter = t.iterator(); iter.hasNext();) {
            List row = (List) iter.next();
            max = row.size();
            // Each ring spaces its nodes by 2π divided by its size, starting at angle 0.
            tmp = 2 * Math.PI / max;
            for (Iterator iterator = row.iterator(); iterator.hasNext();) {
                Node n = (Node) iterator.next();
                geom = n.getOriginal().getGeometry();
                geom.setX(startX + radius * Math.cos(angle));
                geom.setY(startY + radius * Math.sin(angle));
                angle += tmp;
            }
            radius += offset;
            // Angle restarts at 0 for every level, so each ring's first node lies on the same ray
            // from the centre.
            angle = 0;
        }
    }
}
