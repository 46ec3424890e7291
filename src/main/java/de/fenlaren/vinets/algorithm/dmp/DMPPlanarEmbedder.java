package de.fenlaren.vinets.algorithm.dmp;

import de.fenlaren.vinets.algorithm.Algorithm;
import de.fenlaren.vinets.algorithm.ConnectivityCheck;
import de.fenlaren.vinets.algorithm.LargeCycleFinder;
import de.fenlaren.vinets.algorithm.Parameter;
import de.fenlaren.vinets.algorithm.dfs.DFS;
import de.fenlaren.vinets.algorithm.dfs.DFSAdapter;
import de.fenlaren.vinets.structure.Edge;
import de.fenlaren.vinets.structure.Graph;
import de.fenlaren.vinets.structure.Node;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Checks a graph for planarity using the Demoucron Malgrange Pertuiset Algorithm.
 * Can also compute a planar embedding.
 */
public class DMPPlanarEmbedder implements Algorithm {
    
    private Graph graph                  = null;
    private DMPGraph unembedded         = null;
    private boolean planar              = false;
    private int edgeCount               = 0;
    private int nodeCount               = 0;
    private int step                    = 0;
    private HashSet faces               = new HashSet();
    
    /**
     * Labels are compared by identity (==) against this instance, so flags must be set with this
     * very object.
     */
    private static final Object TRUE_OBJECT         = new Boolean(true);
    
    /**
     * Fresh objects as keys cannot collide with labels set by other code.
     */
    private static final Object EMBEDDED_KEY    = new Object();
    private static final Object FACES_KEY       = new Object();
    private static final Object VIRTUAL_KEY     = new Object();
    private static final Object PATH_PARENT_KEY = new Object();
    private static final Object PATH_EDGE_KEY   = new Object();
    
