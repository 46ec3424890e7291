package de.fenlaren.vinets.layout;

import de.fenlaren.vinets.geometry.NetElementGeometry;
import de.fenlaren.vinets.structure.Edge;
import de.fenlaren.vinets.structure.Node;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Variant that gives each ring node a FATHER, a ring predecessor (VOR) and a successor (NACH).
 * Nodes of later rings are placed in groups by father, between angles derived from the father's
 * neighbours on the previous ring.
 */
public class BoyerCycleLayoutNew extends BoyerCycleLayout {

    public static final Object FATHER = new Object();
    public static final Object VOR = new Object();
    public static final Object NACH = new Object();
    protected Node lastAppended = null;
    protected Node help = null;
    protected static final Object ANGLE = new Object();

    public BoyerCycleLayoutNew() {
        super();
    }

    public String getName() {
        return "BoyerCyleLayoutNeu";
    }

    /**
     * Returns all Nodes, wich are adjacent to the Nodes in the List t.
     * Additionally sets father, predecessor and successor labels of the found Nodes.
     * @param t List
     * @return LinkedList
     */
    protected LinkedList nextNodes(List t) {
        LinkedList l = new LinkedList();
        for (Iterator iter = t.iterator(); iter.hasNext();) {
            Node father = (Node) iter.next();
            // lastAppended is kept across fathers and across calls. The first node of a
            // ring therefore first gets the previous ring's last node as VOR, and the
            // cycle-closing step below overwrites that.
            if (lastAppended == null) {
                lastAppended = father;
            }

            ArrayList adj = (ArrayList) cyclicEdgeOrdering.get(father);
            boolean placed = false;
            LinkedList tmp = new LinkedList();

            for (Iterator it = adj.iterator(); it.hasNext();) {
                Node n = ((Edge) it.next()).getOtherEnd(father);
                if (n.getBooleanLabel(USED)) {
                    placed = true;
                } else if (!placed) {
                    tmp.add(n);
                } else {
                    n.setLabel(FATHER, father);
                    n.setLabel(VOR, lastAppended);
                    lastAppended = n;
                    l.add(n);
                    n.setBooleanLabel(USED, true);

                }
            }
            for (Iterator iterator = tmp.iterator(); iterator.hasNext();) {
                Node n = (Node) iterator.next();
                n.setLabel(FATHER, father);
                n.setLabel(VOR, lastAppended);
                lastAppended = n;
                l.add(n);
                n.setBooleanLabel(USED, true);
            }
        }


        // close the cycle: the first node's predecessor is the last node
        if (l.size() > 0) {
            Node first = (Node) l.getFirst();
            Node last = (Node) l.getLast();
            first.setLabel(VOR, last);
        }

        // NACH links each node to the next one in l, and the last wraps to the first; a single
        // node is its own successor.
        for (int i = 0; i < l.size(); i++) {

            if (i < l.size() - 1) {

                ((Node) l.get(i)).setLabel(NACH, l.get(i + 1));
            } else {

                ((Node) l.get(i)).setLabel(NACH, l.getFirst());
            }

        }

        return l;
    }

