package de.fenlaren.vinets.gui.options;

/**
 * The string option represents a simple string option.<br>
 * It is possible to restrict the length of the string. Strings of length 0 are possible.
 * For further informations about an option have a look in <a href = "Option.html">Option</a>.
 *  
 * 
 */
@SuppressWarnings("serial")
public class StringOption extends ReactingOption {
	
	/**
	 * -1 means no minimum; any other value is the minimum length isValid requires.
	 */
	private int length = -1;
	private boolean empty = true;
	private boolean editable = true;
	
	/**
	 * gets, if the option is editable or not
	 * if not, then the control in the presentation must not be editable
	 * @return is option editable or not
	 */
	public boolean isEditable() {
		return editable;
	}
	/**
	 * set if the option should be editable in the presentation
	 * or not
	 * @param edit ist option editable
	 */
	public void setEditable(boolean edit) {
		this.editable = edit;
	}
	
	public StringOption(String name) {
		super(name);
	}
	public StringOption(String name, String label) {
		super(name, label);
	}
	public StringOption(String name, String label, String hint) {
		super(name, label, hint);
	}
	/**
	 * Clears this String.
	 */
	public void clear() { setValue(""); }
	/**
	 * Sets the minimum length which is required for this string. Specify -1 to allow a free length.
	 * @param length
	 */
	public void setLength(int length) { this.length = length; }
	/**
	 * Returns the required minimum length of this String or -1 if the length is free.
	 * @return length
	 */
	public int getLength() { return length; }
	
	public void setValue(Object value) {
		// Non-Strings and null are ignored. clear() is how to empty the value, and the value stays
		// null until the first String.
		if(value instanceof String)
			super.setValue(value);
	}
	/**
	 * Returns the value of this string option.
	 * @return String value.
	 */
	public String getStringValue() {
		return (String)getValue();
	}
	
	/**
	 * empty Strings allowed?
	 * @return true = empty Strings allowed - default
	 */
	public boolean isEmpty() {
		return empty;
	}
	
	/**
	 * sets, if the empty string is allowed -> default: true
	 * if not, so the string must allways have a size>0 when saved -> if there is a string with size==0
	 * so must a null-presentation come
	 * @param empty
	 */
	public void setEmpty(boolean empty) {
		this.empty = empty;
	}
	
	public boolean isValid() {
		String val = (String)getValue();
		// If empty strings are not allowed, null is rejected as well.
		if(!isEmpty() && (val == null || val.equals("")))
			return false;
		// Null counts as length 0. With length 3, "ab" is invalid and "abc" valid. With -1
		// everything passes this check.
		return length <= (val == null ? 0 : val.length());
	}
	protected void react(Object obj) {
		// Null results are ignored; anything else is stored as its toString().
		if(obj != null)
			setValue(obj.toString());
	}
}
