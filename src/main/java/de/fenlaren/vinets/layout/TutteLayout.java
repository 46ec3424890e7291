package de.fenlaren.vinets.layout;

import de.fenlaren.vinets.algorithm.Algorithm;
import de.fenlaren.vinets.algorithm.Configurable;
import de.fenlaren.vinets.algorithm.Configurator;
import de.fenlaren.vinets.algorithm.ConnectivityCheck;
import de.fenlaren.vinets.algorithm.Parameter;
import de.fenlaren.vinets.algorithm.dfs.DFS;
import de.fenlaren.vinets.algorithm.dfs.DFSAdapter;
import de.fenlaren.vinets.geometry.NetElementGeometry;
import de.fenlaren.vinets.structure.Edge;
import de.fenlaren.vinets.structure.Face;
import de.fenlaren.vinets.structure.Graph;
import de.fenlaren.vinets.structure.GraphType;
import de.fenlaren.vinets.structure.Node;
import de.fenlaren.vinets.structure.SimpleGraph;
import de.fenlaren.vinets.util.FaceComparator;
import de.fenlaren.vinets.util.NodeList;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Defines the standard behaviour of Tutte's algorithm. The nodes of a chosen cycle
 * are fixed on the outer boundary and each other node is repeatedly moved to the
 * weighted barycenter of its adjacent nodes.
 * Per default all weights are 1 and the iteration stops when the summed change of
 * the positions does not exceed a specified value or the number of iterations is reached.<br>
 * The cycle used as outer face can be chosen as a configuration option. The cycles
 * offered are found by a DFS search.
 *
 */
public class TutteLayout implements Algorithm, Configurable {

    /**
     * The name of the parameter specifying the cycle to use ("CYCLE_TO_USE").
     */
    public static final String CYCLE_TO_USE = "CYCLE_TO_USE";

    /**
     * The name of the parameter specifying the keyword for the form of the cycle to use ("BOUNDARY_FORM").
     */
    public static final String BOUNDARY_FORM = "BOUNDARY_FORM";

    /**
     * Name of the option whether a nonplanar graph should be drawn.
     */
    public static final String PLANARITY = "NONPLANAR_GRAPH";

    /**
     * The name of the parameter specifying the epsilon to use ("EPSILON").
     */
    public static final String EPSILON = "EPSILON";

    /**
     * The name of the parameter specifying the iterations to use ("ITERATIONS").
     */
    public static final String ITERATIONS = "ITERATIONS";

    /**
     * The descriptive text for the choice of the outer face for an algorithm in {@link #queryConfigurationOptions}.
     */
    public static String CYCLE_TEXT;

    /**
     * The hint for the choice of the outer face for an algorithm in {@link #queryConfigurationOptions}.
     */
    public static String CYCLE_HINT;

    /**
     * The descriptive text for the choice of the form of the outer face in {@link #queryConfigurationOptions}.
     */
    public static final String FORM_TEXT = "Shape to use:";

    /**
     * The hint for the choice of the form of the outer face in {@link #queryConfigurationOptions}.
     */
    public static final String FORM_HINT = "Choose the shape of the outer boundary.";

    /**
     * The descriptive text for the choice of the algorithm's behavior for nonplanar graphs in {@link #queryConfigurationOptions}.
     */
    public static final String PLANAR_TEXT = "Draw nonplanar graph?";

    /**
     * The hint for the choice of the algorithm's behavior for nonplanar graphs in {@link #queryConfigurationOptions}.
     */
    public static final String PLANAR_HINT = "The graph is not planar. Should TutteLayout-DFS be used?";

    /**
     * Needed to specify a relation between two nodes in {@link CycleFinder}
     */
    public static final Object PARENT = new Object();

    /**
     * To mark that a graph is planar stores this information with the graph.
     */
    public static final Object IS_PLANAR = new Object();

    /**
     * The weight of an edge (default 1).
     */
    public static final Object WEIGHT = new Object();

    /**
     * The graph to operate on.
     */
    protected Graph theGraph;

    /**
     * A copy of the graph used to perform face finding only.
     */
    protected Graph theGraphCopy;

    /**
     * Information about parameters.
     */
    protected Parameter par;

