/*
 * Holds TraversalContext objects first-in, first-out: push appends at the tail and pull takes from
 * the head.
 */
package de.fenlaren.vinets.algorithm.boyer;

import java.util.LinkedList;

public class MergeQueue {

    private LinkedList queue = new LinkedList();

    public void push(TraversalContext context) {
        queue.addLast(context);
    }

    public TraversalContext pull() {
        // LinkedList.removeFirst throws NoSuchElementException on an empty queue, so check isEmpty
        // before pulling.
        return (TraversalContext) queue.removeFirst();
    }

    public boolean isEmpty() {
        return queue.isEmpty();
    }

}
