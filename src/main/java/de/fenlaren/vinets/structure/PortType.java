/*
 * Three shared port kinds, INPUT, OUTPUT and NEUTRAL; the public constructor also allows further
 * names.
 */
package de.fenlaren.vinets.structure;

public class PortType extends Types{
  
    public static final PortType INPUT = new PortType( "INPUT" );
    public static final PortType OUTPUT = new PortType( "OUTPUT" );
    public static final PortType NEUTRAL = new PortType( "NEUTRAL" );
    
    public PortType( String name ){
        super( name );
    }
    
}// end of public class PortType
