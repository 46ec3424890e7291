package de.fenlaren.vinets.gui.options;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * An option which is connected to another option and is reacting if the value
 * of the option has changed.
 *  
 *
 */
@SuppressWarnings("serial")
public abstract class ReactingOption extends Option implements Option.OptionChangeListener{
	/** the name of the method which should be called if the value of the
	 * connected option has been changed
	 */
	private String methodname = null;
	/** the object where the method are located
	 */
	private Object methodobj = null;
	
	public ReactingOption(String name) {
		super(name);
	}
	public ReactingOption(String name, String label) {
		super(name, label);
	}
	public ReactingOption(String name, String label, String hint) {
		super(name, label, hint);
	}
	/**
	 * set the method condition for the option - so, if the value of the
	 * connected option changes the method is called
	 * @param obj
	 * @param method
	 */
	public void setMethodCondition(Object obj, String method) {
		methodname = method;
		methodobj = obj;
	}
	
	/**
	 * the option is dependent on the acctiondependend
	 * @param opt
	 */
	public void dependsOn(Option opt) {
		opt.addChangeListener(this);
	}
	
	/**
	 * the option is now not longer dependent on the acctiondependend
	 * @param opt
	 */
	public void releaseDependence(Option opt) {
		opt.removeChangeListener(this);
	}
	
	/**
	 * @see de.fenlaren.vinets.gui.options.Option#isValid()
	 */
	public abstract boolean isValid();
	
	/** 
	 * reacts corresponding to the value which is returned
	 * @param obj
	 */
	protected abstract void react(Object obj);
	
	/**
	 * is called if the value of an option this option depends on has changed
	 */
	public void optionChanged(Object oldValue, Object newValue) {
		// Nothing happens until both the target object and the method name are set.
		if(methodobj != null && methodname != null) {
			Method method;
			try {
				Method[] methods = methodobj.getClass().getMethods();
				
				// getMethods includes inherited public methods and has no fixed order. With
				// overloads of the same name, which one is chosen is not determined.
				for(int i = 0; i < methods.length; i++) {
					method = methods[i];
					if(method.getName().equals(methodname)) {
						if(method.getParameterTypes().length == 1) {
							// A single parameter that accepts an Option receives this option. Its
							// return value is ignored and react is not called.
							if(Option.class.isAssignableFrom(method.getParameterTypes()[0])) {
								method.invoke(methodobj, new Object[]{this});
							}
							else {
								// Any other single-parameter method receives only the new value,
								// and its result goes to react.
								react(method.invoke(methodobj, new Object[]{newValue}));
							}
							// Only the first matching method runs. Methods with this name but
							// another parameter count are passed over.
							break;
						}
						if(method.getParameterTypes().length == 2) {
							react(method.invoke(methodobj, new Object[]{oldValue, newValue}));
							break;
						}
					}
				}

				// Runs even when no method matched. A missing presentation makes it throw, and
				// that exception is not caught here.
				getOptionPresentation().refresh(this);
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				// Wraps exceptions thrown by the invoked method. They are printed, and react is
				// skipped.
				e.printStackTrace();
			}
		}
	}
}
