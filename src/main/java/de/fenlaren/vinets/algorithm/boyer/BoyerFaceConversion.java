package de.fenlaren.vinets.algorithm.boyer;

import de.fenlaren.vinets.algorithm.Algorithm;
import de.fenlaren.vinets.algorithm.Parameter;
import de.fenlaren.vinets.structure.Edge;
import de.fenlaren.vinets.structure.Face;
import de.fenlaren.vinets.structure.Graph;
import de.fenlaren.vinets.structure.Node;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * An Algorithm for 'converting' the BoyerFaceStructure into a
 * simple (traditional) face structure.
 * The new structure can be used for visualisation purposes.
 * This algorithm belongs to the Boyer algorithm.
 *
 *
 */
public class BoyerFaceConversion implements Algorithm {

    /**
     * key for accessing the final generated face list in a parameter object
     */
    public final static Object FACES     = new Object();
    /**
     * key for accessing the generated edge ordering in a parameter object
     */
    public final static Object EDGEORDER = new Object();
    /**
     * 'token' for marking already visited edge ends
     */
    private static final Object USED = new Object();
    /**
     * Values are the per-node edge lists from the embedder; nextEdge casts them to ArrayList, so
     * they must be ArrayLists.
     */
    private HashMap             cyclicEdgeOrdering;
    private boolean             isPlanar;
    private ArrayList           boyerFaces;

    /**
     * Executes the algorithm in three steps.
     * The first step is to call the preceding BoyerPlanarEmbedder class
     * to create an edge order for all nodes.
     * In the second step a first edge of each node is choosen and the
     * next edge for a whole face is derived by calling {@link #nextEdge}.
     * The third step cleans up all labels added in the first two steps
     * by calling {@link #clearUsedLabels}.
     *
     * @param parameter parameter to work on
     * @return the parameter object with the new faces in it.
     */
    public Parameter execute(Parameter parameter) {
        Graph graph = parameter.getGraph();

        // Reset on every run so faces from an earlier run are not kept.
        boyerFaces = new ArrayList();

        BoyerPlanarEmbedder embedder = new BoyerPlanarEmbedder();
        embedder.execute(parameter);

        isPlanar = embedder.isPlanar();

        // A non-planar graph returns early with no FACES or EDGEORDER set; getFacesCollection then
        // returns null.
        if (!isPlanar) {
            parameter.setMessage("Graph is NOT planar");

            return parameter;
        }

        cyclicEdgeOrdering = embedder.getCyclicEdgeOrdering();

        // Go through all nodes
        Iterator nodes = graph.nodes();

        while (nodes.hasNext()) {
            Node node = (Node) nodes.next();
            List edgeOrder = (List) cyclicEdgeOrdering.get(node);

            // Nodes absent from the ordering start no face.
            if (edgeOrder == null) {
                // nodes without an edge order are skipped
                continue;
            }

            // now just go around edges
            for (Iterator edges = edgeOrder.iterator(); edges.hasNext();) {
                Face face = new Face();
                Edge edge = (Edge) edges.next();

                // USED is stored per edge end, so each edge is walked once from each of its two
                // ends, and each end belongs to exactly one face.
                if (edge.getLabel(node) != USED) {
                    // Marking the start end stops this face from being found again when the loop
                    // reaches it later.
                    edge.setLabel(node, USED);

                    Node nextNode = edge.getOtherEnd(node);

                    face.addLast(edge);
                    face.addLast(nextNode);

                    // Now go around the face until we are back to the start edge end
                    Edge startEdge = edge;
                    while (nextNode != node || nextEdge(nextNode, edge) != startEdge) {
                        edge = nextEdge(nextNode, edge);
                        // Marks the end leaving nextNode, so the outer loop skips that edge end
                        // when it reaches that node.
                        edge.setLabel(nextNode, USED);

                        nextNode = edge.getOtherEnd(nextNode);
                        face.addLast(edge);
                        face.addLast(nextNode);
                    }

                    boyerFaces.add(face);
                } // End if

                // This edge has already been used before
            } // End for
        } // End while

        // The message is built before the labels are cleared; it only reads the face lists.
        parameter.setMessage(dumpFacesToString());

        parameter.setProperty(FACES, boyerFaces);
        parameter.setProperty(EDGEORDER, cyclicEdgeOrdering);

        // Must run after the traversal, because the USED labels are what prevent duplicate faces.
        clearUsedLabels(graph);

        return parameter;
    }

