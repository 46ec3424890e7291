package de.fenlaren.vinets.structure;

import de.fenlaren.vinets.util.EmptyIterator;
import de.fenlaren.vinets.util.IteratorSequence;
import de.fenlaren.vinets.util.NetElementIterator;
import de.fenlaren.vinets.util.TwoElementIterator;

import java.util.AbstractSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * This class provides a simple implementation of directed,
 * undirected and mixed graphs. The graph type is fixed.
 * Nodes of a graph provide sets of their incoming, outgoing
 * and undirected incident edges.
 */
public class SimpleGraph extends de.fenlaren.vinets.structure.AbstractGraph {
    /*
	Each node keeps its incident edges in three HashSets: in-arcs, out-arcs and undirected edges.
	HashSets allow removing elements through their Iterators.

	The elements of the graph are held in the set of Nodes V and the set of Edges E.
    */

    // ***********************************************************************
    // creation

    /**
     * Constructor of an empty directed Graph.
     */
    public SimpleGraph() {
        this(GraphType.DIRECTED, "", null);
    }

    /**
     * Constructor of an empty Graph of the specified type.
     * 
     * @param gType specifies the type of that new Graph.
     */
    public SimpleGraph(GraphType gType) {
        this(gType, "", null);
    }

    /**
     * Constructor of an empty Graph of the specified type.
     * 
     * @param gType specifies the type of that new Graph.
     * @param name the name of the new Graph.
     */
    public SimpleGraph(GraphType gType, String name) {
        this(gType, name, null);
    }

    /**
     * Constructor of an empty Graph of the specified type.
     * 
     * @param gType specifies the type of that new Graph.
     * @param name the name of the new Graph.
     * @param data allows to connect a data object with the new Graph.
     * @throws IllegalArgumentException if the type is not DIRECTED, UNDIRECTED or MIXED.
     */
    public SimpleGraph(GraphType gType, String name, Object data) {
        super(gType, name, null, data);
        
        // The type is checked only after the super call; a null gType throws a
        // NullPointerException here.
        if ( !(gType.equals(GraphType.DIRECTED) || 
                gType.equals(GraphType.UNDIRECTED) ||
                gType.equals(GraphType.MIXED) ) ) {
            throw new IllegalArgumentException("Unsupported graph type"+gType);
        }

        // Nodes and edges add themselves to these sets from their own constructors, so both sets
        // must exist before any createNode or createEdge.
        V = new HashSet();
        E = new HashSet();
    }

    /**
     * Creates a new Node for that Graph.
     *
     * @param data allows to connect a data object with the new Node.
     * @return Reference to the new node.
     */
    public Node createNode(String name, Object data) {
        return new SimpleNode(name, data);
    }

    /**
     * Creates a new Node for that Graph. The data object of that new Node is empty.
     *
     * @return Reference to the new node.
     */
    public Node createNode(String name) {
        return new SimpleNode(name, null);
    }

    /**
     * Creates a new Node for that Graph. The data object of that new Node is empty.
     *
     * @return Reference to the new node.
     */
    public Node createNode() {
        return new SimpleNode("",null);
    }

    /**
     * Creates an Edge between a pair of Nodes that belong to that Graph. The type
     *  of that Edge is specified by the parameter directed. That value has
     *  to fit the graph type (there is an exception if the new edge is not possible
     *  in that graph type). If the Edge would be parallel to an existing one, null is returned.
     *
     * @param source one end of the wanted Edge.
     * @param target the other end of the wanted Edge.
     * @param directed specifies if the new Edge shall be directed.
     * @param data allows to connect a data object with the Edge.
     * @return Reference to the new edge.
     */
    public Link createEdge(Node source, Node target, boolean directed, Object data) {
        try {
            // Only a duplicate edge yields null; an IllegalArgumentException for a wrong type or a
            // foreign node reaches the caller.
            return new SimpleEdge(source, target, directed, data); // adds itself to E and connects to its Nodes
        } catch (ParallelEdgeException e) {
            System.err.print(e.getMessage());
            return null;
        }
    }

