package de.fenlaren.vinets.algorithm;

import de.fenlaren.vinets.structure.Graph;

/**
 * An interface for user-configurable algorithms.
 * 
 * It is implemented if the algorithms have user-configurable parameters or the algorithm
 * can execute in more than one variant, such as automatic vs. manual mode.
 * 
 */
public interface Configurable {
	/**
	 * Queries the user for options. The configurator interface is used for
	 * displaying possible options. When the user confirmed his choices, this
	 * method returns a Parameter object containing his choices and the input values.
	 */
	public Parameter queryConfigurationOptions(Configurator cfg, Graph input);
}