    /**
     * Removes all labels which were put by this Algorithm that every user can
     * have a 'clean' graph data structure again.
     * This can be done because we can access the two nodes of an edge and know
     * which label has to be removed.
     * Of course no labels are on a graph before this algorithm is used,
     * this garanties that we only remove our own labels.
     *
     * @param graph the graph to remove the labels from
     */
    private void clearUsedLabels(Graph graph) {
        Iterator edges = graph.edges();

        while (edges.hasNext()) {
            Edge edge = (Edge) edges.next();

            // we have no way of knowing just by the edge on which end our
            // USED label is so just take out both of them
            edge.removeLabel(edge.getTarget());
            edge.removeLabel(edge.getSource());
        }
    }

    /**
     * Returns the next edge to be used in a face. The next edge is choosen
     * by taking a fork in the cyclic edge ordering of 'node'
     * with one easy rule: always take the next edge in the edge order.
     *
     * @param node the node which might fork the traversal
     * @param edge the incoming edge to start from
     *
     * @return the next edge to take in the face traversal
     */
    private Edge nextEdge(Node node, Edge edge) {
        // The edge after 'edge' in the cyclic order, wrapping from the last entry to the first.
        // For the order [e1, e2, e3], e3 gives e1.
        ArrayList edgeOrder = (ArrayList) cyclicEdgeOrdering.get(node);
        Iterator  edges = edgeOrder.iterator();

        while (edges.hasNext()) {
            Edge nextEdge = (Edge) edges.next();

            if (nextEdge == edge) {
                if (edges.hasNext()) { // take next one

                    return (Edge) edges.next();
                }

                // This was the last edge in the list so resume list with first
                // element.
                edges = edgeOrder.iterator();

                return (Edge) edges.next();
            }
        }

        // Reached only when 'edge' is not in the ordering of 'node'.
        return null;
    }

    private String dumpFacesToString() {
        StringBuffer buffer = new StringBuffer();

        buffer.append('\n');
        buffer.append("***** Begin of Face list ******");
        buffer.append('\n');
        buffer.append('\n');

        // Faces are numbered from 1 in the dump.
        int i = 1;

        for (Iterator iterator = boyerFaces.iterator();iterator.hasNext();) {
            Face face = (Face) iterator.next();

            buffer.append("Face " + (i++) + " :" + face.toString());
            buffer.append('\n');
        }

        buffer.append('\n');
        buffer.append("***** End of Face list ******");

        return buffer.toString();
    }

    public boolean accept(Parameter parameter) {
        BoyerPlanarEmbedder embedder = new BoyerPlanarEmbedder();

        return embedder.accept(parameter);
    }

    /**
     * Get the name for this algorithm.
     *
     * @return name to be shown in GUI
     */
    public String getName() {
        return "BoyerFaceFinder";
    }

    /**
     * get a hint/description for this algorithm
     *
     * @return hint to be shown in GUI
     */
    public String getHint() {
        return "Create Faces from the BoyerAlgorihtm";
    }

    public Iterator getFaces() {
        return boyerFaces.iterator();
    }

    public HashMap getCyclicEdgeOrdering() {
        return cyclicEdgeOrdering;
    }

    public boolean isPlanar() {
        return isPlanar;
    }

    public Collection getFacesCollection() {
        if (isPlanar) {
            return boyerFaces;
        } else {
            return null;
        }
    }
}
