package de.fenlaren.vinets.gui.options;

import java.util.HashMap;
import java.util.Map;

/**
 * defines all options constraint for one option
 * it consists of different single and similar conditions
 * which say which value the option can have
 *  
 *
 */
public class OptionConstraints {
	/**
	 * the defining option of the the allowed
	 */
	private Option definingOpt = null;
	/**
	 * allowed is the standardallowed, 
	 * - if the allowed-values-map not contains the value, so the value of the opetion is allowed
	 * or not
	 */
	private boolean allowed = true;
	/**
	 * allowed values in this option
	 */
	private Map values;
	
	/**
	 * create a new options allowed
	 */
	public OptionConstraints() {
		// The key is the defining option's value. Lookups use that value's equals and hashCode.
		values = new HashMap();
	}
	
	/**
	 * returns the defining option
	 * @return the defining option
	 */
	public Option getDefiningOption() {
		return definingOpt;
	}
	
	/**
	 * sets the defining option
	 * @param def the new defining option
	 */
	public void setDefiningOption(Option def) {
		// Without a defining option the value map is ignored, and only the default flag counts.
		this.definingOpt = def;
	}
	
	/**
	 * set the land-allowed value - defines if the value 
	 * of the option is allowed or not, if the value not
	 * contains in the allowedValues-Map
	 * @param all
	 */
	public void setAllowed(boolean all) {
		allowed = all;
	}
	
	/**
	 * adds a values to the allowedValues-Map with the isAllowed-State "allowed"
	 * @param value
	 * @param allowed
	 */
	public void addValue(Object value, boolean allowed) {
		// put replaces an earlier entry, so adding a value as allowed and then as forbidden leaves
		// it forbidden.
		values.put(value, Boolean.valueOf(allowed));
	}
	/**
	 * adds a value to the allowedValues-Map with the isAllowed-State "true"
	 * @param value
	 */
	public void addAllowedValue(Object value) {
		addValue(value, true);
	}
	/**
	 * adds a value to the allowedValues-Map with the isAllowed-State "false"
	 * @param value
	 */
	public void addForbiddenValue(Object value) {
		addValue(value, false);
	}
	
	/**
	 * removes the value from the map - so value is standard allowed in the map
	 * @param value the removing value in the map
	 */
	public void remove(Object value) {
		// Afterwards that value falls back to the default flag.
		values.remove(value);
	}
	
	/**
	 * gibt an, ob die Optionen allowed in dieser Option erlaubt ist oder nicht
	 * abhaengig von der Abhaengigkeitsoption
	 * 
	 * @return boolean, ob die Option allowed erlaubt ist oder nicht
	 */
	public boolean isAllowed() {
		if(definingOpt != null) {
			Boolean b = (Boolean)values.get(definingOpt.getValue());
			// Example: after addForbiddenValue(Boolean.TRUE) with a BooleanOption as the defining
			// option, true gives false and false gives the default. A value missing from the map,
			// null included, gives the default.
			return (b != null) ? b.booleanValue() : allowed; 
		}
		else return allowed;
	}
}
