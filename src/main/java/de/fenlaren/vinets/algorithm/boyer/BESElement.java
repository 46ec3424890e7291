package de.fenlaren.vinets.algorithm.boyer;

/**
 * An element of the external face structure, the position of a TraversalContext.
 *
 */
public class BESElement {
}