    /**
     * Connectivity of the graph (TRUE or not).
     */
    protected boolean connected;

    /**
     * Biconnectivity of the graph (TRUE or not).
     */
    protected boolean biconnected;

    /**
     * The faces of the graph.
     */
    protected List faces;

    /**
     * The cycle to use as outer face.
     */
    protected NodeList cycle;

    /**
     * Nodes not on the cycle.
     */
    private List nodes;

    /**
     * Should the outer face be mapped as a circle (or as rectangle).
     */
    private boolean circularForm = true;

    /**
     * The difference value used to break the Tutte iteration.
     */
    private double epsilon;

    /**
     * The number of iterations to be performed.
     */
    private int iterations;

    /**
     * {@inheritDoc}
     */
    public String getHint() {
        return "Lays out the graph using the algorithm of Tutte.";
    }

    /**
     * {@inheritDoc}
     */
    public String getName() {
        return "TutteLayout-DFS";
    }

    /**
     * This is initialization method that checks if Tutte's algorithm
     * can be used and collects all faces of the graph. If the graph
     * is not connected or does not contain at least one face false
     * is returned. <br>
     * It uses {@link #setOptionText()},{@link #theGraphCopy},
     * {@link #connected}, {@link #biconnected},{@link #findFaces()}
     * and {@link #faces}.
     */
    public boolean accept(Parameter par) {


        // The texts are static and shared; a subclass falling back to the DFS cycles switches
        // them, so each accept sets them back for this algorithm.
        this.setOptionText();
        this.theGraph = par.getGraph();
        this.par = par;
        faces = null;
        cycle = null;
        nodes = null;

        if (theGraph == null) {
            this.par.setMessage("Graph is null!");
            return false;
        }

        if (theGraph.isHyperGraph()) {
            this.par.setMessage("Algorithm can not be used on hypergraphs!");
            return false;
        }

        // A cycle needs at least three nodes and three edges; CycleFinder keeps no face of length
        // 2 or less.
        if (theGraph.countNodes() < 3) {
            this.par.setMessage("Not enough nodes to execute Tutte's algorithm!");
            return false;
        }

        if (theGraph.countEdges() < 3) {
            this.par.setMessage("Not enough edges to execute Tutte's algorithm!");
            return false;
        }


        // copy graph to perform face finding
        theGraphCopy = copyGraph();

        // check connectivity
        ConnectivityCheck check = new ConnectivityCheck();
        check.execute(new Parameter(theGraphCopy, ""));

        this.connected = check.isConnected();
        this.biconnected = check.isBiConnected();

        if (!connected) {
            this.par.setMessage("This Algorithm works bad on disconnected graphs.");
            return false;
        }

        findFaces();

        if (faces == null) {
            return false;
        }

        return true;
    }

    /**
     * {@inheritDoc}
     */
    public Parameter execute(Parameter parameter) {

        // Needs a successful accept and queryConfigurationOptions first. All properties below are
        // read from the Parameter given to accept, not from the argument of this method.
        // A nonplanar graph is drawn only if the user agreed to it.
        if (Boolean.FALSE.equals(par.getProperty(PLANARITY))) {
            theGraph.removeLabel(IS_PLANAR);
            return new Parameter(this.theGraph, "The graph is not planar and was not drawn.");
        }
        chooseCycle(); //sets cycle

        this.epsilon = par.getDoubleProperty(EPSILON);
        this.iterations = par.getIntProperty(ITERATIONS);

        // Any value other than "circle", case ignored, gives the rectangle; a missing value throws
        // a NullPointerException.
        this.circularForm = ((String) par.getProperty(BOUNDARY_FORM)).equalsIgnoreCase("circle");
        // set default weights where none exist
        setDefaultWeights();
        // Order matters: the cycle is fixed first, inner nodes then start at (0,0), and runTutte
        // reads neighbour positions set by both steps.
        alignCycleNodes();

        // set all inner nodes to 0,0
        preAlignOtherNodes();

        // runTutte always sweeps at least once, so zero iterations is handled here and leaves
        // inner nodes at (0,0).
        if (iterations > 0) runTutte();
        // Removes every WEIGHT label, caller-set ones included, so custom weights must be set
        // again before each run.
        removeLabels();

        return new Parameter(this.theGraph, par.getMessage() + " Nodes rearranged.");

    }

