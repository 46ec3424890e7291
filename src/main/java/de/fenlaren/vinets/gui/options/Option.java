package de.fenlaren.vinets.gui.options;

import de.fenlaren.vinets.gui.OptionPresentation;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * This is an option which can be edited by the user. An option consists of an
 * internal identifier for the option (in order to manage the option), a value (which might be null), a short hint 
 * which gives a brief overview about what the option is about, and a label which can be showed in a graphical dialog
 * (and which describes the option in a few words).<br>
 * Generally, Options are used to build a <a href = "OptionSet.html">OptionSet</a>. Have a look at it for some
 * general information about sets and options.
 *  
 * 
 */
@SuppressWarnings("serial")
public abstract class Option {
	/**
	 * interface for all event-listener which want to be informated if the value of an option
	 * has been changed.
	 */
	protected interface OptionChangeListener{
		/**
		 * Called after the new value is already stored, so getValue() on the source returns
		 * newValue.
		 */
		public void optionChanged(Object oldValue, Object newValue);
	}
	
	/**
	 * the value of the option
	 */
	private Object value;
	/**
	 * the name of the option
	 */
	private String name;
	/**
	 * the label of the option
	 */
	private String label;
	/**
	 * the hint of the option
	 */
	private String hint;
	/**
	 * the parents optionSet of the option - may be null
	 */
	private OptionSet optionSet;
	/**
	 * the presentation of the option
	 */
	private OptionPresentation opresent;
	/**
	 * this set contains all conditions for the option -> if the option
	 * ist allowed
	 */
	private HashSet allowed;
	/**
	 * the event-listener-list 
	 */
	private List changeListeners;
	
	public Option(String name, String label, String hint) {
		this.name = name;
		this.label = label;
		this.hint = hint;
		// Both collections exist from construction on, so no later code has to check them for
		// null.
		allowed = new HashSet();
		changeListeners = new LinkedList();
	}
	public Option(String name) { this(name, null, null); }
	public Option(String name, String label) { this(name, label, null); }
	
	/**
	 * Sets the name of the name of the option. 
	 * With the name the option can be identified. The name should be unqiue for an option.
	 * @param name
	 */
	public void setName(String name) { this.name = name; }
	/**
	 * Returns the name of the options.
	 * @return name
	 */
	public String getName() { return name; }
	/**
	 * sets the option presentation to the specified value and uses
	 * this presentation for the option
	 * @param present the new used presentation
	 */
	public void setOptionPresentation(OptionPresentation present) {
		// May stay null. ReactingOption.optionChanged dereferences it, so a reacting option needs
		// a presentation before its source changes.
		opresent = present;
	}
	/**
	 * gets the OptionPresentationmanager which can make a presentation for this option
	 * @return the presentation of the optionManager for a presentation
	 */
	protected OptionPresentation getOptionPresentation() {
		return opresent;
	}
	
	/**
	 * returns, if this option is allowed -> is true if the option is in the list
	 * of selectable values for this option, allready selected is true
	 * @return is option allowed
	 */
	public boolean isAllowed() {
		// With no constraints the option is always allowed. Otherwise one allowing constraint is
		// enough. With one constraint forbidding and one allowing, the result is true.
		if(!allowed.isEmpty()) {
			Iterator it = allowed.iterator();
			while(it.hasNext()) {
				if(((OptionConstraints)it.next()).isAllowed())
					return true;
			}
			return false;
		}
		return true;
	}	
	
	/**
	 * adds a option constraints to the option
	 * @param allow the new options constraints
	 */
	public void addOptionConstraints(OptionConstraints allow) {
		// OptionConstraints does not override equals, so the set compares by identity: the same
		// instance is kept once, two separate instances are both kept.
		allowed.add(allow);
	}
	
	/**
	 * removes the options constraints from the option
	 * @param allow the removing options allowed
	 */
	public void removeOptionConstraints(OptionConstraints allow) {
		allowed.remove(allow);
	}
	
