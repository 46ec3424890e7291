/*
 * Arranges the nodes of a planar graph on concentric circles, with a face chosen by the user as
 * the outer ring. accept rejects hypergraphs and graphs with fewer than three nodes or edges. It
 * then makes an undirected copy and runs BoyerFaceConversion on it, keeping the planarity flag,
 * the cyclic edge order around each node and the faces. queryConfigurationOptions offers those
 * faces as the FACE_TO_USE choice, so accept must run before it and before execute. execute peels
 * the graph ring by ring through nextNodes, with the USED label as the shared visited mark, and
 * alignCycleNodes writes positions to the nodes returned by getOriginal.
 */
package de.fenlaren.vinets.layout;

import de.fenlaren.vinets.algorithm.Algorithm;
import de.fenlaren.vinets.algorithm.Configurable;
import de.fenlaren.vinets.algorithm.Configurator;
import de.fenlaren.vinets.algorithm.ConnectivityCheck;
import de.fenlaren.vinets.algorithm.Parameter;
import de.fenlaren.vinets.algorithm.boyer.BoyerFaceConversion;
import de.fenlaren.vinets.geometry.NetElementGeometry;
import de.fenlaren.vinets.structure.Edge;
import de.fenlaren.vinets.structure.Face;
import de.fenlaren.vinets.structure.Graph;
import de.fenlaren.vinets.structure.GraphType;
import de.fenlaren.vinets.structure.Node;
import de.fenlaren.vinets.structure.SimpleGraph;
import de.fenlaren.vinets.util.FaceComparator;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class BoyerCycleLayout implements Algorithm, Configurable {

    /** language key for face chosen to use in first cycle */
    public final static String FACE_TO_USE = "FACE_TO_USE";

    /** label to mark already used nodes. */
    protected final static Object USED = new Object();

    protected Graph theGraph; //Graph to layout

    /**
     * The faces and cyclicEdgeOrdering hold nodes of this copy, not of theGraph, which is why
     * positions are written through getOriginal.
     */
    protected Graph theGraphCopy; //undirected copy of the graph

    private boolean isPlanar;

    /**
     * Maps each node of the copy to an ArrayList of its incident edges in the cyclic order of the
     * embedding.
     */
    protected HashMap cyclicEdgeOrdering;

    /**
     * Faces of the embedding; it stays null when the copy is not planar, which is how accept
     * detects non-planarity.
     */
    protected List boyerfaces;

    protected Face faceToUse;

    /**
     * Rings of nodes, each a List, in the order they were found: the chosen face first, then each
     * ring returned by nextNodes.
     */
    protected List resultList;

    private BoyerFaceConversion bfc;

    /**
     * Check if the algorithm may be executed
     * @param params Parameter object
     * @return true, if algorithm may be executed
     */
    public boolean accept(Parameter params) {
        theGraph = params.getGraph();
        if (theGraph != null) {
            if (theGraph.isHyperGraph()) {
                params.setMessage("Algorithm can not be used on hypergraphs!");
                return false;
            } else if (theGraph.countNodes() < 3) {
                params.setMessage("Not enough nodes to execute BoyerCycleLayout algorithm!");
                return false;
            } else if (theGraph.countEdges() < 3) {
                params.setMessage("Not enough edges to execute BoyerCycleLayout algorithm!");
                return false;

            } else {
                // Planarity is tested on the undirected copy, so edge direction does not affect
                // the result.
                theGraphCopy = copyGraph();
                faceFinder();
                if (boyerfaces == null) {
                    params.setMessage("The Graph is not planar");
                    return false;
                } else {
                    ConnectivityCheck cc = new ConnectivityCheck();
                    cc.execute(params);
                    return true;
                }

            }
        } else {
            params.setMessage("Graph is null!");
            return false;
        }
    }

    /**
     * Execute the algorithm.
     * @param params Parameter Object
     * @return Parameter Object with a message telling whether the nodes were
     * rearranged or the graph is not planar.
     */
    public Parameter execute(Parameter params) {
        if (!isPlanar) {
            params.setMessage("Graph is NOT planar");
            return params;
        }
        // The face comes from the select option built in queryConfigurationOptions, so it is one
        // of boyerfaces.
        faceToUse = (Face) params.getProperty(FACE_TO_USE);

        List faceList = faceToUse.nodeList();
        List up = new ArrayList();
        Node n;
        // The face's nodes are taken in reverse order and marked USED first, so nextNodes never
        // returns them again.
        for (int i = faceList.size() - 1; i >= 0; i--) {
            n = (Node) faceList.get(i);
            n.setBooleanLabel(USED, true);
            up.add(n);
        }
        resultList = new ArrayList();
        // Each pass stores the current ring and builds the next one from unused neighbours. The
        // loop ends when a ring adds no new node, so nodes not reachable from the face are never
        // moved.
        while (!up.isEmpty()) {
            resultList.add(up);
            up = nextNodes(up);
        }
        alignCycleNodes();
        clearUsedLabels();
        params.setMessage("Nodes rearranged");
        return params;
    }

    private void clearUsedLabels() {
        for (Iterator nodes = theGraph.nodes(); nodes.hasNext();) {
            ((Node) nodes.next()).removeLabel(USED);
        }
    }

    /**
     * Returns all Nodes, wich are adjacent to the Nodes in the List t.
     * The resulting List are sorted by nested cycles.
     * @param t List
     * @return LinkedList
     */
    protected LinkedList nextNodes(List t) {
        // Reads each father's neighbours in cyclic order. Unused ones seen before the first USED
        // neighbour wait in tmp, unused ones after it are appended at once, and tmp follows, which
        // rotates the order to start just past a placed neighbour. Example: order a, b, c, d with
        // only b used gives c, d, a.
        LinkedList l = new LinkedList();
        for (Iterator iter = t.iterator(); iter.hasNext();) {
            Node father = (Node) iter.next();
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
                    l.add(n);
                    // Marking at once keeps later fathers in t from adding the same node again.
                    n.setBooleanLabel(USED, true);
                }
            }
            for (Iterator iterator = tmp.iterator(); iterator.hasNext();) {

                Node n = (Node) iterator.next();
                l.add(n);
                n.setBooleanLabel(USED, true);
            }
        }
        return l;
    }

    public String getHint() {
        return "Lays out the graph using the algorithm of Boyer.";
    }

    public String getName() {
        return "Boyer CycleLayout";
    }

    protected void faceFinder() {
        boyerfaces = null;
        bfc = new BoyerFaceConversion();
        bfc.execute(new Parameter(theGraphCopy, ""));
        isPlanar = bfc.isPlanar();
        if (isPlanar) {
            cyclicEdgeOrdering = bfc.getCyclicEdgeOrdering();
            Iterator iter = bfc.getFaces();

            boyerfaces = new ArrayList();
            while (iter.hasNext()) {
                boyerfaces.add(iter.next());
            }
        }
    }

    protected void alignCycleNodes() {
        NetElementGeometry geom;
        Point2D.Double center;
        Double width = theGraph.getGeometry().getWidth();
        Double height = theGraph.getGeometry().getHeight();
        double radius;
        // Example: a 400 by 300 area with three rings gives centre (200, 150), radius 150 and step
        // 50, so with the 0.8 factor the rings are drawn at radii 120, 80 and 40.
        center = new Point2D.Double(width / 2, height / 2);
        if (width < height) {
            radius = width / 2;
        } else {
            radius = height / 2;
        }
        double step = radius / resultList.size();
        double tmp;
        for (Iterator iter = resultList.iterator(); iter.hasNext();) {
            List cycle = (List) iter.next();
            // Nodes of a ring are spread evenly starting at angle 0; a ring of one node lands at
            // angle 0.
            tmp = 2 * Math.PI / cycle.size();
            double angle = 0;
            for (Iterator iterator = cycle.iterator(); iterator.hasNext();) {
                Node n = (Node) iterator.next();
                geom = n.getOriginal().getGeometry();
                geom.setX(center.getX() + Math.cos(angle) * radius * 0.8);
                geom.setY(center.getY() + Math.sin(angle) * radius * 0.8);
                angle += tmp;
            }
            // Each later ring is drawn one step further in, so the chosen face ends up outermost.
            radius -= step;
        }
    }

    public Parameter queryConfigurationOptions(Configurator configurator, Graph theGraph) {
        // boyerfaces is filled in accept, so this must run after a successful accept; o[0], the
        // first face in FaceComparator order, is the default choice.
        int size = boyerfaces.size();
        Object o[] = boyerfaces.toArray();
        Arrays.sort(o, new FaceComparator());
        String s[] = new String[size];
        for(int i=0;i<size;i++) {
            s[i] = o[i].toString();
        }
        configurator.addSelectOption(FACE_TO_USE, o[0], o, s, "Outer Face: ",
                                     "Choose the Face to use in the first cycle.");
        return configurator.getParameterObject();
    }

    protected Graph copyGraph() {
        SimpleGraph copy;
        // A directed graph is converted to an undirected one, any other is cloned; both branches
        // expect theGraph to be a SimpleGraph.
        if (!theGraph.isUndirected()) {
            copy = (SimpleGraph) ((SimpleGraph) theGraph).convert(GraphType.
                    UNDIRECTED);
        } else {
            copy = (SimpleGraph) theGraph.clone();
        }
        return copy;
    }

}
