package de.fenlaren.vinets.algorithm;

import de.fenlaren.vinets.structure.Graph;

import java.util.HashMap;

/**
 * A Parameter Object used to pass Data between Algorithms. The
 * parameter object contains a property list to allow communication
 * of any data.
 */
public class Parameter {
	/** The input graph for the algorithm. */
	private Graph graph;

	/** The message of an algorithm can be retrieved from/stored into this message field. */
	private String message;

	/** A place to store algorithm properties.  */
	private HashMap storage;

	/** Initialize the Parameter with the given graph and message. */
	public Parameter(Graph graph, String message) {
		this.graph = graph;
		if (message == null) {
			// The message is never null, so appendMessage can concatenate without a check.
			this.message = new String();
		} else {
			this.message = message;
		}
	}

	/** This method returns the Graph, an algorithm takes as input. */
	public Graph getGraph() {
		return graph;
	}

	/** The message that is returned by the algorithm can be set or retrieved using the following methods. */
	public String getMessage() {
		return message;
	}

	/** The message that is returned by the algorithm can be set or retrieved using the following methods. */
	public void setMessage(String msg) {
		if (msg == null) {
			this.message = new String();
		} else {
			this.message = msg;
		}
	}

	/** Appends the text to the current message. */
	public void appendMessage(String msg) {
		if (msg != null) {
			this.message += msg;
		}
	}

	/** Sets the property identified by key to the given value. */
	public void setProperty(Object key, Object value)
	{
		if (key == null) {
			throw new IllegalArgumentException("Can not use null as key!");
		}
		// The storage is created on the first set, and the getters treat a missing storage as an
		// absent key.
		if (storage == null) {
			storage = new HashMap();
		}
		// A null value counts as present, so the typed getters then throw NullPointerException.
		storage.put(key, value);
	}

	/** Returns the property identified by key. */
	public Object getProperty(Object key)
	{
		if (key == null) {
			throw new IllegalArgumentException("Can not use null as key!");
		}
		if (storage == null) {
			return null;
		}
		return storage.get(key);
	}
	
	public boolean containsKey(Object key)
	{
		if (storage == null) {
			return false;
		}
		return storage.containsKey(key);
	}

	/** Sets the property identified by key to the given value. */
	public void setIntProperty(Object key, int value)
	{
		setProperty(key, new Integer(value));
	}
	
	/** Returns the property identified by key. */
	public int getIntProperty(Object key)
	{
		if (containsKey(key)) {
			// Any Number is accepted, so a stored Double is truncated here, e.g. 2.7 becomes 2.
			return ((Number)getProperty(key)).intValue();
		} else {
			// An absent key gives Integer.MAX_VALUE, not 0.
			return Integer.MAX_VALUE;
		}
	}
	
	/** Returns the property identified by key. */
	public double getDoubleProperty(Object key)
	{
		if (containsKey(key)) {
			return ((Number)getProperty(key)).doubleValue();
		} else {
			return Double.NaN;
		}
	}
	
	/** Sets the property identified by key to the given value. */
	public void setDoubleProperty(Object key, double value)
	{
		setProperty(key, new Double(value));
	}

	/** Sets the property identified by key to the given value. */
	public void setBooleanProperty(Object key, boolean value) {
		setProperty(key, new Boolean(value));
	}
	
	/** Returns the property identified by key. */
	public boolean getBooleanProperty(Object key) {
		if (containsKey(key)) {
			// A value that is not a Boolean throws ClassCastException.
			return ((Boolean)getProperty(key)).booleanValue();
		} else {
			return false;
		}
	}
}
