/*
 * Lays out a planar graph in horizontal rows of breadth-first levels from one start node, keeping
 * each level in the order the planar embedding gives around its parents. accept rejects
 * hypergraphs and graphs with fewer than three nodes or edges, and makes an undirected copy.
 * queryConfigurationOptions offers the copy's nodes, sorted by DegreeComparator, as FIRST_NODE, so
 * it needs accept to have run. execute runs BoyerPlanarEmbedder on the copy and builds the levels
 * with nextNodes and the USED, PLACED and LEVEL labels. It hands them to alignNodes, which a
 * subclass overrides to draw the same levels differently.
 */
package de.fenlaren.vinets.layout;

import de.fenlaren.vinets.algorithm.Algorithm;
import de.fenlaren.vinets.algorithm.Configurable;
import de.fenlaren.vinets.algorithm.Configurator;
import de.fenlaren.vinets.algorithm.Parameter;
import de.fenlaren.vinets.algorithm.boyer.BoyerPlanarEmbedder;
import de.fenlaren.vinets.geometry.NetElementGeometry;
import de.fenlaren.vinets.structure.Edge;
import de.fenlaren.vinets.structure.Graph;
import de.fenlaren.vinets.structure.GraphType;
import de.fenlaren.vinets.structure.Node;
import de.fenlaren.vinets.structure.SimpleGraph;
import de.fenlaren.vinets.util.DegreeComparator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class BoyerLevelLayout implements Algorithm, Configurable {

    /** language key for node to use in the first level */
    public final static String FIRST_NODE = "FIRST_NODE";

    /** label to mark already used nodes. */
    private final static Object USED = new Object();

    /** label to mark already placed nodes. */
    private final static Object PLACED = new Object();

    /** label to mark the levels*/
    private final static Object LEVEL = new Object();

    private BoyerPlanarEmbedder bpe;

    protected Graph theGraph;

    protected Graph theGraphCopy;

    private boolean isPlanar;

    /**
     * Edges around each node of the copy in embedding order, filled by execute from the embedder.
     */
    private HashMap cyclicEdgeOrdering;

    private Node nodeToUse;

    /**
     * Levels in order, each a LinkedList of nodes; the first holds only the start node.
     */
    private LinkedList resultList;

    /**
     * Level number given to the nodes found by the next nextNodes call.
     */
    private int step;

    /**
     * Label and hint of the select option; BoyerLevelCircleLayout replaces both in its
     * constructor.
     */
    protected String lableText = "Upper Node: ";

    protected String hintText = "Choose the Node to use in the first level.";

    public boolean accept(Parameter params) {
        theGraph = params.getGraph();
        if (theGraph != null) {
            if (theGraph.isHyperGraph()) {
                params.setMessage("Algorithm can not be used on hypergraphs!");
                return false;
            } else if (theGraph.countNodes() < 3) {
                params.setMessage("Not enough nodes to execute Boyer LevelLayout algorithm!");
                return false;
            } else if (theGraph.countEdges() < 3) {
                params.setMessage("Not enough edges to execute Boyer LevelLayout algorithm!");
                return false;
            } else {
                theGraphCopy = copyGraph();
                return true;
            }
        }
        params.setMessage("Graph is null!");
        return false;
    }

    public Parameter execute(Parameter params) {
        // The start node comes from the copy's node set, the graph the embedder works on, so it
        // can be looked up in cyclicEdgeOrdering.
        nodeToUse = (Node) params.getProperty(FIRST_NODE);
        bpe = new BoyerPlanarEmbedder();
        bpe.execute(new Parameter(theGraphCopy, ""));
        isPlanar = bpe.isPlanar();
        if (!isPlanar) {
            params.setMessage("Graph is NOT planar.");
            return params;
        }
        cyclicEdgeOrdering = bpe.getCyclicEdgeOrdering();
        resultList = new LinkedList();
        step = 1;
        LinkedList level = new LinkedList();
        level.add(nodeToUse);
        nodeToUse.setBooleanLabel(USED, true);
        // The start node takes level 1 and step moves to 2 for the first nextNodes call; step then
        // grows by one after every call.
        nodeToUse.setIntLabel(LEVEL, step++);
        resultList.add(level);
        // Stops at the first empty level, which is not stored; nodes not reached from the start
        // node stay out of resultList and keep their positions.
        do {
            level = nextNodes(level);
            step++;
            if (!level.isEmpty()) {
                resultList.add(level);
            }
        } while (!level.isEmpty());
        alignNodes(resultList);
        removeLabels();
        params.setMessage("Nodes rearranged.");
        return params;
    }

    public String getHint() {
        return "Lays out the graph using the algorithm of Boyer.";
    }

    public String getName() {
        return "Boyer LevelLayout";
    }

    /**
     * Each node of t is marked PLACED before its neighbours are read, so nodes of t handled
     * earlier count as placed. Neighbours seen before the first PLACED one wait in tmp and are
     * appended after the rest, rotating the cyclic order to start past a placed neighbour. USED
     * stops a node from joining two levels. For the start node, none of whose neighbours is PLACED
     * yet, all of them go through tmp in plain cyclic order.
     */
    private LinkedList nextNodes(List t) {
        LinkedList l = new LinkedList();
        for (Iterator iter = t.iterator(); iter.hasNext();) {
            Node n = (Node) iter.next();
            n.setBooleanLabel(PLACED, true);
            ArrayList adj = (ArrayList) cyclicEdgeOrdering.get(n);
            boolean placed = false;
            LinkedList tmp = new LinkedList();
            for (Iterator it = adj.iterator(); it.hasNext();) {
                Node other = ((Edge) it.next()).getOtherEnd(n);
                if (other.getBooleanLabel(PLACED)) {
                    placed = true;
                } else if (!placed) {
                    tmp.add(other);
                } else if (!other.getBooleanLabel(USED)) {
                    l.add(other);
                    other.setBooleanLabel(USED, true);
                    // New nodes get the current step as their LEVEL.
                    other.setIntLabel(LEVEL, step);
                } else {
                    if (other.getIntLabel(LEVEL) > n.getIntLabel(LEVEL));
                }
            }
            for (Iterator iterator = tmp.iterator(); iterator.hasNext();) {
                Node o = (Node) iterator.next();
                if (!o.getBooleanLabel(USED)) {
                    l.add(o);
                    o.setBooleanLabel(USED, true);
                    o.setIntLabel(LEVEL, step);
                } else if (o.getIntLabel(LEVEL) > n.getIntLabel(LEVEL));
            }
        }
        return l;
    }

    protected void alignNodes(List t) {
        Double width = theGraph.getGeometry().getWidth();
        Double height = theGraph.getGeometry().getHeight();
        double size = t.size();
        double heightIntervalls = height / size;
        double widthIntervalls;
        // Example: a 400 by 300 area with three levels gives rows at y 50, 150 and 250; a row of
        // four nodes gets x 50, 150, 250 and 350.
        double starty = heightIntervalls / 2;
        double startx;
        double max;
        NetElementGeometry geom;
        for (Iterator iter = t.iterator(); iter.hasNext();) {
            List row = (List) iter.next();
            max = row.size();
            // Each row is split into equal slots across the full width, so rows of any size are
            // centred.
            widthIntervalls = width / max;
            startx = widthIntervalls / 2;
            for (Iterator iterator = row.iterator(); iterator.hasNext();) {
                Node n = (Node) iterator.next();
                geom = n.getOriginal().getGeometry();
                geom.setX(startx);
                geom.setY(starty);
                startx += widthIntervalls;
            }
            starty += heightIntervalls;
        }
    }

    public Parameter queryConfigurationOptions(Configurator configurator, Graph theGraph) {
        // theGraphCopy is set in accept, so this must run after accept; nodes[0], first in
        // DegreeComparator order, is the default.
        int nodeCount = theGraphCopy.countNodes();
        Node[] nodes = (Node[]) theGraphCopy.nodeSet().toArray(new Node[nodeCount]);
        Arrays.sort(nodes, new DegreeComparator());
        String[] nodeStrings = new String[nodeCount];
        for (int i = 0; i < nodeCount; i++) {
            nodeStrings[i] = nodes[i].toString();
        }
        configurator.addSelectOption(FIRST_NODE, nodes[0], nodes, nodeStrings, lableText, hintText);
        return configurator.getParameterObject();
    }

    private void removeLabels() {
        for (Iterator nodes = theGraph.nodes(); nodes.hasNext();) {
            Node n = (Node) nodes.next();
            n.removeLabel(USED);
            n.removeLabel(PLACED);
        }
    }

    protected Graph copyGraph() {
        SimpleGraph copy;
        // A directed graph is converted to an undirected one, any other is cloned; both branches
        // expect theGraph to be a SimpleGraph.
        if (!theGraph.isUndirected()) {
            copy = (SimpleGraph) ((SimpleGraph) theGraph).convert(GraphType.UNDIRECTED);
        } else {
            copy = (SimpleGraph) theGraph.clone();
        }
        return copy;
    }
}