    /**
     * Creates an Edge between a pair of Nodes that belong to that Graph. The type
     *  of that Edge is specified by the parameter directed. That value has
     *  to fit the graph type (there is an exception if the new edge is not possible
     *  in that graph type).
     *
     * @param source one end of the wanted Edge.
     * @param target the other end of the wanted Edge.
     * @param directed specifies if the new Edge shall be directed.
     * @return Reference to the new edge.
     */
    public Link createEdge(Node source, Node target, boolean directed) {
        return createEdge(source, target, directed, null);
    }

    /**
     * Creates an Edge between a pair of Nodes that belong to that Graph. The type
     *  is chosen default: undirected if the graph is undirected, directed otherwise.
     *
     * @param source one end of the wanted Edge.
     * @param target the other end of the wanted Edge.
     * @return Reference to the new edge.
     */
    public Link createEdge(Node source, Node target) {
        // MIXED graphs, like DIRECTED ones, get directed edges by default.
        if (gType.equals(GraphType.UNDIRECTED)) {
            return createEdge(source, target, false, null);
        } else {
            return createEdge(source, target, true, null);
        }
    }

    // ***********************************************************************
    // removing
    
    /**
     * Removes a node or an edge of that Graph. Attention: removing a Node
     * deletes also all incident edges!
     *
     * @param element The Item to be removed
     * @return true, if successful
     * @throws IllegalArgumentException if NetElement element has a wrong host (not that Graph) or a wrong type.
     */
    public boolean remove(NetElement element) {
        // The host is checked before the type; edges are tested before nodes.
        if (element.getHost()!=this) throw new IllegalArgumentException("NetElement " + element + " has a wrong host.");
        if (element instanceof SimpleEdge) {
            return removeEdge((SimpleEdge) element);
        }
        if (element instanceof SimpleNode) {
            return removeNode((SimpleNode) element);
        }

        throw new IllegalArgumentException("NetElement " + element + " has a wrong type.");
    }

    // ***********************************************************************
    // transforming
    /**
     * Converts this topology to another type without changing this Graph.
     * The parameter specifies the type of the new Graph. A complete copy is created.
     *
     * @param gType Type of the wanted new Graph.
     * @return Object The new Graph of the specified type.
     * @pre gType != HYPERGRAPH
     * @post $none
     * @pre.throws IllegalArgumentException if the wanted type is null or HYPERGRAPH.
     */
    public Object convert(final GraphType gType) {
        // Make a check whether the parameter is an allowed GraphType.
        if (gType == null) {
            throw new IllegalArgumentException("Cannot convert to null type!");
        }
        if (gType.equals(GraphType.HYPERGRAPH)) {
            throw new IllegalArgumentException("Cannot convert to HyperGraph.");
        }
        if (gType.equals(this.gType)) {
            // This means no change.
            return this.clone();
        }

        // creating a complete clone...
        final SimpleGraph newG = (SimpleGraph) super.clone();
        // The type must be set on the copy before copyEdges, which reads host.gType to decide how
        // each edge is converted.
        newG.gType = gType;

        // a new Node HashSet for the converted Graph is created.
        HashMap existingNodes = copyNodes(newG); // maps each original Node to its copy
        // a new edge HashSet for the converted graph is created.
        copyEdges(newG, existingNodes); // the copied edges are adapted to the new type

        // Return a pointer to the new Graph.
        return newG;
    }

    /**
     * Clones this Graph without changing this Graph.
     * A complete copy is created.
     *
     */
    @Override
    public Object clone() {
        // creating a complete clone...
        final SimpleGraph newG = (SimpleGraph) super.clone();

        // a new Node HashSet for the cloned Graph is created.
        HashMap existingNodes = copyNodes(newG); // maps each original Node to its copy
        // a new edge HashSet for the cloned graph is created.
        copyEdges(newG, existingNodes);

        // Return a pointer to the new Graph.
        return newG;
    }

    // ***********************************************************************
    // inner classes: Edge and Node
    /**
     * This class realizes Edges in that specific implementation. An edge
     * provides a connection between a pair of Nodes and has to know the Nodes
     * that are on both ends of that edge. A SimpleEdge handles edges that are
     * of EdgeType UNDIRECTED or DIRECTED.
     */
    protected class SimpleEdge extends DefaultNetElement implements de.fenlaren.vinets.structure.Edge {
        // Source and Target Node of that edge.

