package de.fenlaren.vinets.structure;

import de.fenlaren.vinets.geometry.NetElementGeometry;
import de.fenlaren.vinets.graphics.NetElementRepresentation;

import java.io.Serializable;
import java.util.Set;

/**
 * Base contract for every part of a network: nodes, links, graphs and blocks all extend it. The id
 * of an object never changes; a clone receives a fresh id and points back through getOriginal.
 * Names may repeat and cannot be null once set through setName. In DefaultNetElement the label map
 * is created on the first setLabel, so getLabelKeySet returns null rather than an empty set until
 * then. The typed getters return a marker for a missing key (Integer.MAX_VALUE, Double.NaN or
 * false), so a stored MAX_VALUE or false cannot be told apart from absence; use containsLabel when
 * that matters. A label of another type under the same key makes the typed getter throw
 * ClassCastException. Label keys must not be null.
 */
public interface NetElement extends Serializable,Cloneable{    
    
    /**
     * 
     * Returns the globally unique id of this element.
     */
    public Object getID();
    
    /**
     * 
     * Returns the name of this element.
     * 
     * No uniqueness for the name of a NetElement in a graph. 
     */
    public String getName();
    
    /**
     * 
     * Sets the name of this element or an empty string if <code>
     * name</code> is <code>null</code>.
     * 
     * No uniqueness for the name of a NetElement in a graph. 
     * Also, no <code>null</code> 
     * values are allowed for the name of a NetElement.
     */
    public void setName( String name );
    
    /**
     * 
     * Returns the geometric information of this NetElement.
     */
    public NetElementGeometry getGeometry();
    
    /**
     * 
     * Sets the geometric information of this NetElement.
     */
    public void setGeometry( NetElementGeometry geometry );

    /**
     * 
     * Returns the user defined graphical representation of this element. 
     */
    public NetElementRepresentation getRepresentation();
    
    /**
     * 
     * Sets the Representation object of this netElement.
      */
    public void setRepresentation( NetElementRepresentation representation );

    /**
     * 
     * Returns the user-defined information of or about this element.
     */
    public Object getData();
    
    /**
     * 
     * Sets the user data of this element.
     *
     */
    public void setData( Object userData );
    
    /**
     * 
     * Returns the superior Graph, in the case this is an edge
     * or a node (or subgraph).
     */
    public NetElement getHost();
    
    /**
     * 
     * Returns the original of this NetElement. This may be null, 
     * if the NetElement is not contained in a network clone.
     */
    public NetElement getOriginal();

    /**
     * Assigns or adds an additional key-label to this element. 
     * For every NetElement there can be one and only one 
     * Object-instance assigned by this key. It may be realized 
     * as simple string value.
     */
    public void setLabel( Object key, Object value );
    
    /**
     * See the method <code>setLabel( Object, Object )</code> 
     * for more details.
     *         
     * Returns the Object instance that is managed by a unique key.
     */
    public Object getLabel( Object key );
    
    /**
     * See method <code>setLabel( key, value )</code> for more.
     *         
     * Returns the label keySet or <code>null</code> if there
     * are no labels contained in this object instance.
     */
    public Set getLabelKeySet();
    
    /**
     * See method <code>setLabel( key, value )</code> for more.
     *         
     * Tests, if there is an association to a value in this NetElement
     * by an <code>key</code> is registered. A key may be any Object.
     */
    public boolean containsLabel( Object key );
    
    /**
     * See method <code>setLabel( key, value )</code> for more.
     *
     * Removes the label registered under the key <code>key</code>.
     *
     * If this operation is also successfull, the return value will be the removed
     * label-Object. Otherwise, if there is no label associated with the key, 
     * the return value will be <code>null</code>.
     */
    public Object removeLabel( Object key );
    
    /**
     * Removes all labels of this element.
     */
    public void clearLabels();
    
    /**
     * See method <code>setLabel( key, value )</code> for more.
     * Equivalent to 
     * <pre>             setLabel( key, new Integer( value ) )     </pre>
     */
    public void setIntLabel( Object key, int value );
    
    /**
     * See method <code>setLabel( key, value )</code> for more.
     * Equivalent to     
     * <pre>       (getLabel( key )).intValue();     </pre>
     *
     * Returns <code>Integer.MAX_VALUE</code> if there is no
     * label associated with <code>key</code>.
     */
    public int getIntLabel( Object key );
    
    /**
     * See method <code>setLabel( key, value )</code> for more.
     * Equivalent to     
     * <pre>       setLabel( key, new Double( value ) );     </pre>
     */
    public void setDoubleLabel( Object key, double value );
    
    /**
     * See method <code>setLabel( key, value )</code> for more.
     * Equivalent to 
     * <pre>
     *          (getLabel( key )).doubleValue();
     * </pre>
     *
     * Returns <code>Double.NaN</code> if there is no
     * label associated with <code>key</code>.
     */
    public double getDoubleLabel( Object key );
    
    /**
     * See method <code>setLabel( key, value )</code> for more.
     * Equivalent to 
     * <pre>
     *          setLabel( key, new Boolean( flag) );
     * </pre>
     */
    public void setBooleanLabel( Object key, boolean flag );
    
    /**
     * See method <code>setLabel( key, value )</code> for more.
     * Equivalent to 
     * <pre>
     *          (getLabel( key )).booleanValue();
     * </pre>
     *
     * Returns false if there is no label 
     * associated with <code>key</code>
     */
    public boolean getBooleanLabel( Object key );
    
}// NetElement
