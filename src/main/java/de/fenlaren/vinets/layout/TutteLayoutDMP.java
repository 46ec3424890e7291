package de.fenlaren.vinets.layout;

import de.fenlaren.vinets.algorithm.Configurator;
import de.fenlaren.vinets.algorithm.Parameter;
import de.fenlaren.vinets.algorithm.dmp.DMPFace;
import de.fenlaren.vinets.algorithm.dmp.DMPPlanarEmbedder;
import de.fenlaren.vinets.structure.Graph;
import de.fenlaren.vinets.structure.Node;
import de.fenlaren.vinets.util.NodeList;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Appends the algorithm Tutte to the algorithm of Planar Face
 * Detection using the DMP planar embedder which also checks
 * for planarity of the graph.
 *
 */
public class TutteLayoutDMP extends TutteLayout {

    /**
     * Set when algorithm execution found graph to be planar.
     */
    private boolean isplanar = false;

    /**
     * {@inheritDoc}
     */
    public String getName() {
        return "Tutte Layout DMP-Faces";
    }

    /**
     * In addition to {@link TutteLayout#accept(Parameter)} the graph must be biconnected and planar.
     * @return TRUE if the algorithm can be executed on the given graph.
     */
    public boolean accept(Parameter par) {
        // super.accept runs findFaces, which sets isplanar, so it must be evaluated first;
        // biconnected comes from the connectivity check in super.accept.
        return super.accept(par) && this.biconnected && isplanar;
    }

    /**
     * {@inheritDoc}
     */
    protected void setOptionText() {
        CYCLE_TEXT = "Outer face: ";
        CYCLE_HINT = "Choose the face to use as outer boundary.";
    }

    /**
     * This method uses the faces of the DMP planar embedder
     * as the faces of the graph are needed. It can be used only if the algorithm
     * is performed on a planar graph. The flag IS_PLANAR is associated to the graph
     * to indicate, if the algorithm was performed on a planar graph. The option of
     * using Tutte's original algorithm is only used if the graph is not planar.
     */
    protected void findFaces() {
        // biconnected is set in accept before findFaces runs; a null faces list makes accept fail.
        if (!biconnected) {
            this.faces = null;
            this.par.setMessage("The graph is not biconnected. ");
            return;
        }

        // copy graph to perform face finding
        Graph dupGraph = copyGraph();

        DMPPlanarEmbedder embeder = new DMPPlanarEmbedder();
        embeder.execute(new Parameter(dupGraph, ""));

        if (embeder.isPlanar()) {

            this.theGraph.setBooleanLabel(TutteLayout.IS_PLANAR, true);
            isplanar = true;
            Iterator iterator = embeder.faces();

            this.faces = new ArrayList();
            while (iterator.hasNext()) this.faces.add(iterator.next());

        } else {
            this.theGraph.setBooleanLabel(TutteLayout.IS_PLANAR, false);
            isplanar = false;

            // Falls back to the DFS cycles and their texts; setMessage replaces any earlier
            // message.
            this.par.setMessage("The graph is not planar. TutteLayout-DFS is used! ");
            this.faces = null;
            super.setOptionText();
            super.findFaces();
        }
    }

    /**
     * This method calls {@link DMPFace#nodes} of the chosen face to fill
     * the node list of this class. It uses {@link #cycle}.
     */
    protected void chooseCycle() {
        this.cycle = new NodeList();
        // Embedder faces are DMPFace, hence this override; their nodes belong to the copy and
        // getOriginal maps them back to theGraph.
        Iterator iterator = ((DMPFace) this.par.getProperty(CYCLE_TO_USE)).nodes();
        while (iterator.hasNext()) this.cycle.addLast((Node) ((Node) iterator.next()).getOriginal());

    }


    /**
     * {@inheritDoc}
     * This algorithm will have an option window entry to choose if
     * the Tutte-DFS algorithm should be used added to its setup.
     */
    public Parameter queryConfigurationOptions(Configurator configurator, Graph graph) {

        // Reads IS_PLANAR from findFaces, so it must run after accept and before execute removes
        // the label.
        if (!this.theGraph.getBooleanLabel(TutteLayout.IS_PLANAR))
            configurator.addBooleanOption(TutteLayout.PLANARITY, new Boolean(true), TutteLayout.PLANAR_TEXT, TutteLayout.PLANAR_HINT);

        return super.queryConfigurationOptions(configurator, graph);
    }

}