        protected SimpleNode source;
        protected SimpleNode target;
        /**
         * false for an undirected edge.
         */
        private boolean directed;

        /**
         * Constructor of an Edge. The Ends of that edge have to be specified when
         * created. A new edge cannot be created as a parallel edge to an already
         * existing edge. The new Edge is added to the list of edges of that
         * Graph which host it is. The hosts of the Nodes given as parameters
         * have also to be that Graph. Also the type of the new Edge has to fit
         * the type of the Graph that is host for that Edge.
         * The name will be set to the empty String.
         *
         * @param source NodeA as End of that new Edge.
         * @param target NodeB as End of that new Edge.
         * @param directed The specified Edge direction.
         * @param data a reference to a data object to be connected with it.
         */
        protected SimpleEdge(Node source, Node target, boolean directed, Object data) {
            super("", SimpleGraph.this, data);  // the host of the new Edge is this Graph
            // MIXED graphs accept both kinds; only a directed edge in an UNDIRECTED graph or an
            // undirected edge in a DIRECTED graph is rejected. createEdge does not catch this
            // exception.
            if ((directed && gType.equals(GraphType.UNDIRECTED)) ||
                    (!directed && gType.equals(GraphType.DIRECTED))) {
                throw new IllegalArgumentException("Edge and Graph should have the same type.");
            }

            this.directed = directed;
            // Nodes from another graph are rejected before the edge is added to E or connected.
            if (source.getHost() != host || target.getHost() != host) {
                throw new IllegalArgumentException("Edge and Nodes should be in the same host Graph.");
            } else {
                // A node of this graph that is not a SimpleNode fails here with a
                // ClassCastException.
                this.source = (SimpleNode)source;
                this.target = (SimpleNode)target;
                // The ends must already be set here, because hashCode() and equals() read source
                // and target; adding first would throw a NullPointerException. If an equal edge is
                // already in E the add fails and this edge is never connected to its nodes.
                if (!E.add(this)) { //to the Graph's Edge-HashSet
                    throw new ParallelEdgeException(this);
                }
                connect();
            }
        }

        /**
         * This method returns the source node of that edge.
         *
         * @return Node The source Node of this.
         */
        public Node getSource() {
            return source;
        }

        /**
         * This method returns the target node of this link.
         *
         * @return Node The target Node of this link.
         */
        public Node getTarget() {
            return target;
        }

        /**
         * This method returns a Pair of Nodes incident to this Edge.
         *
         * @return a Pair of Nodes incident to this Edge.
         */
        public NodePair getEnds() {
            return new NodePair(source, target);
        }

        /**
         * This method returns the other node of this edge except
		 * the node that is specified in the parameter. Example: If an
		 * edge is incident to the node N1 and N2 (specified as source
		 * (the parameter of that method is checked for)
		 * or target). A call of getOtherEnd(N1) returns N2!
         *
         * @param cNode The node which is known by the caller,
		 *              which is checked for and not returned.
         * @return Node The other Node of this edge
         *              (=the Node except the parameter-Node).
         * @throws IllegalArgumentException if Node not incident to this Edge.
         */
        public Node getOtherEnd(Node cNode) {
            // Ends are compared by identity; for a self-loop either branch returns the same node.
            if (cNode == source) {
                return target;
            }
            if (cNode == target) {
                return source;
            }

            // here: Node specified is not incident to this edge!
            throw new IllegalArgumentException("Edge" + this + "is not incident to Node " + cNode);
        }

        /**
         *
         * @return Iterator for the two incident Nodes.
         */
        public Iterator incidentNodes() {
            return new TwoElementIterator(source, target);
        }

        /**
         * This methods returns if this edge is directed.
         *
         * @return true, if directed.
         */
        public boolean isDirected() {
            return directed;
        }

        /**
         * This methods returns if this edge is undirected.
         *
         * @return true, if undirected.
         */
        public boolean isUndirected() {
            return !directed;
        }

        // ****************************************************************************
        // small helper functions