    private static final Object ORIGIN_NODE     = new Object();
    
    
    /* (non-Javadoc)
     * @see de.fenlaren.vinets.algorithm.Algorithm#accept(de.fenlaren.vinets.algorithm.Parameter)
     */
    public boolean accept(Parameter parameter) {
        Graph g = parameter.getGraph();
        
        if(g == null || !g.isUndirected()) {
            parameter.setMessage("Can only be used on undirected graphs");
            return false;
        }
        
        // An empty graph is accepted without a connectivity check.
        if(g.countNodes() > 0) {
            ConnectivityCheck connectivityCheck = new ConnectivityCheck();
            connectivityCheck.execute(parameter);
            
            if(!connectivityCheck.isConnected() || !connectivityCheck.isBiConnected()) {
                parameter.setMessage("Can only be used on biconnected graphs");
                return false;
            }
        }
        
        return true;
    }
    
    
    /* (non-Javadoc)
     * @see de.fenlaren.vinets.algorithm.Algorithm#getHint()
     */
    public String getHint() {
        return "Demoucron Malgrange Pertuiset Algorithm";
    }

    
    /* (non-Javadoc)
     * @see de.fenlaren.vinets.algorithm.Algorithm#getName()
     */
    public String getName() {
        return "DMP Planarity";
    }

    
    /* (non-Javadoc)
     * @see de.fenlaren.vinets.algorithm.Algorithm#execute(de.fenlaren.vinets.algorithm.Parameter)
     */
    public Parameter execute(Parameter p) {
        // The work is done on a clone because virtual nodes and edge swaps change the graph.
        // faces() maps the result back through getOriginal().
        graph = (Graph)p.getGraph().clone();
        
        if(!accept(p)) {
            // No result for this graph, so none from an earlier run is reported either.
            planar = false;
            return p;
        }

        // An empty graph is planar and has no faces.
        if(graph.countNodes() == 0) {
            planar = true;
            faces.clear();
            p.setMessage("Graph is planar!");
            return p;
        }

        // Euler's bound: a simple planar graph with at least 3 nodes has at most 3n - 6 edges. For
        // example, K5 has 5 nodes and 10 edges, and 10 > 9, so it is rejected without any
        // embedding.
        if(graph.countNodes() > 2 && graph.countEdges() > 3 * graph.countNodes() - 6) {
            //guaranteed quick check for a non-planar graph
            p.setMessage("Graph is NOT planar");
            planar = false;
            return p;
        }
        
        edgeCount = graph.countEdges();
        nodeCount = graph.countNodes();
        planar = true;
        
        unembedded = new DMPGraph(graph);
        
        faces.clear();
        clearEmbeddedLabels();
        setupInitalCycle();
        
        mainLoop();
        
        if(planar) {
            p.setMessage("Graph is planar!\n" + dumpFacesToString());
        } else {
            p.setMessage("Graph is NOT planar!");
        }

        return p;
    }
    
    
    /**
     * Returns an Iterator over all faces of this graph, if the graph is planar.
     * If not, null is returned.
     * Each face contains a list of nodes, which form a circuit on the outer-walk of the face.
     * Please note, that not every node of the graph is necessarily part of every face on the outer walk.
     * @return an iterator over copies of the faces using the original nodes, or null
     */
    public Iterator faces() {
        if(!planar) {
            return null;
        }
        
        List faceBuffer = new LinkedList();
        
        for(Iterator faceIterator = faces.iterator(); faceIterator.hasNext();) {
            DMPFace face = (DMPFace)faceIterator.next();
            Iterator nodeIterator = face.nodes();
            DMPFace clone = new DMPFace();
            
            while(nodeIterator.hasNext()) {
                // Face nodes belong to the clone, so the original nodes are handed out instead.
                clone.addLast((Node)((Node)nodeIterator.next()).getOriginal());
            }
            
            faceBuffer.add(clone);
        }
        
        return faceBuffer.iterator();
    }
    
    
    /**
     * Tells wether the current graph is planar or not.
     * Should only be called after execute.
     * @return true if the graph is planar
     */
    public boolean isPlanar() {
        return planar;
    }
    
    
    private void clearEmbeddedLabels() {
        for(Iterator i = graph.nodes(); i.hasNext();) {
            ((Node)i.next()).removeLabel(EMBEDDED_KEY);
        }

        for(Iterator i = graph.edges(); i.hasNext();) {
            ((Edge)i.next()).removeLabel(EMBEDDED_KEY);
        }
    }
   
    
    /**
     * Embeds one path per step until all remaining edges are embedded or the graph turns out to be non-planar.
     */
    private void mainLoop() {
        step = 1;
        PathFinder finder = new PathFinder();
        
        // By Euler's formula, a connected planar graph has E - V + 2 faces. The initial cycle
        // gives 2 faces and each embedded path adds one, so E - V paths are needed. K4 has 6 edges
        // and 4 nodes, so it runs steps 1 and 2. A graph that is only a cycle (E == V) runs no
        // step.
        while(step < edgeCount - nodeCount + 1 && planar) {
            embedPath(finder);
            step++;
        }
    }
    
    
    /**
     * Finds the initial cycle set. It starts with a large cycle found by the LargeCycleFinder.
     */
    private void setupInitalCycle() {
        LargeCycleFinder largeCycleFinder = new LargeCycleFinder();
        largeCycleFinder.execute(new Parameter(graph, null));
        
        DMPFace f1 = new DMPFace();
        DMPFace f2 = new DMPFace();
        faces.add(f1);
        faces.add(f2);
        
        // Edges must be marked before the node loop, because createVirtualNodes skips marked
        // edges. Otherwise the cycle edges would be turned into stubs.
        for(Iterator i = largeCycleFinder.largestCycleEdges(); i.hasNext();) {
            Edge e = (Edge)i.next();
            e.setLabel(EMBEDDED_KEY, TRUE_OBJECT);
        }        
        
        for(Iterator i = largeCycleFinder.largestCycleNodes(); i.hasNext();) {
            Node node = (Node)i.next();
            node.setLabel(EMBEDDED_KEY, TRUE_OBJECT);
            f1.addLast(node);
            f2.addFirst(node);
            embedNode(node, f1, f2);
            createVirtualNodes(node);
        }
    }
    
    
    /**
     * Replaces every unembedded edge of the given node by an edge to a new virtual node.
     * @param node the embedded node
     */
    private void createVirtualNodes(Node node) {
        // A node with at most two edges has only its embedded cycle or path edges, so it has
        // nothing to split off.
        if(node.degree() < 3) {
            return;
        }
        
        Iterator i = node.undirectedEdges();
        
        /* We're going to place all new nodes in the DMPGraph, not directly into the Graph!
         * The unembedded-Graph is needed for the PathFinder.
         * These nodes will be handled as "VIRTUAL_NODES" by the PathFinder, so it can discover the embedding.
         */
        HashSet nodeBuffer = new HashSet();
        
        // We cannot work on the graph in the foreach-Loop, because of the problems with ConcurrentModificationException.
        LinkedList edgeRemoveBuffer = new LinkedList();
        
        while(i.hasNext()) {
            Edge edge = (Edge)i.next();
            
            if(edge.getLabel(EMBEDDED_KEY) == TRUE_OBJECT) {
                continue; // already embedded
            }
            
            Node other = edge.getEnds().getOther(node);
            
            // Each unembedded edge (node, other) becomes (vNode, other). This way every fragment
            // touches the embedding only through its own stubs, and a DFS cannot cross an embedded
            // node into another fragment.
            Node vNode = graph.createNode();
            vNode.setLabel(ORIGIN_NODE, node);
            vNode.setName(node.getName() + "_VIRTUAL->" + other.getName());
            nodeBuffer.add(vNode);

            vNode.setLabel(VIRTUAL_KEY, TRUE_OBJECT); // marks the node as virtual for the PathFinder
            
            graph.createEdge(vNode, other, false);
            edgeRemoveBuffer.add(edge);
        }
        
        // place all virtual nodes into the DMPGraph
        unembedded.addVirtualNodes(nodeBuffer);
        
        for(i = edgeRemoveBuffer.iterator(); i.hasNext();) {
            graph.remove((Edge)i.next());
        }
    }
    
    
    /**
     * @param pathFinder the path finder used to find the next path
     */
    private void embedPath(PathFinder pathFinder) {
        pathFinder.findPath();
        
        if(!planar) {
            return;
        }
        
        Node root = pathFinder.getPathRootNode();
        Node end  = pathFinder.getPathEndNode();

        splitEmbedFace(pathFinder.getEmbedFace(), buildPath(root, end), (Node)root.getLabel(ORIGIN_NODE), (Node)end.getLabel(ORIGIN_NODE));
    }
    
    
    /**
     * Walks the DFS tree edges back from end to root, embeds them and collects the inner path nodes.
     * @param root
     * @param end
     * @return the inner nodes of the path, starting next to end
     */
    private Node[] buildPath(Node root, Node end) {
        Node next      = null;
        Node current   = end;
        
        LinkedList dest = new LinkedList();
        
        while(current != root) {
            // tree edges only!
            Edge pathEdge = (Edge)current.getLabel(PATH_EDGE_KEY);
            pathEdge.setLabel(EMBEDDED_KEY, TRUE_OBJECT);
            
            // next is read before eraseVirtualNode removes this edge.
            next = pathEdge.getEnds().getOther(current);
            
            if(current == end) {
                // don't create any virtual nodes here!
                eraseVirtualNode(current);
            } else {
                createVirtualNodes(current);
                dest.add(current);
            }
            
            current = next;
        }
        // If root and end are directly adjacent stubs (a chord between two embedded nodes), dest
        // stays empty. The two erase calls then leave one embedded edge between their origins.
        eraseVirtualNode(current);
        
        return (Node[])dest.toArray(new Node[dest.size()]);
    }
    

