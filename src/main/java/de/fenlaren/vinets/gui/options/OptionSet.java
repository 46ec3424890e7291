package de.fenlaren.vinets.gui.options;

import de.fenlaren.vinets.util.FilterIterator;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

/**
 * This set contains Options which again can be any kind of Object, included sets.<br>
 * In order to build a configuration, one can mix different option types and put them in a set.<br>
 * In order to find and edit a specific option in the OptionSet, search for the name of the option
 * through a depth first search. If the option is not found, the OptionSet can be extended by general
 * tree methods.
 *  
 * 
 */
@SuppressWarnings("serial")
public class OptionSet extends Option {
	/**
	 * the options contained in this set
	 */
	private HashSet options;
	
	public OptionSet(String name) {
		super(name);
		this.options = new HashSet();
	}
	public OptionSet(String name, String label) {
		super(name, label);
		this.options = new HashSet();
	}
	public OptionSet(String name, String label, String hint) {
		super(name, label, hint);
		this.options = new HashSet();
	}
	
	/**
	 * Adds another option to this set of options and passes the option constraints
	 * of this set on to it.
	 * @param option
	 */
	public void addOption(Option option) { 
		// Constraints the set holds now are copied to the option. Constraints added later reach it
		// through addOptionConstraints below. Adding the same option again leaves the set
		// unchanged, and the copied constraints are deduplicated by the child's set.
		options.add(option); 
		Iterator it = getOptionConstraints();
		while(it.hasNext()) {
			option.addOptionConstraints((OptionConstraints)it.next());
		}
	}
	
	/**
	 * Passed down to every child, and a child that is itself an OptionSet passes it on further, so
	 * one call covers the whole subtree.
	 */
	public void addOptionConstraints(OptionConstraints allow) {
		Iterator it = options.iterator();
		while(it.hasNext()) {
			Option opt = (Option)it.next();
			opt.addOptionConstraints(allow);
		}
		super.addOptionConstraints(allow);
	}
	
	/**
	 * Also removes the constraint from a child that held the same instance on its own.
	 */
	public void removeOptionConstraints(OptionConstraints Allow) {
		Iterator it = options.iterator();
		while(it.hasNext()) {
			Option opt = (Option)it.next();
			opt.removeOptionConstraints(Allow);
		}
		super.removeOptionConstraints(Allow);
	}
	
	/**
	 * Adds another options to this optionset.
	 * @param options
	 */
	public void addOptions(Option[] options) {
		for(int i = 0; i < options.length; i++)
			addOption(options[i]);
	}
	
	/**
	 * Adds another options to this optionset.
	 * @param options
	 */
	public void addOptions(Collection options) {
		Iterator it = options.iterator();
		while(it.hasNext()) {
			Object ob = it.next();
			if(ob instanceof Option)
				addOption((Option)ob);
		}
	}
	
	/**
	 * tests, if the OptionSet contains the Option
	 * @param opt the contained option
	 * @return true, if the option is contained
	 */
	public boolean containsOption(Option opt) {
		return options.contains(opt);
	}
	
	/**
	 * Returns true iff this option set contains no further options.
	 * @return true iff this option set contains no further options.
	 */
	public boolean isEmpty() { 
		return options.isEmpty(); 
	}
	/**
	 * Removes the specified options if they are to be found in the option set.
	 * @param option which option to remove
	 */
	public void removeOption(Option option) { 
		// The check on remove's result both skips options that are not members and ends the
		// callback from setParent. The set's constraints are taken off the child, including ones
		// the child held independently.
		if(options.remove(option)) {
			option.setParent(null); 
			Iterator it = getOptionConstraints();
			while(it.hasNext()) {
				option.removeOptionConstraints((OptionConstraints)it.next());
			}
		}
	}
	/**
	 * Removes all options from this option set.
	 */
	public void removeAllOptions() {
		// iterate over a copy, removeOption modifies the set
		Iterator it = new HashSet(options).iterator();
		while(it.hasNext())
			removeOption((Option)it.next());
	}
	
	/**
	 * Returns all allowed Options of this optionSet
	 * @return iterator over the allowed options
	 */
	public Iterator getAllowedOptions() {
		return new FilterIterator(options.iterator(), new FilterIterator.Predicate() {
			public boolean accept(Object obj) {
				// Elements that are not Options are skipped; each option's own isAllowed decides.
				if(obj instanceof Option)
					return ((Option)obj).isAllowed();
				return false;
			}
		});
	}
	
	/**
	 * Returns all options as an iterator
	 * @return options
	 */
	public Iterator getOptions() {
		// Live iterator over the set. Adding or removing options while iterating makes it fail.
		return options.iterator();
	}
	
	public boolean isValid() {
		return true;
	}
}