        /**
         * creates a copy of this with source and target set to NULL.
         * Use connect() to connect that copy to source and target nodes.
         *
         * @return a reference to the cloned object (of type SimpleEdge).
         */
        @Override
        public Object clone() {
            // The copy must get its ends before hashCode(), equals() or toString() is used, since
            // all three dereference source and target.
            SimpleEdge result = (SimpleEdge) super.clone();
            result.source = null;
            result.target = null;
            return result;
        }

        /**
         * To String.
         *
         * @return the string
         */
        @Override
        public String toString() {
            if (directed == true) {
                return "[" + source.toString() + ", " + target.toString() + "]";
            } else {
                return "{" + source.toString() + ", " + target.toString() + "}";
            }
        }

        /**
         * Hash code.
         *
         * @return the int
         */
        @Override
        public int hashCode() {
            // The sum is symmetric, so [a, b], [b, a] and {a, b} share one hash code; equals()
            // then decides by direction and ends.
            return source.hashCode() + target.hashCode();
        }

        /**
         * Equals - only simple or extended class "Edge" allowed. Further more:
         * an undirected edge is not equal to a directed edge, two undirected
         * edges are equal if the node set of their endnodes is equal.
         *
         * @param o the other object
         * @return true, if successful
         */
        @Override
        public boolean equals(Object o) {
            if ((o == null) || !(o instanceof SimpleEdge)) {
                return false;
            }

            SimpleEdge other = (SimpleEdge) o;

            if (directed == true) {
                // Directed edges are equal only with the same source and the same target, so [a,
                // b] and [b, a] are distinct and may both exist in one graph.
                return other.directed && source.equals(other.source) && target.equals(other.target);
            } else {
                return !other.directed && getEnds().equals(other.getEnds());
            }
        }

        /**
         * Set the direction of this Edge. Allowed only if this has just been
         * created (=no connection to Nodes).
         *
         * @param d the new Direction
         * @throws IllegalStateException if source or target is already set.
         */
        protected void setDirected(boolean d) {
            // Clones have both ends null, so direction can only be changed on a fresh copy before
            // its ends are assigned. copyEdges therefore calls this before setting source and
            // target.
            if (target != null || source != null) {
                throw new IllegalStateException("Direction of an Edge can be changed only while not yet connected to Nodes!");
            } else {
                directed = d;
            }
        }

        /**
         * function connects the given Edge with the source and target Nodes,
         * so that those Nodes know this Edge. It is
         * possible to set source and target node later, not at the
         * construction, and then connect. (Used for the conversion functions).
         *
         */
        protected void connect() {
            // both given Nodes connects as neigbour Node to that Edge:
            if (directed == true) {
                // Both ends must be set before this runs. A directed self-loop [a, a] lands in
                // both a's outArcs and a's inArcs. An undirected self-loop is stored once in a's
                // edges because the set ignores the second add.
                source.outArcs.add(this); // direction == outarc of source node !!
                target.inArcs.add(this); // direction == inarc of target node !!
            } else {
                source.edges.add(this);
                target.edges.add(this);
            }
        }
    }

    // ***********************************************************************
    // inner class Node
    /**
     * This class realizes Nodes in that specific implementation. A Node is able
     * to list its incident edges of different types.
     *
     */
    protected class SimpleNode extends DefaultNetElement implements Node {

        protected Set inArcs;
        protected Set outArcs;
        protected Set edges;

        /**
         * Instantiates a new simple node.
         *
         * @param name the name of the Node.
         * @param data a reference to a data object to be connected with it.
         */
        protected SimpleNode(String name, Object data) {
            super(name, SimpleGraph.this, data); // the host of the new Node is this Graph

            // A node joins V as soon as it is constructed, so createNode needs no separate add.
            V.add(this); // adds that Node as object reference to the HashSet "V".

            inArcs = new HashSet();
            outArcs = new HashSet();
            edges = new HashSet();
        }

        // *************************************************************************
        // access to node links :
        /* ******************************
         * access to number of edges:*
         *****************************
         */
        /**
         * This function returns weather a Node is atomar. Atom nodes cannot have children.
         *
         * @return true if an Item is atomar, false otherwise.
         */
        public boolean isAtomar() {
            return true;
        }

