package de.fenlaren.vinets.util;

import de.fenlaren.vinets.structure.Node;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Class used to manage a list of {@link de.fenlaren.vinets.structure.Node}s
 */
public class NodeList {
	
	/** LinkedList used to store nodes.
	 * @see LinkedList */ 
	private LinkedList nodes = new LinkedList();
	
	/**
	 * Add a node at the beginning of this list.
	 * 
	 * @param node to add
	 */
	public void addFirst(Node node){
		nodes.addFirst(node);
	}
	
	/**
	 * Add a node at the end of this list.
	 * 
	 * @param node to add
	 */
	public void addLast(Node node){
		nodes.addLast(node);
	}
	
	/**
	 * Adds all elements of the given list to this list.
	 * 
	 * @param source list which elements are added
	 */
	public void addAll(List source) {
		// The elements are not checked to be Nodes; getFirst() and getLast() cast and fail on
		// anything else.
		nodes.addAll(source);
	}
	
	/**
	 * Gets the first node of this nodelist
	 * 
	 * @return first Node of this list
	 */
	public Node getFirst(){
		// On an empty list LinkedList throws NoSuchElementException here and in getLast().
		return (Node) nodes.getFirst();
	}
	
	/**
	 * Gets the last node of this nodelist
	 * 
	 * @return last Node of this list
	 */
	public Node getLast(){
		return (Node) nodes.getLast();
	}
	
	/**
	 * Gets an <code>Iterator</code> for iterating over all nodes in this list.
	 * 
	 * @return an <code>Iterator</code> for nodes
	 */
	public Iterator nodes(){
		// The iterator works on the internal list, so its remove() changes this NodeList.
		return nodes.iterator();
	}
	
	/**
	 * Determine the number of nodes in the list
	 *
	 * @return number of elements in the list
	 */
	public int size(){
		return nodes.size();
	}

	/**
	 * @return <code>String</code> containing all nodes in this list
	 */
	public String toString(){
		return nodes.toString();
	}
}
