/*
 * Receives each node's final low point as the node finishes.
 */
package de.fenlaren.vinets.algorithm.dfs;

import de.fenlaren.vinets.structure.Node;

public interface DFSLowPointListener {
    void lowPointCalculated(Node node, Integer lowPoint);
}