        /**
         * This function returns the number of outgoing directed edges (outarcs)
         * of a Node.
         *
         * @return the number of outgoing directed edges (outarcs) of Node. 0
         * for an empty directed edges list.
         */
        public int outdegree() {
            // The constructor and clone() create all three sets; the null check still yields 0 if
            // one is missing.
            if (outArcs == null) {
                return 0;
            } else {
                return outArcs.size();
            }
        }

        /**
         * This function returns the number of incoming directed edges (inarcs)
         * of a Node.
         *
         * @return the number of incoming directed edges (inarcs) of Node. 0 for
         * an empty directed edges list.
         */
        public int indegree() {
            if (inArcs == null) {
                return 0;
            } else {
                return inArcs.size();
            }
        }

        /**
         * This function returns the number of undirected edges incident to the Node.
         *
         * @return the number of undirected edges incident to the Node. 0 for an
         * empty undirected edges list.
         */
        public int degree() {
            if (edges == null) {
                return 0;
            } else {
                return edges.size();
            }
        }
        /* ***********************************
         * functions to get the access to an element: *
         */

        /**
         * This function returns a list of incoming directed edges of the Node.
         * @return a list of incoming directed edges of the Node.
         */
        public Iterator inArcs() {
            if (inArcs == null) {
                return new EmptyIterator();
            } else {
                return new NetElementIterator(inArcs.iterator());
            }

        }

        /**
         * This function returns a list of outgoing directed edges of the Node.
         * @return a list of outgoing directed edges of the Node.
         */
        public Iterator outArcs() {
            if (outArcs == null) {
                return new EmptyIterator();
            } else {
                return new NetElementIterator(outArcs.iterator());
            }
        }

        /**
         * This function returns a list of undirected edges of the Node.
         * @return a list of undirected edges of the Node.
         */
        public Iterator undirectedEdges() {
            if (edges == null) {
                return new EmptyIterator();
            } else {
                return new NetElementIterator(edges.iterator());
            }
        }

        /**
         * This function returns a list of all incident edges of the Node.
         * @return a list of all incident edges of the Node.
         */
        public Iterator incidentEdges() {
            // Edges come in the order in-arcs, out-arcs, undirected edges; a directed self-loop is
            // returned twice.
            IteratorSequence l = new IteratorSequence();

            if (inArcs != null) {
                l.add(inArcs.iterator()); // attach the inArcs
            }

            if (outArcs != null) {
                l.add(outArcs.iterator()); // attach the outArcs
            }

            if (edges != null) {
                l.add(edges.iterator()); // attach the Edges
            }
            return new NetElementIterator(l); // iterates through the iterator sequence and returns the elements as NetElements
        }


        // *************************************************************************
        // type of the Node (atom or composite)

        /**
         * This function returns the type of the Node, here: NodeType.ATOM
         *
         * @return the type of that Node (ATOM).
         */
        public NodeType getNodeType() {
            return NodeType.ATOM;
        }

        // ****************************************************************************
        // small helper functions

        /**
         * creates a copy of this with empty edge sets
         *
         * @return a reference to the cloned object.
         */
        @Override
        public Object clone() {
            SimpleNode result = (SimpleNode) super.clone();
            result.inArcs = new HashSet();
            result.outArcs = new HashSet();
            result.edges = new HashSet();
            return result;
        }

        /**
         * These sets are built anew on each call: size and iteration read the node's current edge
         * sets, and add is unsupported as in any AbstractSet.
         */
        public Set inArcsSet() {
            return new inArcsSet();
        }

        public Set outArcsSet() {
            return new outArcsSet();
        }

        public Set undirectedEdgesSet() {
            return new undirectedEdgesSet();
        }

        public Set incidentEdgesSet() {
            return new incidentEdgesSet();
        }

        private class incidentEdgesSet extends AbstractSet {

            @Override
            public int size() {
                // A node with 2 in-arcs, 1 out-arc and 3 undirected edges has size 6. A directed
                // self-loop counts twice, once in inArcs and once in outArcs, matching what
                // incidentEdges() yields.
                return inArcs.size()+outArcs.size()+edges.size();
            }

            @Override
            public Iterator iterator() {
                return incidentEdges();
            }
        }

