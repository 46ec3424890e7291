package de.fenlaren.vinets.gui.options;

/**
 * The boolean option represents a true/fals value.<br>
 * For further informations about an option have a look in <a href = "Option.html">Option</a>.
 * 
 */
@SuppressWarnings("serial")
public class BooleanOption extends ReactingOption {
	/**
	 * Creates a new boolean option with the specified name.<br>
	 * Default value: false.
	 * @param name
	 */
	public BooleanOption(String name) {
		// Calls init() right after super so that every constructor starts from the same false
		// value.
		super(name);
		init();
	}
	/**
	 * Creates a new boolean option wit the specified name and the specified label.<br>
	 * Default value: false.
	 * @param name
	 * @param label
	 */
	public BooleanOption(String name, String label) {
		super(name, label);
		init();
	}
	/**
	 * Creates a new boolean option with the specified name, label and hint.<br>
	 * Default value: false.
	 * @param name
	 * @param label
	 * @param hint
	 */
	public BooleanOption(String name, String label, String hint) {
		super(name, label, hint);
		init();
	}
	
	private void init() {
		// Picks the boolean overload below. No listener can be registered during construction, so
		// the change event this fires reaches no one.
		setValue(false);
	}
	
	public void setValue(boolean value) {
		// The cast selects setValue(Object). Without it, this call would resolve to this same
		// method and recurse forever.
		setValue((Boolean)value);
	}
	/**
	 * Returns the value of the boolean option.
	 * @return boolean value of this option.
	 */
	public boolean getBooleanValue() {
		// Requires a Boolean value. A null value or another type fails here.
		return ((Boolean)getValue()).booleanValue();
	}
	
	/**
	 * Results of a method condition are discarded; the value changes only through setValue.
	 */
	protected void react(Object value) {
	}
	
	public boolean isValid() {
		return true;
	}
}
