package de.fenlaren.vinets.algorithm.dfs;

import de.fenlaren.vinets.structure.Edge;
import de.fenlaren.vinets.structure.Node;

/**
 * Listener interface for the DFS algorithm.
 *
 */
public interface DFSListener {

    /**
     * Method triggered before starting the DFS.
     */
    void startDFS();

    /**
     * Method triggered when the DFS is finished.
     */
    void finishDFS();

    /**
     * This method tells the listener, which node will be explored and that this node is the first node
     * in a possible new connected graph componen.
     * @param root first node in a new connected graph component
     */
    void beginConnectedComponent(Node root);

    /**
     * This node has discovered during the DFS.
     * @param node discovered node
     * @param predecessor predecessor of node in the depth first tree
     * @param timeStamp time stamp of the discovering
     */
    void discoveredNode(Node node, Node predecessor, int timeStamp);

    /**
     * This method is called if a new edge is discovered via the DFS.
     * (An additional label will be added with {@link DFS #EDGE_TYPE_KEY} as key and the the edge type of this edge
     * as value. The type will be one of the objects from {@link DFS #TREE_EDGE}, {@link DFS #BACK_EDGE}, {@link DFS #CROSS_EDGE} or {@link DFS #FORWARD_EDGE}.
     * @param edge newly discovered edge
     * @param node node where the edge begin
     * @param type type of the edge
     */
    void foundEdge(Edge edge, Node node, Object type);

    /**
     * This method is called if the node has been explored completely.
     * @param node complete explored node
     * @param timeStamp time stamp at the end of the node exploring
     */
    void finishedNode(Node node, int timeStamp);
}
