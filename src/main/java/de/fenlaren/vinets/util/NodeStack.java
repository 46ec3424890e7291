package de.fenlaren.vinets.util;

import de.fenlaren.vinets.structure.Node;

import java.util.ArrayList;

/**
 * A stack of nodes.
 *
 */
public class NodeStack {

	private final ArrayList stack = new ArrayList();

	public void push(Node node) {
		stack.add(node);
	}

	/**
	 * Returns the top node without removing it.
	 */
	public Node top() {
		return (Node) stack.get(stack.size() - 1);
	}

	public Node pop() {
		return (Node) stack.remove(stack.size() - 1);
	}

	public boolean isEmpty() {
		return stack.isEmpty();
	}
}
