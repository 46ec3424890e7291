package de.fenlaren.vinets.layout;

import de.fenlaren.vinets.algorithm.Configurator;
import de.fenlaren.vinets.algorithm.Parameter;
import de.fenlaren.vinets.algorithm.boyer.BoyerFaceConversion;
import de.fenlaren.vinets.structure.Graph;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Appends the algorithm Tutte to the algorithm of Planar Face
 * Detection using the implementation of Boyer which also checks
 * for planarity of the graph.
 *
 */
public class TutteLayoutBoyer extends TutteLayout {

    /**
     * {@inheritDoc}
     */
    public String getName() {
        return "Tutte Layout Boyer-Faces";
    }

    /**
     * {@inheritDoc}
     */
    protected void setOptionText() {
        CYCLE_TEXT = "Outer face: ";
        CYCLE_HINT = "Choose the face to use as outer boundary.";
    }

    /**
     * This method uses the face tracer of Boyer as the faces
     * of the graph are needed. It can be used only if the
     * algorithm is performed on a planar graph. The flag
     * IS_PLANAR is associated to the graph to indicate, if
     * the algorithm was performed on a planar graph. The
     * option of using Tutte's original algorithm is only used
     * if the graph is not planar.
     */
    protected void findFaces() {
        // copy graph to perform face finding
        Graph dupGraph = copyGraph();

        BoyerFaceConversion conv = new BoyerFaceConversion();
        conv.execute(new Parameter(dupGraph, ""));

        if (conv.isPlanar()) {
            // set info about the used graph if present
            this.theGraph.setBooleanLabel(TutteLayout.IS_PLANAR, true);
            Iterator iterator = conv.getFaces();

            // chooseCycle is inherited and casts the selected entry to Face, so these entries must
            // be Face instances.
            this.faces = new ArrayList();
            while (iterator.hasNext()) this.faces.add(iterator.next());

        } else {
            this.theGraph.setBooleanLabel(TutteLayout.IS_PLANAR, false);

            this.par.setMessage("The graph is not planar. TutteLayout-DFS is used! ");
            this.faces = null;
            // Switches the shared static texts to the cycle wording; the next accept resets them
            // through setOptionText.
            super.setOptionText();
            super.findFaces();
        }
    }

    /**
     * {@inheritDoc}
     * This algorithm will have an option window entry to choose if
     * the Tutte-DFS algorithm should be used added to its setup.
     */
    public Parameter queryConfigurationOptions(Configurator configurator, Graph graph) {

        // Must run after accept, which sets IS_PLANAR, and before execute, which removes it.
        if(!this.theGraph.getBooleanLabel(TutteLayout.IS_PLANAR))
        configurator.addBooleanOption(TutteLayout.PLANARITY, new Boolean(true), TutteLayout.PLANAR_TEXT, TutteLayout.PLANAR_HINT);

        return super.queryConfigurationOptions(configurator, graph);
    }

}
