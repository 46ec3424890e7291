package de.fenlaren.vinets.algorithm.dmp;

import de.fenlaren.vinets.structure.Node;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * This class represents a face.
 *
 */
public class DMPFace {

	/**
	 * The nodes are kept in order around the face, so the face can grow at either end.
	 */
	private LinkedList vertexList = new LinkedList();

	/**
	 * Constructor for the <code>DMPFace</code> class.
	 */
	public DMPFace()  {
	}

	/**
	 * Adds the given Node to the first position od the list.
	 * @param node given Node
	 */
	public void addFirst(Node node)  {
		vertexList.addFirst(node);
	}

	/**
	 * Adds the given Node to the last position od the list.
	 * @param node given Node
	 */
	public void addLast(Node node)  {
		vertexList.addLast(node);
	}

	/**
	 * Adds all Nodes form the given list to the face.
	 * @param list given Nodes
	 */
	public void addAll(List list)  {
		// The nodes are appended in the iteration order of the list.
		vertexList.addAll(list);
	}

	/**
	 * Gives the first Node of this face.
	 * @return first Node of this face
	 */
	public Node getFirst()  {
		// On an empty face this throws NoSuchElementException, and getLast does the same.
		return (Node)vertexList.getFirst();
	}

	/**
	 * Gives the last Node of this face.
	 * @return  last Node of this face
	 */
	public Node getLast()  {
		return (Node)vertexList.getLast();
	}

	/**
	 * Gives an iterator of nodes in this face.
	 * @return iterator of nodes
	 */
	public Iterator nodes()  {
		return vertexList.iterator();
	}

	/**
	 * Gives the length of this face.
	 * @return length of this face
	 */
	public int length()  {
		return vertexList.size();
	}

	public String toString()  {
		return vertexList.toString();
	}
}