    /**
     * Places the first cycle evenly on a circle; nodes of later cycles are
     * grouped by father and spread between the neighbours of their father.
     */
    protected void alignCycleNodes() {
        NetElementGeometry geom;
        Point2D.Double center;
        Double width = theGraph.getGeometry().getWidth();
        Double height = theGraph.getGeometry().getHeight();
        double radius;
        center = new Point2D.Double(width / 2, height / 2);
        if (width < height) {
            radius = width / 2;
        } else {
            radius = height / 2;
        }
        double step = radius / resultList.size();
        double angle = 0;

        Iterator iter = resultList.iterator();
        List haufen = new LinkedList();

        int x = 0;

        // x counts processed rings. Ring 0 is spaced evenly, and every later ring is placed
        // relative to the ANGLE labels of its fathers.
        while (iter.hasNext()) {
            double tmp = 0;
            List run = new LinkedList();
            List cycle = (List) iter.next();
            Iterator it2 = cycle.iterator();
            Node nfirst = null;Node nsecond=null;

            if (x > 0) {
                // Splits the ring into runs of consecutive nodes with the same FATHER. Example:
                // [p, q, r] with fathers A, A, B gives haufen [[p, q], [r]].
                while (it2.hasNext()) {

                    if(nfirst==null){
                    nfirst = (Node) it2.next();
                    run.add(nfirst);
                    }

                    if (it2.hasNext()) {
                       nsecond = (Node) it2.next();
                    }

                    else {

                        haufen.add(run);
                        break;
                    }


                    if (nfirst.getLabel(FATHER) == nsecond.getLabel(FATHER)) {

                        run.add(nsecond);
                        nfirst = nsecond;
			if (it2.hasNext()==false)
                            haufen.add(run);
                    } else {
                        haufen.add(run);
                        run = new LinkedList();
                        run.add(nsecond);
			if (it2.hasNext()==false)
                            haufen.add(run);
                        nfirst = nsecond;
                    }

                }
                x++;
                Node vorn;
                Node nachn;

                while (haufen.isEmpty() == false) {

                    // ANGLE holds the angle in radians at which a node was drawn. d is the midpoint
                    // between the angles of the father's VOR and the father, e the midpoint
                    // between the father and its NACH.
                    LinkedList group = (LinkedList) haufen.get(0);
                    nfirst= (Node) group.getFirst();
                    Node nfather = (Node) nfirst.getLabel(FATHER);
                    vorn = (Node) nfather.getLabel(VOR);
                    nachn = (Node) nfather.getLabel(NACH);
                    double a = vorn.getDoubleLabel(ANGLE);
                    double b = nachn.getDoubleLabel(ANGLE);
                    double c = nfather.getDoubleLabel(ANGLE);
                    double d = (a + c) / 2;
                    double e = (b + c) / 2;
                    // When the two angles straddle the wrap at 0, the plain average lies on the
                    // far side, and adding π moves it back. Example: a = 3π/2, c = 0 gives d =
                    // 3π/4, which becomes 7π/4.
                    if (a > c) {
                        d = (d + Math.PI) % (2 * Math.PI);
                    }
                    if (c > b) {
                        e = (e + Math.PI) % (2 * Math.PI);
                    }

                    // Forward arc from d to e; 2π is added when it crosses 0.
                    double angleStep = e - d;
                    if (d > e) {
                        angleStep = angleStep + 2 * Math.PI;
                    }
                    // A group is spread from d to e inclusive. For one node this divides by zero,
                    // but the quotient is never added, since only i > 0 adds it, and the node
                    // takes its father's angle.
                    double angleIncrement = (angleStep) / (group.size() - 1);

                    double nodeAngle = 0.0;
                    if (group.size() < 2) {
                        nodeAngle = nfather.getDoubleLabel(ANGLE);
                    } else {
                        nodeAngle = d;
                    }
                    for (int i = 0; i < group.size(); i++) {

                        if (i > 0) {
                            nodeAngle = nodeAngle + angleIncrement;
                        }

                        if (i < group.size()) {
                            nfirst = (Node) group.get(i);
                        }
                        geom = nfirst.getOriginal().getGeometry();

                        ((Node) group.get(i)).setDoubleLabel(ANGLE, nodeAngle);

                        geom.setX(center.getX() + Math.cos(nodeAngle) * radius * 0.8);
                        geom.setY(center.getY() + Math.sin(nodeAngle) * radius * 0.8);

                    }
                    // The group is done; the loop ends once every run of this ring is placed.
                    haufen.remove(group);

                }

                radius -= step;

            }

            else {

                // The first ring is not built by nextNodes, so VOR, NACH and ANGLE are set here.
                // Later rings need ANGLE and the neighbour links of their fathers.
                tmp = 2 * Math.PI / cycle.size();

                // Starting with the last node makes the first node's VOR the last node, which
                // closes the ring.
                nsecond=(Node) cycle.get(cycle.size() - 1);
                for (Iterator iterator = cycle.iterator();
                        iterator.hasNext();) {
                    Node n = (Node) iterator.next();
                    n.setLabel(VOR, nsecond);
                    nsecond.setLabel(NACH, n);
                    nsecond = n;
                    geom = n.getOriginal().getGeometry();
                    geom.setX(center.getX() + Math.cos(angle) * radius * 0.8);
                    geom.setY(center.getY() + Math.sin(angle) * radius * 0.8);
                    n.setDoubleLabel(ANGLE, angle);

                    angle += tmp;
                }

                radius -= step;
                x++;
            }
        }
    }
}