        private class undirectedEdgesSet extends AbstractSet {

            @Override
            public int size() {
                return edges.size();
            }

            @Override
            public Iterator iterator() {
                return undirectedEdges();
            }
        }

        private class outArcsSet extends AbstractSet {

            @Override
            public int size() {
                return outArcs.size();
            }

            @Override
            public Iterator iterator() {
                return outArcs();
            }
        }

        private class inArcsSet extends AbstractSet {

            @Override
            public int size() {
                return inArcs.size();
            }

            @Override
            public Iterator iterator() {
                return inArcs();
            }
        }
    }

    // ***********************************************************************
    // remove functions
    // ***********************************************************************
    /**
     * removeEdge removes the Edge cEdge from the Graph.
     * @param cEdge the edge which shall be removed.
     */
    protected boolean removeEdge(SimpleEdge cEdge) {
        if (cEdge.getHost()!=this) {
            throw new IllegalStateException("The host of Edge " + cEdge + " is wrong: " +cEdge.getHost());
        }

        E.remove(cEdge);

        SimpleNode source = (SimpleNode)(cEdge.getSource());
        SimpleNode target = (SimpleNode)(cEdge.getTarget());

        if (cEdge.isDirected()) {
            source.outArcs.remove(cEdge); // removes the edge from the Node's list
            target.inArcs.remove(cEdge);
        } else {
            source.edges.remove(cEdge); // removes the edge from the Node's list
            target.edges.remove(cEdge);
        }

        // With the host cleared, remove() no longer accepts this edge as belonging to this graph.
        cEdge.host = null;

        return true;
    }

    /**
     * removeNode removes a Node and all its incident
     * in-arcs, out-arcs and edges.
     * @param cNode the node that shall be removed.
     */
    protected boolean removeNode(SimpleNode cNode) {
        if (cNode.getHost()!=this) {
            throw new IllegalStateException("The host of Node " + cNode + " is wrong: " +cNode.getHost());
        }
        
        V.remove(cNode);
        // The node leaves V and loses its host before its edges are processed; the loops below
        // work only on the node's own edge sets.
        cNode.host = null;

        // the incident edges are removed via the iterators directly from the Node's lists
        Iterator i;

        i = cNode.inArcs();
        while (i.hasNext()) {
            SimpleEdge cEdge = (SimpleEdge) (i.next());
            // Removing through the iterator takes the arc out of this node's own set without
            // breaking the running loop; the opposite end's set is updated directly below.
            i.remove();
            ((SimpleNode)(cEdge.getSource())).outArcs.remove(cEdge);

            // E.remove relies on the edge's ends being unchanged, because its hash code is derived
            // from them.
            E.remove(cEdge);
            cEdge.host = null;
        }

        i = cNode.outArcs();
        while (i.hasNext()) {
            SimpleEdge cEdge = (SimpleEdge) (i.next());
            i.remove();
            ((SimpleNode)(cEdge.getTarget())).inArcs.remove(cEdge);

            E.remove(cEdge);
            cEdge.host = null;
        }

        // The other end comes from getOtherEnd; on a self-loop that is this node again, whose set
        // no longer holds the edge after i.remove().
        i = cNode.undirectedEdges();
        while (i.hasNext()) {
            SimpleEdge cEdge = (SimpleEdge) (i.next());
            i.remove();
            ((SimpleNode)(cEdge.getOtherEnd(cNode))).edges.remove(cEdge);

            E.remove(cEdge);
            cEdge.host = null;
        }

        return true;
    }

