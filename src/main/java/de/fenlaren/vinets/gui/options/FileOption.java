package de.fenlaren.vinets.gui.options;

import java.io.File;

/**
 * This option supports only files. An option is associated with a specific file.<br>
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
public class FileOption extends StringOption {
	public FileOption(String name) {
		super(name);
	}
	public FileOption(String name, String label) {
		super(name, label);
	}
	public FileOption(String name, String label, String hint) {
		super(name, label, hint);
	}
	
	public void setValue(Object value) {
		// A String path is wrapped in a File; any other value is passed on as it is.
		if(value instanceof String)
			value = new File((String)value);
		
		super.setValue(value);
	}
	
	public boolean isValid() {
		// Only a File value is checked. With null or any other type the option counts as valid.
		if(getValue() != null && getValue() instanceof File) {
			File F = (File)getValue();
			// Checked against the file system on every call, so the result can change without the
			// value changing.
			return F.exists();
		}
		return true;
	}
}
