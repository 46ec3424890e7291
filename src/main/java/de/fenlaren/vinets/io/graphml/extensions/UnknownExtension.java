/*
 * Keeps GraphML data entries whose key has no dedicated extension, so they can be written back
 * out. setDefinition loads a key element and enables reading and writing. read then files each
 * data element in the net element's HashMap user data under the key id, and write returns that
 * stored element for output.
 */
package de.fenlaren.vinets.io.graphml.extensions;

import de.fenlaren.vinets.io.graphml.GraphML;
import de.fenlaren.vinets.structure.NetElement;

import java.util.HashMap;

import org.jdom.Attribute;
import org.jdom.Element;

/**
 * An <code>Extension</code> which stores unknown data within <code>data</code>-
 * elements in the <code>NetElement</code>s user data properties.
 * <br><br>
 * A valid definition must be set before using this instance.
 * <br><br>
 * 
 */

public class UnknownExtension extends AbstractExtension
{
    
    /**
     * Stores whether the definition has been loaded into this instance.
     */
    private boolean hasDefi;
    
    
    public boolean hasDefinition()
    {
        return hasDefi;
    }
    
    public Element write(NetElement element, Element data)
    {
        Element result = null;
        Object o = element.getData();
        // Only HashMap user data is searched; any other data yields null, so writeNetElement adds
        // nothing.
        if(null!=o && o instanceof HashMap)
        {
            Object stored = ((HashMap)o).get(getId());
            if(stored!=null)
            {
                result = (Element)stored;
                // A JDOM element with a parent cannot be added elsewhere, so detaching lets the
                // stored element be re-added under the new parent.
                result.detach();
            }
        }
        
        return result;
    }
    
    public NetElement read(NetElement element, Element data)
    {
        Object o = element.getData();
        // A non-HashMap user data object is left alone and the entry is dropped, yet the element
        // is still returned, so readElement marks the extension used.
        if(null==o)
        {
            o = new HashMap();
            element.setData(o);
        }
        if(o instanceof HashMap)
            ((HashMap)o).put(getId(), data);
        
        return element;
    }
    
    public void setDefinition(Element key)
    {
        Attribute id    = key.getAttribute(GraphML.ATTRIBUTE_ID);
        Attribute scope = key.getAttribute(GraphML.ATTRIBUTE_FOR);
        Attribute name  = key.getAttribute(GraphML.ATTRIBUTE_NAME);
        Attribute type  = key.getAttribute(GraphML.ATTRIBUTE_TYPE);
        Element desc    = key.getChild(GraphML.ELEMENT_DESC);
        Element dflt    = key.getChild(GraphML.ELEMENT_DEFAULT);
        
        // Without an id nothing is set and hasDefinition stays false, so getDefinition returns
        // null.
        if(null == id)
            return;
        setId(id.getValue());
        // A key without a "for" attribute gets ALL_ELEMENTS scope, so it accepts any element.
        if(scope!=null && scope.getValue()!=null)
            setFor(scope.getValue());
        else
            setFor(GraphML.ALL_ELEMENTS);
        readable = true;
        writeable = true;
        if(null != name)
            setAttrName(name.getValue());
        if(null != type)
            setAttrType(type.getValue());
        if(null != desc)
            setDesc(desc.getText());
        if(null != dflt)
            setDefault(dflt.getText());
        hasDefi = true;
    }
}