    /**
     * @param face          The face which is split by the path
     * @param pathNodes     An array containing all inner path nodes
     * @param root          The contact node at the root of the path
     * @param end           The contact node at the end of the path
     */
    private void splitEmbedFace(DMPFace face, Node[] pathNodes, Node root, Node end) {
        // Worked example: face [a,b,c,d] with contacts b and d gives pieces [a,b], [b,c,d] and
        // [d]. f1 becomes b,c,d plus the path walked from d back to b. f2 becomes a,b plus the
        // path from b to d, then d.
        LinkedList[] facePieces = createFacePieces(face, root, end);
        
        DMPFace f1 = new DMPFace();
        DMPFace f2 = new DMPFace();
        
        faces.remove(face);
        faces.add(f1);
        faces.add(f2);
        
        // Piece 1 runs from the first contact to the second, both included, so it becomes the
        // inner face together with the path.
        for(Iterator i = facePieces[1].iterator(); i.hasNext();) {
            Node node = (Node)i.next();
            f1.addLast(node);
            updateFace(node, face, f1);
        }
        
        // pathNodes runs from the end side to the root side, so the order is reversed whenever
        // piece 1 starts at end. This keeps each face a closed walk.
        if(f1.getFirst() == root) {
            for(int i = 0; i < pathNodes.length; i++) {
                f1.addLast(pathNodes[i]);
            }
        } else {
            for(int i = pathNodes.length - 1; i >= 0; i--) {
                f1.addLast(pathNodes[i]);
            }
        }
        
        // Contact nodes appear in two pieces, so updateFace runs twice on them. The second removal
        // of the old face does nothing, and the contacts end up in both f1 and f2.
        for(Iterator i = facePieces[0].iterator(); i.hasNext();) {
            Node node = (Node)i.next();
            f2.addLast(node);
            updateFace(node, face, f2);
        }
        
        if(f2.getLast() == root) {
            for(int i = pathNodes.length - 1; i >= 0; i--) {
                f2.addLast(pathNodes[i]);
            }
        } else {
            for(int i = 0; i < pathNodes.length; i++) {
                f2.addLast(pathNodes[i]);
            }
        }
        
        for(Iterator i = facePieces[2].iterator(); i.hasNext();) {
            Node node = (Node)i.next();
            f2.addLast(node);
            updateFace(node, face, f2);
        }
        
        // Inner path nodes are new to the embedding and lie on exactly the two new faces.
        for(int i = 0; i < pathNodes.length; i++) {
            embedNode(pathNodes[i], f1, f2);
        }
    }
    

