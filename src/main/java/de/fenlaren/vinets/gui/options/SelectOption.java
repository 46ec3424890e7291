package de.fenlaren.vinets.gui.options;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * This option supports name - value maps of arbirtray pairs. This option is useful if various specific values
 * should be made available for one specific option. All options except the selected one are disabled. If only one
 * option is possible, this option is equivalent to the <a href = "StringOption.html">SringOption</a>.<br>
 * For further informations about an option have a look in <a href = "Option.html">Option</a>.
 *  
 * 
 */
@SuppressWarnings("serial")
public class SelectOption extends ReactingOption {
	/**
	 * Longer labels are cut: a 25-character label is shown as its first 20 characters plus "...",
	 * 23 characters in all.
	 */
	private static final int MAX_LENGTH = 20;
	private List values;
	
	public SelectOption(String name) {
		super(name);
		values = new LinkedList();
	}
	public SelectOption(String name, String label) {
		super(name, label);
		values = new LinkedList();
	}
	public SelectOption(String name, String label, String hint) {
		super(name, label, hint);
		values = new LinkedList();
	}
	
	/**
	 * Returns the selected value of this option. To use the value as a class, it needs casting.
	 * @return selected value.
	 */
	public Object getValue() {
		// Requires a selected Entry: with no selection the cast yields null and reading its field
		// throws.
		Entry entry = (Entry)super.getValue();
		return entry.value;
	}
	
	/**
	 * Returns the selected entry for this option.
	 * @return selected entry
	 */
	public Entry getEntry() {
		return (Entry)super.getValue();
	}
	
	/**
	 * Adds a value for present with the name or label present.
	 * @param value
	 * @param present
	 */
	public void addPossibleValue(Object value, String present) {
		// present must not be null.
		if(present.length() > MAX_LENGTH)
			present = present.substring(0, MAX_LENGTH) + "...";
		values.add(new Entry(value, present));
	}
	
	/**
	 * Returns the entry for the value
	 * @param value
	 * @return the entry for the value
	 */
	public Entry getEntryFor(Object value) {
		Iterator it = values.iterator();
		while(it.hasNext()) {
			Entry entry = (Entry)it.next();
			// Returns the first match. A null value in the list makes this throw.
			if(entry.value.equals(value))
				return entry;
		}
		return null;
	}
	
	/**
	 * adds a list of values
	 * @param values the array of values, must have the same size as the strings in present
	 * @param present the array of present strings, must have the same size as the array of values 
	 * 		for the same index in these arrays fit together
	 */
	public void addPossibleValue(Object[] values, String[] present) {
		for(int i=0;i<values.length; i++) {
			// present needs at least as many elements as values; extra labels are ignored.
			addPossibleValue(values[i], present[i]);
		}
	}
	
	/**
	 * Adds a value which returns toString() as presentation label.
	 * @param value
	 */
	public void addPossibleValue(Object value) {
		// value must not be null.
		addPossibleValue(value, value.toString());
	}
	
	public void addPossibleValue(Object[] objs) {
		for(int i = 0; i < objs.length; i++) {
			addPossibleValue(objs[i]);
		}
	}
	
	public void addPossibleValues(Collection objs) {
		Iterator it = objs.iterator();
		while(it.hasNext()) {
			addPossibleValue(it.next());
		}
	}
	
	/**
	 * Returns an iterator for the possible entries for the option.
	 * @return iterator possible entries
	 */
	public Iterator getPossibleValues() { return values.iterator(); }
	
	/**
	 * Removes a possible value.
	 * @param value to remove
	 */
	public void removePossibleValue(Object value) {
		Iterator it = values.iterator();
		while(it.hasNext()) {
			Entry entry = (Entry)it.next();
			// Matches by value or by label; the label compared is the possibly shortened one.
			// Every matching entry is removed.
			if(entry.value.equals(value) || entry.present.equals(value))
				it.remove();
		}
	}
	/**
	 * Removes all possible values.
	 */
	public void removeAllPossibleValues() {
		values.clear();
	}
	
	public boolean isValid() {
		return true;
	}
	
	protected void react(Object obj) {
		// Replaces all choices with the single returned object; a null result fails in toString.
		// The current selection is left as it was.
		values.clear();
		addPossibleValue(obj);
	}
	
	private static class Entry {
		private Object value;
		private String present;
		
		public Entry(Object value, String present) {
			this.value = value;
			this.present = present;
		}
		
		/**
		 * Lists and combo boxes render entries through toString, so they show the label.
		 */
		public String toString() {
			return present;
		}
	}
}
