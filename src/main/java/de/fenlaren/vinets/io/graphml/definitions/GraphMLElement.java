package de.fenlaren.vinets.io.graphml.definitions;

import de.fenlaren.vinets.io.graphml.ReadHandler;
import de.fenlaren.vinets.io.graphml.WriteHandler;

import java.util.List;

import org.jdom.Element;

/**
 * A GraphMLElement is the abstract XML representation of an structural
 * GraphML-Element like &quot;node&quot;, &quot;edge&quot; or &quot;graph&quot;.
 * <br><br>
 * 
 */

public interface GraphMLElement
{
    
    /**
     * Returns an appropriate read handler.
     * @return  the read handler.
     */
    public ReadHandler getReadHandler();
    
    /**
     * Returns an appropriate write handler.
     * @return  the write handler.
     */
    public WriteHandler getWriteHandler();
    
    /**
     * Returns the GraphML element name (case as used in the GraphML definition).
     * @return  the element name
     */
    public String getName();
    
    /**
     * Creates an instance of a JDOM element. The element name is set. Child
     * elements are not created.
     * @return  the empty element
     */
    public Element createElement();
    
    
    /**
     * Returns valid GraphML element names which are valid children by definition
     * 
     * @return  the valid GraphML elements (list of GraphMLElement objects)
     */
    public List getPossibleChildren();
    
    /**
     * Returns valid GraphML element names which must be handled before
     * this element may be written into the file.
     * 
     * @return  the valid GraphML elements (list of GraphMLElement objects)
     */
    public List dependsOn();
    
    /**
     * Checks if the given XML element represents this GraphML definition.
     * 
     * @param element   the xml representation to be checked
     * @return  <code>true</code> if the representation is valid, otherwise <code>false</code>
     */
    public boolean isGraphmlElement(Element element);
}
