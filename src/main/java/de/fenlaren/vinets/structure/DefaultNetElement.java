package de.fenlaren.vinets.structure;

import de.fenlaren.vinets.geometry.NetElementGeometry;
import de.fenlaren.vinets.graphics.NetElementRepresentation;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Common state for all elements: id, name, host, user data, optional geometry and representation,
 * and labels created on first use.
 */
public abstract class DefaultNetElement implements NetElement{
    
    // shared resource among all subclasses:
    // (To assure that id's are always 
    //  increasing, synchronization of access
    //  to this variable is neccessary!
    //  This has not been implemented.)
    private static long counter = 0;
    
    // id's are unique within the bounds of the JVM
    private Object id = nextID();
    
    // multiple instances of NetElements with the same
    // name may be contained in a hierarchical network.
    private String name;
    
    private NetElementGeometry geometry;
    
    private NetElementRepresentation representation;
    
    /**
     * Generic data-field for additional information associated
     * with this NetElement.
     */
    private Object data;
    
    /**
     * Labels assigned to this NetElement, created on first use.
     */
    protected Map labelMap;
    
    /**
     * This is the superior NetElement of which this element is defined.
     */
    protected NetElement host;
    
    /**
     * This is a link to a corresponding NetElement in the original Network.
     * The original NetElement must not be contained in the same network instance.
     */
    protected NetElement original;
   
    
    /*
     * Designated constructor for this class. The subclass constructors 
     * call this constructor with appropriate parameters.
     */
    protected DefaultNetElement( String name, NetElement host, Object data ){
        // The name is stored as given. Unlike setName, this does not turn null into an empty
        // string.
        this.name = name;
        this.host = host;
        this.data = data;
    }
    
    protected DefaultNetElement(){
        // The shorter constructors default to an empty name with no host and no data.
        this( "", null, null );
    }
    
    protected DefaultNetElement( NetElement host ){
        this( "", host, null );
    }
    
    protected DefaultNetElement( String name, NetElement host ){
        this( name, host, null );
    }
    
    ////////////////////////////////////////////////////////////////////////////
    public Object getID(){
        return id;
    }
    
    public String getName(){
        return this.name;
    }
    
    public void setName( String name ){
        // A null name becomes empty, so getName cannot return null after this call.
        this.name = (name == null) ? "" : name;
        
        // update caption text:
        // (README: we assume that change propagation is done within 
        //          concrete implementations of the representation. )
        
        NetElementRepresentation rep = getRepresentation();
        // The caption is only touched if a representation with a caption exists; otherwise
        // renaming changes no display text.
        if ( null != rep && null != rep.getCaption() ){
            rep.setCaptionText( this.name );
        }
    }
    
    public NetElementGeometry getGeometry(){
        return this.geometry;
    }
    
    public void setGeometry( NetElementGeometry geometry ){
        this.geometry = geometry;
    }
    
    public NetElementRepresentation getRepresentation(){
        return this.representation;
    }
    
    public void setRepresentation( NetElementRepresentation representation ){
        this.representation = representation;
    }
    
    public Object getData(){
        return this.data;
    }
    
    public void setData( Object data ){
        this.data = data;
    }
    
    public NetElement getHost(){
        return this.host;
    }
    
    public NetElement getOriginal(){
        return this.original;
    }
    
    
    public void setLabel( Object key, Object value ){
        if ( key == null ) throw new IllegalArgumentException(
            "The key of a label cannot be null!" );

        // The map is created on first use, so an element without labels carries no map at all.
        if ( labelMap == null ){
            labelMap = new HashMap();
        }
        labelMap.put( key, value );
    }
    public Object getLabel( Object key ){
        return ( labelMap == null ) ? null : labelMap.get( key );
    }
    public Set getLabelKeySet(){
        // Returns the live key set, so removing keys from it removes labels. Returns null before
        // the first setLabel.
        return ( labelMap == null ) ? null : labelMap.keySet();
    }
    public boolean containsLabel( Object key ){
        return ( labelMap == null ) ? false : labelMap.containsKey( key );
    }
    public Object removeLabel( Object key ){
        return ( labelMap == null ) ? null : labelMap.remove( key );
    }
    public void clearLabels(){
        if ( labelMap != null ) labelMap.clear();
    }
    public void setIntLabel( Object key, int number ){
        setLabel( key, new Integer( number ) );
    }
    public int getIntLabel( Object key ){
        // Integer.MAX_VALUE marks a missing key, so a stored MAX_VALUE looks the same as no label.
        // A key holding null or a non-Integer value throws NullPointerException or
        // ClassCastException.
        return (containsLabel( key ))
        ? ((Integer)getLabel( key )).intValue()
        : Integer.MAX_VALUE;
    }
    public void setDoubleLabel( Object key, double number ){
        setLabel( key, new Double( number ) );
    }
    public double getDoubleLabel( Object key ){
        return (containsLabel( key ))
        ? ((Double)getLabel( key )).doubleValue()
        : Double.NaN;
    }
    public void setBooleanLabel( Object key, boolean flag ){
        setLabel( key, new Boolean( flag ) );
    }
    public boolean getBooleanLabel( Object key ){
        return (containsLabel( key ))
        ? ((Boolean)getLabel( key )).booleanValue()
        : false;
    }
    
    /**
     * Shallow clone, then adjusted: the copy gets a new id, links back to this element as its
     * original, and gets its own geometry, representation and label map. host and data stay
     * shared.
     */
    public Object clone(){
        DefaultNetElement copy = null;
        
        try{
            copy = (DefaultNetElement) super.clone();
        }
        catch( CloneNotSupportedException e ){
            // should not happen;
            // we're cloneable, since
            // all super classes are.
        }
        // keep the clone's id different from 
        // any other NetElement's id
        copy.id = nextID();
        // Cloning a clone links to its direct source, not to the first element in the chain.
        copy.original = this;
        // those NetElementGeometry and GraphicalRepresentation objects that 
        // are held by this object must be cloned as well:
        if ( geometry != null ){
            copy.geometry = (NetElementGeometry) this.geometry.clone();
            // The cloned geometry is reassigned to the copy, so it no longer belongs to this
            // element; the representation gets the same treatment.
            copy.geometry.setOwner( copy );
        }
        if ( representation != null ){
            copy.representation = (NetElementRepresentation) this.representation.clone();
            copy.representation.setOwner( copy );
        }       
        // the 'data' field is copied shallowly.
        // copy of the label map:
        if ( labelMap != null ) copy.labelMap = (HashMap) (((HashMap) labelMap).clone());
        
        return copy;
    }
    
    public String toString(){
        return name;
    }
    
    //////////// private static things:
    
    /** creates the id */
    private Object nextID(){
        // Ids look like "#_0", "#_1" and so on. The counter is static and shared by every
        // subclass.
        return "#_" + counter++;
    }
    
    private static boolean equals( Object o1, Object o2 ){
        return ( o1==null && o2==null )
        || (o1 != null && o1.equals( o2 ));
    }
   
}