    /**
     * {@inheritDoc}
     */
    public Parameter queryConfigurationOptions(Configurator configurator, Graph graph) {

        // create list to use for select box
        Object[] os = faces.toArray();
        // Sorting fixes which face is preselected as os[0]; os[0] needs a non-empty faces list
        // from accept.
        Arrays.sort(os, new FaceComparator());

        // create description of each face
        String[] ss = new String[os.length];

        for (int i = 0; i < os.length; i++) ss[i] = os[i].toString();

        // add select box to choose the cycle (face) to use
        configurator.addSelectOption(CYCLE_TO_USE, os[0], os, ss, CYCLE_TEXT, CYCLE_HINT);

        configurator.addSelectOption(BOUNDARY_FORM, "circle", new String[]{"circle", "rect"},
                new String[]{"Circular", "Rectangular"}, FORM_TEXT, FORM_HINT);

        // Default epsilon is a quarter of the width per node, e.g. width 800 with 10 nodes gives
        // 20; the allowed range is 0.001 up to the full width.
        configurator.addDoubleOption(EPSILON, new Double(graph.getGeometry().getWidth() / (4 * graph.countNodes())),
                new Double(0.001), new Double(graph.getGeometry().getWidth()), "Maximum change",
                "Iteration breaks if the position of all nodes, doesn't differ more than this value");

        configurator.addIntegerOption(ITERATIONS, new Integer(graph.countNodes()), new Integer(0), null,
                "Iterations until break", "Says how many Iterations should be done, until algorithm stops.");


        // return configured object
        return configurator.getParameterObject();
    }

    /**
     * Executes a DFS search to get all faces of the graph.
     */
    protected void findFaces() {
        CycleFinder finder = new CycleFinder();

        DFS dfs = new DFS();
        dfs.addListener(finder);
        // The CycleFinder constructor replaced faces with an empty list. The search runs on the
        // copy, so faces hold copy nodes.
        dfs.execute(new Parameter(theGraphCopy, ""));

        // An empty list becomes null, which accept treats as rejection.
        if (faces == null || faces.isEmpty()) {
            faces = null;
            par.appendMessage("This Algorithm can not be used on graphs without cycles!");
        }
    }

    /**
     * Overwrite this to modify the graph copy used for face finding.
     *
     * @return an undirected copy of this.theGraph
     */
    protected Graph copyGraph() {
        SimpleGraph g;
        // A directed graph must be a SimpleGraph for this cast; both branches give an undirected
        // graph, so face finding ignores direction.
        if (!theGraph.isUndirected()) {
            g = (SimpleGraph) ((SimpleGraph) theGraph).convert(GraphType.UNDIRECTED);
        } else {
            g = (SimpleGraph) theGraph.clone();
        }
        return g;
    }

    /**
     * Initializes the texts {@link #CYCLE_TEXT} and {@link #CYCLE_HINT} used for the
     * configuration dialog. Overwrite this method to modify their definitions.
     */
    protected void setOptionText() {
        CYCLE_TEXT = "Outer cycle: ";
        CYCLE_HINT = "Choose the cycle to use as outer boundary.";
    }

    /**
     * Fills {@link #cycle} with the original nodes of the face stored as
     * parameter CYCLE_TO_USE. Subclasses using other face types have to
     * overwrite this method to prevent a class cast exception.
     */
    protected void chooseCycle() {
        cycle = new NodeList();
        // Face nodes belong to theGraphCopy; getOriginal maps them back so positions are set on
        // the displayed graph. The property must be a Face or the cast fails.
        Iterator iterator = ((Face) par.getProperty(CYCLE_TO_USE)).nodes();
        while (iterator.hasNext()) cycle.addLast((Node) ((Node) iterator.next()).getOriginal());
    }

    /**
     * Sets all default weights of edges to 1.
     */
    protected void setDefaultWeights() {
        Iterator iterator = this.theGraph.edges();
        Edge e;
        while (iterator.hasNext()) {
            e = (Edge) iterator.next();
            if (e.getLabel(WEIGHT) == null)

                e.setLabel(WEIGHT, new Double(1.0));
        }
    }

