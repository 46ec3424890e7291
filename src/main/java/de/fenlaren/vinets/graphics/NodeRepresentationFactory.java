package de.fenlaren.vinets.graphics;

import de.fenlaren.vinets.structure.Node;

import java.lang.reflect.Constructor;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 
 * <p/>
 * This class offers access to available representation classes.
 * It is a singleton factory.
 * <p/>
 * Currently only classes the represent nodes need a factory.
 * 
 */
public class NodeRepresentationFactory {
	/**
	 * When this object is referenced for the first time after starting
	 * the program, it will be created first.
	 */
	private static NodeRepresentationFactory instance;
	/**
	 * All providers that have been registered.
	 */
	private final Set providers;
	/**
	 * I treat a provider as default provider when
	 * no other is specified.
	 */
	private Class defaultProviderClass;
	
	/**
	 * Standard constructor that cannot be accessed extern.<br>
	 * It sets the circle class as default.
	 */
	private NodeRepresentationFactory() {
		// The constructor stores itself in instance, which is how getInstance fills the singleton.
		instance = this;
		providers = new LinkedHashSet();
		// Make the circle class the default.
		defaultProviderClass = CircleNodeRepresentation.class;
	}
	/**
	 * @return Returns the only instance of this class.
	 */
	public static NodeRepresentationFactory getInstance() {
		if (instance == null)
			new NodeRepresentationFactory();
		return instance;
	}
	
	/**
	 * Sets the default node representation as specified in
	 * the class name.
	 * @param className The class representing the default node.
	 */
	public void setDefaultProviderClass(String className) {
		// An invalid or unknown name is ignored, and the previous default stays in effect.
		Class validClass = validClassForName(className);
		if (validClass != null)
			defaultProviderClass = validClass;
	}
	
	/**
	 * Creates the default representation for the given node.
	 * @param node The node to create the representation for.
	 * @return The default node representation for the given node.
	 */
	public NodeRepresentation createNodeRepresentation(Node node) {
		
		return createNodeRepresentation(node, defaultProviderClass);
	}
	
	/**
	 * Creates a new <code>NodeRepresentation</code> object with the given
	 * class name. If the class does not exist, the default
	 * class will be used.
	 * @param owner The owner of this representation.
	 * @param className The name of the representation class to use.
	 * @return A new <code>NodeRepresentation</code> object with the given
	 * class name.
	 */
	public NodeRepresentation createNodeRepresentation(Node owner, String className) {
		// Falls back to the default class when the name is null, unknown or not a
		// NodeRepresentation subclass.
		Class validClass = validClassForName(className);
		if (validClass == null)
			validClass = defaultProviderClass;
		return createNodeRepresentation(owner, validClass);
	}
	
	/**
	 * Registers the given class as provider if it is a valid subclass
	 * of <code>NodeRepresentation</code>.
	 * 
	 * @param providerClassName The class name of the new provider.
	 */
	public void registerProvider(String providerClassName) {
		// The LinkedHashSet keeps registration order and ignores a class registered twice.
		Class validProviderClass = validClassForName(providerClassName);
		if (validProviderClass != null)
			providers.add(validProviderClass);
	}
	
	/**
	 * Returns the iterator over all registered providers.
	 * @return The iterator over all registered providers.
	 */
	public Iterator providers() {
		return providers.iterator();
	}
	
	/**
	 * Returns a Class-object for the given class name
	 * or null, if the class name is invalid.
	 * @param className The class name.
	 * @return a Class-object for the given class name
	 * or null, if the class name is invalid.
	 */
	private static Class validClassForName(String className) {
		if (className == null)
			return null;
		try {
			// Class.forName also initializes the class. The check below rejects classes outside
			// the NodeRepresentation hierarchy.
			Class providerClass = Class.forName(className);
			if (!NodeRepresentation.class.isAssignableFrom(providerClass))
				return null;
			return providerClass;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Assumes that the class specified by <code>providerClass</code> is
	 * available and creates a new <code>NodeRepresentation</code> from that class.
	 * @param owner The owner for the new representation.
	 * @param providerClass The class that provides the representation.
	 * @return The new <code>NodeRepresentation</code>.
	 */
	private NodeRepresentation createNodeRepresentation(Node owner,	Class providerClass) {
		try {
			// The provider must declare a constructor taking exactly one Node. Any failure here,
			// whether a missing constructor, an abstract class, denied access or an exception
			// inside the constructor, is thrown on to the caller.
			Constructor constructor = providerClass.getDeclaredConstructor(new Class[] {Node.class});
			return (NodeRepresentation)constructor.newInstance(new Object[] {owner});
		} catch (Exception e) {
			throw new IllegalArgumentException("No node representation of " + providerClass.getName(), e);
		}
	}
}
