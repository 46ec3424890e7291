package de.fenlaren.vinets.io.graphml.extensions;

import de.fenlaren.vinets.io.graphml.ReadHandler;
import de.fenlaren.vinets.io.graphml.WriteHandler;
import de.fenlaren.vinets.structure.NetElement;

import org.jdom.Element;

/**
 * An <code>Extension</code> stores a structural definition (parts in the
 * &quot;key&quot;-element) and implements the <code>ReadHandler</code> and
 * <code>WriteHandler</code> interfaces.
 * <br><br>
 * 
 */

public interface Extension extends WriteHandler, ReadHandler
{
    
    /**
     * Reading tests the type of the net element, while writing tests the name of the XML element.
     */
    public boolean acceptToRead(NetElement element);
    
    public boolean acceptToWrite(Element element);
    
    public boolean isWriteable();
    
    public void setWriteable(boolean writeable);
    
    public boolean isReadable();
    
    public void setReadable(boolean readable);
    
    /**
     * AbstractExtension returns null from getDefinition while this is false.
     */
    public boolean hasDefinition();
    
    public Element getDefinition();
    
    public boolean isUsed();
    
    public void setUsed(boolean used);
    
    public String getId();
}