    /**
     * Sets positions for the nodes of the chosen outer face. Triangles and the
     * circular form are placed on a circle, otherwise the nodes are placed on a
     * rectangle.<br>
     * This method uses {@link #circularForm} and {@link #cycle}.
     */
    private void alignCycleNodes() {

        // A triangle always goes on the circle, since the rectangle needs at least four nodes for
        // its corners.
        if (circularForm || cycle.size() == 3) {

            double graphWidth = theGraph.getGeometry().getWidth();
            double graphHeight = theGraph.getGeometry().getHeight();

            Point2D.Double center = new Point2D.Double(graphWidth / 2, graphHeight / 2);
            // Radius is half the smaller side, later shrunk to 80 %: an 800 x 600 canvas gives
            // center (400, 300) and a node radius of 240.
            double radius = graphWidth < graphHeight ? graphWidth / 2 : graphHeight / 2;

            Iterator iterator;

            //distribute points in circle

            double xRadius = radius * 0.80;
            double theta = (2 * Math.PI) / cycle.size();
            double ctheta = 0;

            NetElementGeometry geometry;

            iterator = cycle.nodes();

            while (iterator.hasNext()) {
                geometry = ((Node) iterator.next()).getGeometry();
                geometry.setX(center.getX() + Math.cos(ctheta) * xRadius);
                geometry.setY(center.getY() + Math.sin(ctheta) * xRadius);
                ctheta += theta;
            }
        } else {
            // Regular case for quadrangle or bigger
            // distribute on boundings of canvas

            double graphWidth = theGraph.getGeometry().getWidth();
            double graphHeight = theGraph.getGeometry().getHeight();

            // rectangle is shrunk by 10% of the canvas on each side

            double minY = graphHeight * 0.1;
            double maxY = graphHeight * 0.9;
            double minX = graphWidth * 0.1;
            double maxX = graphWidth * 0.9;


            // get number of points on each side
            int i = (cycle.size() - 4) / 4 + 2;
            int p_b = i, p_l = i, p_t = i, p_r = i;

            switch ((cycle.size() - 4) % 4) {
                case 1:
                    p_t++;
                    break;
                case 2:
                    p_t++;
                    p_b++;
                    break;
                case 3:
                    p_t++;
                    p_l++;
                    p_r++;
                    break;
            }
            // get step; corners are shared, so the other sides hold one node less
            double wt = (maxX - minX) / (p_t - 1),
                    wb = (maxX - minX) / --p_b,
                    wl = (maxY - minY) / --p_l,
                    wr = (maxY - minY) / --p_r,
                    x = minX - wt, y = minY;
            // x starts one top step left of minX so the first node lands on the upper left corner.
            NetElementGeometry geometry;
            Iterator iterator = cycle.nodes();

            // set coordinates in clockwise order
            for (i = 0; iterator.hasNext(); i++) {
                geometry = ((Node) iterator.next()).getGeometry();
                if (i < p_t) {
                    geometry.setX(x += wt);
                    geometry.setY(minY);
                } else if (i < p_t + p_r) {
                    geometry.setX(maxX);
                    geometry.setY(y += wr);
                } else if (i < p_t + p_r + p_b) {
                    geometry.setX(x -= wb);
                    geometry.setY(maxY);
                } else {
                    geometry.setX(minX);
                    geometry.setY(y -= wl);
                }

            }
        }
    }


