package de.fenlaren.vinets.algorithm;

import de.fenlaren.vinets.gui.options.Option;

/**
 * A helper interface for setting configuration options of an algorithm.
 */
public interface Configurator {
	/**
	 * Adds a boolean (checkbox) option to the options editor.
	 */
	public void addBooleanOption(String key, Boolean value, String title, String description);

	/**
	 * Adds an integer (spinner) option to the options editor.
	 */
	public void addIntegerOption(String key, Integer value, Integer min, Integer max, String title, String description);

	/**
	 * Adds a double (spinner) option to the options editor.
	 */
	public void addDoubleOption(String key, Double value, Double min, Double max, String title, String description);

	/**
	 * Adds several options (combobox) to the options editor. The user can choose one of these options.
	 */
	public void addSelectOption(String key, Object value, Object[] values, String[] texts, String title, String description);

	/**
	 * Adds a String (textfield) option to the options editor.
	 */
	public void addTextOption(String key, String value, boolean singleline, String title, String description);
	
	/**
	 * Adds an option to the options editor.
	 */
	public void addOption(Option option);

	/**
	 * Returns the parameter object which the configurator uses to store the
	 * options. The algorithm has to set the options it provides on that object.
	 */
	public Parameter getParameterObject();

	/**
	 * Requests a sub-configurator using
	 * <code>parent.queryConfigurationOptions()</code> for obtaining the
	 * options of the <code>parent</code> argument.
	 */
	public void subQuery(Configurable parent);
}
