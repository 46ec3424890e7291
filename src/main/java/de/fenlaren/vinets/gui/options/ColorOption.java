package de.fenlaren.vinets.gui.options;

import java.awt.Color;

/**
 * This option supports only colors. An option is associated with a specific color.<br>
 * An option is a container for any kind of data which needs to be edited by the user. An option consists of an
 * internal identifier for the option (in order to manage the option), a value (which might be null), a short hint 
 * which gives a brief overview about what the option is about, and a label which can be showed in a graphical dialog
 * (and which describes the option in a few words).<br>
 * Generally, Options are used to build a <a href = "OptionSet.html">OptionSet</a>. Have a look at it for some
 * general information about sets and options.
 *  
 * 
 */
@SuppressWarnings("serial")
public class ColorOption extends Option {
	
	public ColorOption(String name) {
		super(name);
	}
	public ColorOption(String name, String label) {
		super(name, label);
	}
	public ColorOption(String name, String label, String hint) {
		super(name, label, hint);
	}
	/**
	 * Returns the associated color for the option.
	 * @return color of this option
	 */
	public Color getColorValue() {
		// Null until a Color has been set, because the constructors store no value.
		return (Color)getValue();
	}
	
	/**
	 * Every state counts as valid, including the initial null.
	 */
	public boolean isValid() {
		return true;
	}
	
	public void setValue(Object value) {
		// Anything but a Color, null included, is silently dropped. Once a color is set, the value
		// cannot go back to null, and a rejected call fires no change event.
		if(value instanceof Color)
			super.setValue(value);
	}
}