    /**
     * Executes the Tutte iterations to compute positions of all inner nodes. Each
     * inner node is moved to the weighted barycenter of its adjacent nodes. Stops
     * when the summed changes of the positions are not greater than epsilon or the
     * maximum of iterations is reached.<br>
     * This method uses {@link #nodes}, {@link #epsilon} and {@link #iterations}.
     */
    private void runTutte() {

        int ii = 0;
        double dx;
        double dy;

        double dsx;
        double dsy;
        double w, wi;
        int i;
        Edge e;
        Node n, cn;

        // Positions are updated in place, so later nodes in one sweep already use the new
        // positions of earlier ones; the order of nodes affects intermediate results.
        do {
            ii++;

            dsx = dsy =0;
            //iterate each node of the graph

            for ( i=0; i< nodes.size(); i++ ) {
                dx = dy = 0;

                // set next node
                n = (Node) nodes.get(i);

                // reset summation variables
                w = 0;

                Iterator iterator = n.incidentEdges();
                while (iterator.hasNext()) {
                    // get edge an weight
                    e = (Edge) iterator.next();
                    // Every edge needs a Double WEIGHT label here; setDefaultWeights provides one
                    // where missing.
                    wi = ((Double) e.getLabel(WEIGHT)).doubleValue();

                    // get neighbouring node and move on
                    cn = e.getOtherEnd(n);
                    dx += wi * cn.getGeometry().getX();
                    dy += wi * cn.getGeometry().getY();

                    w += wi;
                }
                // w is positive because nodes without edges are excluded, given positive weights.
                dx /= w;
                dy /= w;



                // add differance and set new position
                dsx += Math.abs(n.getGeometry().getX() - dx);
                // Changes are summed over all inner nodes per axis, so epsilon bounds the total
                // movement of a sweep, not that of one node.
                dsy += Math.abs(n.getGeometry().getY() - dy);
                n.getGeometry().setX(dx);
                n.getGeometry().setY(dy);
            }

        } while ((dsx > epsilon || dsy > epsilon) && ii < iterations);
    }

    /**
     * Collects all nodes with edges except those of the chosen cycle and sets
     * them to the position (0, 0).
     * <p/>
     * This method uses {@link #nodes} and {@link #cycle}.
     */
    private void preAlignOtherNodes() {

        nodes = new ArrayList();

        Node n;
        Iterator iterator = theGraph.nodes();


        while (iterator.hasNext()) {
            n = (Node) iterator.next();
            // Nodes without edges stay where they are; their weight sum would be 0 and the
            // barycenter NaN.
            if (n.indegree() == 0 && n.outdegree() == 0 && n.degree() == 0) {

                continue;
            }

            nodes.add(n);
        }

        iterator = cycle.nodes();
        while (iterator.hasNext()) nodes.remove(iterator.next());


        iterator=nodes.iterator();


        while (iterator.hasNext()) {
            n = (Node) iterator.next();
            n.getGeometry().setX(0);
            n.getGeometry().setY(0);
        }


    }

    private void removeLabels() {
        // IS_PLANAR is gone after execute, so the subclasses read it in queryConfigurationOptions
        // only between accept and execute.
        theGraph.removeLabel(TutteLayout.IS_PLANAR);
        Iterator iterator = theGraph.nodes();
        while (iterator.hasNext()) ((Node) iterator.next()).removeLabel(TutteLayout.PARENT);

        iterator = theGraph.edges();
        while (iterator.hasNext()) ((Edge) iterator.next()).removeLabel(TutteLayout.WEIGHT);


    }

    /**
     * Listener for the DFS search to collect all faces while it is running.
     */
    private class CycleFinder extends DFSAdapter {

        CycleFinder() {
            faces = new ArrayList();
        }

        public void foundEdge(Edge edge, Node node, Object classification) {
            // Tree edges store the edge to the parent on the child, so each back edge can be
            // walked up to its ancestor.
            if(classification == DFS.TREE_EDGE){
                edge.getOtherEnd(node).setLabel(PARENT,edge);
            }else if (classification == DFS.BACK_EDGE){
                Node n1,n2;
                Edge e;
                n1 = node;
                n2 = edge.getOtherEnd(node);

                Face f = new Face();
                f.addFirst(edge);
                // A back edge ends at an ancestor of node, so the PARENT chain from node reaches
                // n2; the face then reads from n2 down to node and closes with the back edge.
                while( n1 != n2){
                    f.addFirst(n1);
                    e = (Edge)n1.getLabel(PARENT);
                    n1 = e.getOtherEnd(n1);
                    f.addFirst(e);
                }
                f.addFirst(n2);

                // These are fundamental cycles of the DFS tree, one per back edge; they need not
                // be faces of a planar embedding.
                if(f.length()> 2) faces.add(f);
            }
        }
    }
}