	/**
	 * returns an iterator of all options constraints for the option
	 * @return the iterator for the options allowed
	 */
	public Iterator getOptionConstraints() {
		// Live iterator. Adding or removing a constraint while iterating makes the next call fail.
		return allowed.iterator();
	}
	
	/**
	 * returns option contstraints for the option
	 * @return true, if the option contains the option constraint
	 */
	public boolean containsOptionConstraints(OptionConstraints allow) {
		return allowed.contains(allow);
	}
	
	/**
	 * Returns the hint for this option.
	 * @return hint
	 */
	public String getHint() { return hint; }
	/**
	 * Returns the label for this option.
	 * @return label
	 */
	public String getLabel() { return label; }
	/**
	 * Returns the value belonging to this option. If no value was set, null is returned.
	 * @return value
	 */
	public Object getValue() { return value; }
	
	/**
	 * Sets the hint for this option.
	 * @param hint
	 */
	public void setHint(String hint) { this.hint = hint; }
	/**
	 * Sets the label for this option.
	 * @param label
	 */
	public void setLabel(String label) { this.label = label; }
	/**
	 * Sets the value for this option.
	 * @param value
	 */
	
	public void setValue(Object value) { 
		Object old = this.value;
		this.value = value; 
		// Compared by reference. Setting the same object again fires nothing. Setting an equal but
		// distinct object, such as a new equal String, still fires.
		if(old != value) { fireChange(old, value); }
	}
	/**
	 * Compares this option with another option. The option equal if and only if they have the
	 * same name.
	 * @return true, iff other is an option and has the same name.
	 */
	public boolean equals(Object other) {
		// Names only; the value is not compared. The other option's name must not be null.
		if(other instanceof Option && ((Option)other).getName().equals(getName()))
			return true;
		return false;
	}
	/**
	 * Options with the same name have the same hash code, as equals asks.
	 */
	public int hashCode() {
		return (name == null) ? 0 : name.hashCode();
	}
	/**
	 * Returns a String representation for this option.
	 * @return a String representation for this option.
	 */
	public String toString() {
		return "[" + name + " = " + value + "]";
	}
	/**
	 * Tells if the option is part of an OptionSet (true) or not (false).
	 * @return true or false
	 */
	protected boolean isPartOfOptionSet() { return optionSet != null; }
	/**
	 * Sets the option set which contains this option.
	 * @param optionSet
	 */
	protected void setParent(OptionSet optionSet) {
		// The field must be reassigned only after this call. removeOption calls setParent(null)
		// back. That nested call finds the option already gone from the old set, so the recursion
		// ends, and the assignment below then overwrites the null.
		if(this.optionSet != null)
			this.optionSet.removeOption(this);
		this.optionSet = optionSet;
	}
	/**
	 * Returns the optionSet which contains this option.
	 * @return parentSet
	 */
	protected OptionSet getParent() { 
		return optionSet; 
	}
	
	/**
	 * 
	 * @return true, iff this option is valid.
	 */
	public abstract boolean isValid();
	
	/**
	 * adds a listener which informs this listener if the value of the option has been changed
	 * @param listener
	 */
	protected void addChangeListener(OptionChangeListener listener) {
		// A List, not a set: adding a listener twice makes it fire twice, and each removal drops
		// only one entry.
		changeListeners.add(listener);
	}
	
	/**
	 * removes the listener
	 * @param listener
	 */
	protected void removeChangeListener(OptionChangeListener listener) {
		changeListeners.remove(listener);
	}
	
	/**
	 * informs all listeners in the list about the changed value
	 * @param oldValue
	 * @param newValue
	 */
	private void fireChange(Object oldValue, Object newValue) {
		// Listeners run in registration order. They must not add or remove listeners of this
		// option during the callback, since the iterator would fail.
		Iterator it = changeListeners.iterator();
		while(it.hasNext()) {
			((OptionChangeListener)it.next()).optionChanged(oldValue, newValue);
		}
	}
}
