package de.fenlaren.vinets.layout;

import de.fenlaren.vinets.algorithm.Configurator;
import de.fenlaren.vinets.algorithm.Parameter;
import de.fenlaren.vinets.graphics.DeploymentProvider;
import de.fenlaren.vinets.structure.Face;
import de.fenlaren.vinets.structure.Graph;
import de.fenlaren.vinets.structure.Link;
import de.fenlaren.vinets.structure.Node;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Adds a virtual node into each face with more than three nodes
 * (except the outer face) and connects it with all nodes of the face.
 * Afterwards runs Tutte's algorithm on the resulting graph.
 *
 */
public class TutteLayoutTriangle extends TutteLayoutBoyer {

    /**
     * Removes all virtual nodes after execution.
     */
    private static final String REMOVE_VIRTUAL_NODES = "REM_VIRT_NODES";

    /**
     * The weight of a virtual edge.
     */
    private static final String WEIGHT_VIRT_EDGES = "WEIGHT_VIRT_EDGES";

    /**
     * Marks a node as virtual.
     */
    private static final String IS_ADDITIONAL_NODE = "IS_ADD_NODE";

    /**
     * All virtual nodes.
     */
    private ArrayList tmpNodes;

    /**
     * The value for virtual edges if not set by the user.
     */
    private double weight = 0.5;

    /**
     * {@inheritDoc}
     */
    public String getName() {
        return "TutteTriangulatedBoyer";
    }

    /**
     * Creates virtual nodes and executes Tutte's algorithm.
     * If parameter REM_VIRT_NODES is set ({@link #REMOVE_VIRTUAL_NODES}),
     * the virtual nodes are removed after execution.
     *
     * @see #removeVirtualNodes()
     */
    public Parameter execute(Parameter parameter) {
        // Without the option the weight from the last run, initially 0.5, is kept.
        if (parameter.containsKey(WEIGHT_VIRT_EDGES)) this.weight = parameter.getDoubleProperty(WEIGHT_VIRT_EDGES);

        // Virtual nodes are added before the layout so they take part in it as inner nodes
        // starting at (0,0), and setDefaultWeights keeps the weights of their edges.
        createVirtualNodes();
        boolean b = parameter.getBooleanProperty(REMOVE_VIRTUAL_NODES);
        Parameter ret = super.execute(parameter);
        // Removed only after layout, so real nodes keep the positions computed with the virtual
        // nodes.
        if (b) removeVirtualNodes();
        return ret;
    }

    /**
     * Asks for the virtual edge weight and whether virtual nodes
     * should be removed after execution.
     */
    public Parameter queryConfigurationOptions(Configurator configurator, Graph graph) {
        // The parameter returned by super is ignored; the same configurator collects all options
        // and returns them below.
        super.queryConfigurationOptions(configurator, graph);

        configurator.addBooleanOption(REMOVE_VIRTUAL_NODES, new Boolean(true),
                "Remove virtual nodes?",
                "Remove virtual nodes after execution or not?");

        configurator.addDoubleOption(WEIGHT_VIRT_EDGES, new Double(0.5), new Double(0.01), new Double(10),
                "Weight of virtual edges",
                "Influence of a virtual edge");

        return configurator.getParameterObject();
    }

    /**
     * Creates all virtual nodes and their edges. Each virtual edge gets
     * the number of nodes of its face multiplied by {@link #weight}
     * as weight.
     */
    private void createVirtualNodes() {
        Node tmpNode;
        tmpNodes = new ArrayList();

        for (Iterator iterator, fit = faces.iterator(); fit.hasNext(); ) {
            Face f = (Face) fit.next();

            //filter triangular faces and the outer face
            if (f.countNodes() > 3 && f != par.getProperty(CYCLE_TO_USE)) {

                //new virtual node
                tmpNode = theGraph.createNode();
                tmpNode.setBooleanLabel(IS_ADDITIONAL_NODE, true);

                // Deploy
                DeploymentProvider.getInstance().retrieveDeployer(theGraph).deployNode(tmpNode);

                // set new props
                tmpNode.getRepresentation().setColor(Color.GRAY);

                // add to tmp-list
                tmpNodes.add(tmpNode);

                // connect to face-nodes
                iterator = f.nodes();
                int countNodes = f.countNodes();
                while (iterator.hasNext()) {

                    // create link
                    Node n = (Node) iterator.next();
                    // Face nodes belong to the copy; the edge must join the original node in
                    // theGraph.
                    Link l = theGraph.createEdge(tmpNode, (Node) n.getOriginal());
                    DeploymentProvider.getInstance().retrieveDeployer(theGraph).deployLink(l);

                    // set new props
                    l.getRepresentation().setColor(Color.GRAY);
                    // Weight grows with face size: a face of 5 nodes with weight 0.5 gives 2.5 per
                    // virtual edge.
                    l.setDoubleLabel(WEIGHT, countNodes * weight);
                }
            }
        }
    }


    /**
     * This method removes all virtual nodes after calculation of the
     * Tutte layout.
     */
    private void removeVirtualNodes() {
        for (Iterator iterator = tmpNodes.iterator(); iterator.hasNext(); ) {
            this.theGraph.remove((Node) iterator.next());
        }
    }
}
