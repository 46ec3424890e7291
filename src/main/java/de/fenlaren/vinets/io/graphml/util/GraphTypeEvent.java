package de.fenlaren.vinets.io.graphml.util;

import de.fenlaren.vinets.structure.Graph;

import java.util.EventObject;

/**
 * The GraphTypeEvent will be thrown when the graphtype has changed in some way.
 * 
 * @see GraphTypeListener
 */
public class GraphTypeEvent extends EventObject {

	/**
	 * Stays null when the single-argument constructor is used and no setter is called.
	 */
	private Graph oldGraph = null;

	private Graph newGraph = null;

	/**
	 * <p>
	 * Constructs a GraphTypeEvent for the given Source.
	 * </p>
	 * 
	 * @param source
	 *            The source object for this event.
	 */
	public GraphTypeEvent(Object source) {

		super(source);
	}

	/**
	 * <p>
	 * Constructs a GraphTypeEvent with old and new defined graph.
	 * </p>
	 * 
	 * @param source
	 * @param oldGraph
	 * @param newGraph
	 */
	public GraphTypeEvent(Object source, Graph oldGraph, Graph newGraph) {

		// Either graph may be null; the event stores whatever it is given.
		super(source);

		this.oldGraph = oldGraph;
		this.newGraph = newGraph;
	}

	/**
	 * <p>
	 * Return the old graph.
	 * </p>
	 * 
	 * @return The old graph.
	 */
	public Graph getOldGraph() {

		return this.oldGraph;
	}

	/**
	 * <p>
	 * Returns the new graph.
	 * </p>
	 * 
	 * @return The new graph.
	 */
	public Graph getNewGraph() {

		return this.newGraph;
	}

	/**
	 * <p>
	 * Sets the "old" graph.
	 * </p>
	 * 
	 * @param graph
	 *            The graph that will be set as the old graph.
	 */
	public void setOldGraph(Graph graph) {

		this.oldGraph = graph;
	}

	/**
	 * Sets the "new" graph.
	 * 
	 * @param graph
	 *            The graph that will be set as the new graph.
	 */
	public void setNewGraph(Graph graph) {

		this.newGraph = graph;
	}
}