    // ***********************************************************************
    // convert functions
    // ***********************************************************************
    /**
     * This function copies nodes in a new Graph as part of the convert()
     * procedure. We put also the two copies in a HashMap for connecting them
     * later by the copied Edges.
     *
     * @param host the new host Graph for the Nodes.
     * @return the HashMap with the order (old Node, new Node).
     */
    protected HashMap copyNodes(SimpleGraph host) {
        // Only a graph whose original field is this graph is accepted; both callers pass the
        // result of super.clone().
        if (host.original != this) {
            throw new IllegalArgumentException();
        }

        // create a new HashSet for the nodes
        host.V = new HashSet();

        // maps each old Node to its copy
        HashMap existingNodes = new HashMap(V.size());

        // Node clones start with empty edge sets, so the new nodes gain edges only through
        // connect() in copyEdges. The returned map from each old node to its copy is what
        // copyEdges uses to point new edges at new nodes, so this must run first.
        Iterator i = nodes();
        while (i.hasNext()) {
            SimpleNode node = (SimpleNode) i.next();
            SimpleNode newNode = (SimpleNode) node.clone();

            existingNodes.put(node, newNode);

            // The copy is given the new graph as host and put into its fresh node set, so that set
            // holds only copied nodes.
            newNode.host = host;
            host.V.add(newNode);
        }

        return existingNodes;
    }

    /**
     * This function converts edges in a new Graph as part of the convert()
     * procedure.
     *
     * @param host the new host Graph for the edges.
     * @param existingNodes the map from the old Nodes to the new Nodes.
     */
    protected void copyEdges(SimpleGraph host, Map existingNodes) {
        if (host.original != this) {
            throw new IllegalArgumentException();
        }

        // create a new HashSet for the edges
        host.E = new HashSet();

        // Each edge clone starts with no ends; every copy takes its ends from existingNodes.
        Iterator i = edges();
        while (i.hasNext()) {
            SimpleEdge edge = (SimpleEdge) i.next();
            SimpleEdge newEdge = (SimpleEdge) edge.clone();

            // Converting to MIXED leaves every edge's direction unchanged; only UNDIRECTED and
            // DIRECTED targets change it.
            if (host.gType == GraphType.UNDIRECTED &&
                    edge.isDirected()) {
                newEdge.setDirected(false);
            } else if (host.gType == GraphType.DIRECTED &&
                    edge.isUndirected()) {
                // undirected edges have to become two directed ones (with both directions).
                newEdge.setDirected(true);
                // we create a second edge with the direction reversed and put that to the set too.
                SimpleEdge revEdge = (SimpleEdge) edge.clone();
                // Worked example: {a, b} becomes [b, a] here and [a, b] below. A self-loop {a, a}
                // yields two equal arcs [a, a]; the second add fails, so only one arc remains.
                revEdge.setDirected(true);
                // Ends are swapped and looked up in the map, so the arc joins the copied nodes
                // rather than this graph's nodes.
                revEdge.source = (SimpleNode) (existingNodes.get(edge.target));
                revEdge.target = (SimpleNode) (existingNodes.get(edge.source));

                // The host is set and the edge connected only when the add succeeds; a rejected
                // duplicate is dropped and appears in no node's edge sets.
                if (host.E.add(revEdge) == true)
                {
                    revEdge.connect(); // connects the edge to its new Nodes
                    revEdge.host = host;
                }
            }

            // the copy gets the new Nodes as its ends
            newEdge.source = (SimpleNode) (existingNodes.get(edge.source));
            // The ends are assigned only after setDirected() above, which refuses to run once they
            // are set.
            newEdge.target = (SimpleNode) (existingNodes.get(edge.target));

            // an edge that is already in the new set (e.g. two opposite arcs made undirected) is skipped
            if (host.E.add(newEdge) == true) // this adds that Edge as object reference to the HashSet "E".
            {
                // connect() follows the successful add so that no node lists an edge the new graph
                // does not hold.
                newEdge.connect(); // connects the edge to its new Nodes
                newEdge.host = host;
            }
        }
    }

    // ***********************************************************************
    /**
     * The Class ParallelEdgeException is an intern exception. It will be thrown
     * if unallowed parallel edges are inserted
     */
    protected class ParallelEdgeException extends RuntimeException {

        /**
         * Instantiates a new parallel edge exception.
         */
        ParallelEdgeException() {
            super("Cannot create a parallel Edge.");
        }

        /**
         * Instantiates a new parallel edge exception.
         *
         * @param s the message (String)
         */
        ParallelEdgeException(String s) {
            super(s);
        }

        /**
         * Instantiates a new parallel edge exception.
         *
         * @param s the edge which already exists
         */
        ParallelEdgeException(Edge s) {
            super("Edge" + s.toString() + " already exists. " + "No parallel Edges possible.");
        }
    }
}
