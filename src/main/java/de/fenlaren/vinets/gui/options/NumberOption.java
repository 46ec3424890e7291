package de.fenlaren.vinets.gui.options;

import java.text.NumberFormat;
import java.text.ParseException;

/**
 * With the number option it is possible to define a number within a specific range.<br>
 * For further informations about an option have a look in <a href = "Option.html">Option</a>.
 *  
 * 
 */
@SuppressWarnings("serial")
public class NumberOption extends Option {
	private Number min, max, step;
	public NumberOption(String name) {
		super(name);
		// The defaults span the whole int range with step 1, so any int fits until
		// setMinimum/setMaximum narrow it.
		min = new Integer(Integer.MIN_VALUE);
		max = new Integer(Integer.MAX_VALUE);
		step = new Integer(1);
	}
	public NumberOption(String name, String label) {
		super(name, label);
		min = new Integer(Integer.MIN_VALUE);
		max = new Integer(Integer.MAX_VALUE);
		step = new Integer(1);
	}
	public NumberOption(String name, String label, String hint) {
		super(name, label, hint);
		min = new Integer(Integer.MIN_VALUE);
		max = new Integer(Integer.MAX_VALUE);
		step = new Integer(1);
	}
	
	/**
	 * Returns the maximum of the number which can be made with this option.
	 * @return maximum
	 */
	public Number getMaximum() {
		return max;
	}
	/**
	 * Returns the minimum of the number which can be made with this option.
	 * @return minimum
	 */
	public Number getMinimum() {
		return min;
	}
	/**
	 * Returns the step size for the number option. The step size defines in which steps the number can be increased
	 * or decreased.
	 * @return step size
	 */
	public Number getStepSize() {
		return step;
	}
	
	/**
	 * Sets the maximum which can be made with this option to the given value.
	 * @param max
	 */
	public void setMaximum(int max) {
		// No bound setter checks that minimum <= maximum or that the step is positive. Callers
		// must keep the three consistent.
		this.max = new Integer(max);
	}
	/**
	 * Sets the maximum which can be made with this option to the given value.
	 * @param max
	 */
	public void setMaximum(double max) {
		this.max = new Double(max);
	}
	/**
	 * Sets the maximum which can be made with this option to the given value.
	 * @param max
	 */
	public void setMaximum(Number max) {
		// Accepts null and any Number subtype, so minimum and maximum may differ in type, such as
		// an Integer minimum with a Double maximum.
		this.max = max;
	}
	/**
	 * Sets the minimum which can be made with this option to the given value.
	 * @param min
	 */
	public void setMinimum(int min) {
		this.min = new Integer(min);
	}
	/**
	 * Sets the minimum which can be made with this option to the given value.
	 * @param min
	 */
	public void setMinimum(double min) {
		this.min = new Double(min);
	}
	/**
	 * Sets the minimum which can be made with this option to the given value.
	 * @param min
	 */
	public void setMinimum(Number min) {
		this.min = min;
	}
	/**
	 * Sets the step size with which the number can be increased or decreased.
	 * @param step
	 */
	public void setStepSize(int step) {
		this.step = new Integer(step);
	}
	/**
	 * Sets the step size with which the number can be increased or decreased.
	 * @param step
	 */
	public void setStepSize(double step) {
		this.step = new Double(step);
	}
	
	/**
	 * Returns the value of the number option.
	 * @return number value of this option.
	 */
	public Number getNumberValue() {
		// Null until a value has been set. Otherwise it is always a Number, because setValue
		// stores nothing else.
		return (Number)getValue();
	}
	
	public void setValue(Object value) {
		// Numbers are stored as given and are not clamped to minimum or maximum.
		if(value instanceof Number)
			super.setValue(value);
		else if(value instanceof String) {
			try {
				// Uses the default locale's format, so "1,5" may parse as 1.5 or 15. Parsing stops
				// at the first unparsable character, so "12abc" yields 12. Whole numbers come back
				// as Long, others as Double. A string with no leading number keeps the old value.
				// Null and other types are ignored.
				super.setValue(NumberFormat.getNumberInstance().parse((String)value));
			} catch (ParseException e) {
			}
		}
	}
	/**
	 * Clamps the number into the range between minimum and maximum; a null bound is no limit on
	 * that side.
	 * @param nr
	 * @return the clamped number, or null if the number is null
	 */
	private Number checkValue(Number nr) {
		if(nr == null)
			return null;
		
		if(min != null && nr.doubleValue() < min.doubleValue())
			return min;
		if(max != null && nr.doubleValue() > max.doubleValue())
			return max;
		return nr;
	}
	/**
	 * A value is valid when it is null or lies between minimum and maximum.
	 */
	public boolean isValid() {
		Number nr = getNumberValue();
		return checkValue(nr) == nr;
	}
}