    /**
     * @param node
     * @param face
     * @param replaceFace
     */
    private void updateFace(Node node, DMPFace face, DMPFace replaceFace) {
        // Requires that embedNode has already given the node a face set. Only the split face is
        // swapped out; the node keeps its other faces.
        HashSet nodeFaces = (HashSet)node.getLabel(FACES_KEY);
        nodeFaces.remove(face);
        nodeFaces.add(replaceFace);
    }
    
    
    /**
     * Embeds the given node in the two given faces
     * @param node
     * @param face1
     * @param face2
     */
    private void embedNode(Node node, DMPFace face1, DMPFace face2) {
        HashSet faces = new HashSet();
        faces.add(face1);
        faces.add(face2);
        node.setLabel(FACES_KEY, faces);
    }
    
    
    /**
     * Splits the given face into three pieces at the nodes r and e,
     * which are the contact nodes of the current path.
     * The last piece is usually empty, but there is a case,
     * in which r equals e and will contain this node.
     * @param face
     * @param r
     * @param e
     * @return the three pieces of the face
     */
    private LinkedList[] createFacePieces(DMPFace face, Node r, Node e) {
        int index = 0;
        LinkedList[] dest = new LinkedList[3];
        
        for(int i = 0; i < dest.length; i++) {
            dest[i] = new LinkedList();
        }
        
        for(Iterator i = face.nodes(); i.hasNext();) {
            Node node = (Node)i.next();
            dest[index].addLast(node);
            
            if(node == r || node == e) {
                index++;
                dest[index].addLast(node);
            }
        }

        return dest;
    }
    
    
    /**
     * Removes the virtual node and connects its neighbour with the origin node by an embedded edge.
     * @param node
     */
    private void eraseVirtualNode(Node node) {
        // A virtual node always has exactly one edge, the one made in createVirtualNodes.
        Edge e1 = (Edge)node.undirectedEdges().next();
        Node successor = e1.getEnds().getOther(node);
        
        graph.remove(e1);
        graph.remove(node);
        unembedded.removeNode(node);
        graph.createEdge((Node)node.getLabel(ORIGIN_NODE), successor, false).setLabel(EMBEDDED_KEY, TRUE_OBJECT);
    }
    
    
    private String dumpFacesToString() {
        StringBuffer buff = new StringBuffer();
        buff.append("*** Face list ***\n");
        
        int count = 1;
        
        for(Iterator i = faces(); i.hasNext();) {
            buff.append("Face " + (count++) + " : " + i.next() + "\n");
        }

        buff.append("*** End ***");
        return buff.toString();
    }
    
    
    /**
     * This DFS extension finds a path according to the DMP Algorithm
     * and prepares the necessary data in the Node labels.
     */
    private class PathFinder extends DFSAdapter {
        private DFS dfs                                         = new DFS();
        private Node firstContactNode                           = null;
        private Node secondContactNode                          = null;
        private HashSet currentFragmentContactNodes             = new HashSet();
        private HashSet relevantFaces                           = null;
        
        private Node firstEncounteredFirstContactNode           = null;
        private Node firstEncounteredSecondContactNode          = null;
        private HashSet firstEncounteredRelevantFaces           = null;
        
