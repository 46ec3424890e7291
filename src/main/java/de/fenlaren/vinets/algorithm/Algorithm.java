package de.fenlaren.vinets.algorithm;

/**
 * Base Algorithm interface.
 */
public interface Algorithm {
	/**
	 * Returns true if this algorithm can execute on the given parameter.
	 */
	public boolean accept(Parameter param);

	/**
	 * Executes the algorithm.
	 */
	public Parameter execute(Parameter param);
	
	/**
	 * Returns the algorithm's name.
	 */
	public String getName();

	/**
	 * Returns a tip text for the GUI.
	 */
	public String getHint();
}