        private Edge lastTreeEdge                               = null;
        
        
        /**
         * Registers itself as Listener on the DFS object
         */
        public PathFinder() {
            dfs.addListener(this);
        }
        
        
        /**
         * Searches the unembedded portion of the graph for fragments,
         * of which at least one has a unique embed face, where it can be embedded.
         * If none could be found, then the graph is not planar.
         */
        public void findPath() {
            firstContactNode = null;
            secondContactNode = null;
            firstEncounteredFirstContactNode = null;
            firstEncounteredSecondContactNode = null;
            firstEncounteredRelevantFaces = null;
            
            dfs.execute(new Parameter(unembedded, null));
        }
        
        
        /* (non-Javadoc)
         * @see de.fenlaren.vinets.algorithm.dfs.DFSAdapter#foundEdge(de.fenlaren.vinets.structure.Edge, de.fenlaren.vinets.structure.Node, java.lang.Object)
         */
        public void foundEdge(Edge e, Node s, Object edgeCategory) {
            if(edgeCategory == DFS.TREE_EDGE) {
                lastTreeEdge = e;
            }
        }
        
        
        /* (non-Javadoc)
         * @see de.fenlaren.vinets.algorithm.dfs.DFSAdapter#discoveredNode(de.fenlaren.vinets.structure.Node, de.fenlaren.vinets.structure.Node, int)
         */
        public void discoveredNode(Node node, Node parent, int timeStamp) {
            // A root's PATH_EDGE_KEY may hold a tree edge from an earlier tree. buildPath never
            // reads it because it stops at root.
            node.setLabel(PATH_PARENT_KEY, parent);
            node.setLabel(PATH_EDGE_KEY, lastTreeEdge);
            
            // A DFS root starts a new fragment, so its contact set and candidate faces are reset.
            if(parent == null) {
                if(node.getLabel(ORIGIN_NODE) == null) {
                    // abort when we hit a real node
                    dfs.abort();
                    return;
                }
                
                firstContactNode = node;
                if(firstEncounteredFirstContactNode == null) {
                    firstEncounteredFirstContactNode = node;
                }
                currentFragmentContactNodes.clear();
                // Contacts are tracked by origin node. Two stubs of the same embedded node count
                // as one contact.
                currentFragmentContactNodes.add(node.getLabel(ORIGIN_NODE));
                relevantFaces = new HashSet();
                relevantFaces.addAll((HashSet)((Node)node.getLabel(ORIGIN_NODE)).getLabel(FACES_KEY));
            } else {
                if(node.getLabel(VIRTUAL_KEY) == TRUE_OBJECT) {
                    if(!currentFragmentContactNodes.contains(node.getLabel(ORIGIN_NODE))) {
                        currentFragmentContactNodes.add(node.getLabel(ORIGIN_NODE));
                        
                        // Fallback when no fragment has a unique face: the first fragment that
                        // reached a second contact is used. relevantFaces is shared by reference,
                        // so later narrowing within that fragment shows here too.
                        if(firstEncounteredSecondContactNode == null) {
                            // Different fragments could lead to the same two faces, we need to account for this case
                            firstEncounteredSecondContactNode = node;
                            firstEncounteredRelevantFaces = relevantFaces;
                        }

                        HashSet nextRelevantFaces = (HashSet)((Node)node.getLabel(ORIGIN_NODE)).getLabel(FACES_KEY);

                        // Check for common faces
                        relevantFaces.retainAll(nextRelevantFaces);
                        
                        // A single common face means this fragment can only go there, so it is
                        // embedded now. In step 1 every embedded node lies on both cycle faces, so
                        // the first pair of contacts is taken.
                        if(relevantFaces.size() == 1 || step == 1) {
                            secondContactNode = node;
                            dfs.abort();
                        }

                        // No face holds all contacts of this fragment, so it cannot be placed and
                        // the graph is not planar.
                        if(relevantFaces.size() == 0) {
                            dfs.abort();
                            planar = false;
                        }
                    }
                }
            }
        }
        

        public Node getPathRootNode() {
            // secondContactNode is only set on a unique-face match. Otherwise the fallback pair is
            // used.
            return secondContactNode == null ? firstEncounteredFirstContactNode : firstContactNode;
        }
        
        
        public Node getPathEndNode() {
            return secondContactNode == null ? firstEncounteredSecondContactNode : secondContactNode;
        }
        
        
        public DMPFace getEmbedFace() {
            return secondContactNode == null ? (DMPFace)firstEncounteredRelevantFaces.iterator().next() : (DMPFace)relevantFaces.iterator().next();
        }
    }
    
}
