package de.fenlaren.vinets.io.graphml.extensions;

import de.fenlaren.vinets.io.graphml.GraphML;
import de.fenlaren.vinets.structure.Edge;
import de.fenlaren.vinets.structure.Graph;
import de.fenlaren.vinets.structure.NetElement;
import de.fenlaren.vinets.structure.Node;

import java.util.StringTokenizer;

import org.jdom.Element;

/**
 * An (partial) implementation of a <code>Extension</code>.
 * <br><br>
 * 
 */

public abstract class AbstractExtension implements Extension
{
    
    /**
     * This is set on every writeNetElement call, even when the extension is unused, so write() can
     * read the current parent through getParent().
     */
    private Element parent;
    
    /**
     * Whether the extension allows writing
     */
    protected boolean writeable;
    
    /**
     * Whether the extension allows reading
     */
    protected boolean readable;
    
    /**
     * Whether the extension is in use
     */
    private boolean used;   // unused as default
    
    /**
     * The XML attribute content "id"
     */
    private String id;
    
    /**
     * The XML attribute content "for"
     */
    private String scope;
    
    /**
     * The XML attribute content "attr.name"
     */
    private String attrName;
    
    /**
     * The XML attribute content "type"
     */
    private String attrType;
    
    /**
     * The XML element content "default"
     */
    private String defaultValue;
    
    /**
     * The XML element content "desc"
     */
    private String desc;
    
    
    /**
     * The scope must be set before reading. ALL_ELEMENTS accepts any element; otherwise the first
     * matching type (edge, node, graph) decides.
     */
    public boolean acceptToRead(NetElement element)
    {
        if(scope.equals(GraphML.ALL_ELEMENTS))
            return true;
        
        if(element instanceof Edge)
            return isFor(GraphML.ELEMENT_EDGE);
        if(element instanceof Node)
            return isFor(GraphML.ELEMENT_NODE);
        if(element instanceof Graph)
            return isFor(GraphML.ELEMENT_GRAPH);
        return false;
    }
    
    /**
     * This matches the XML element name against the scope tokens. ALL_ELEMENTS accepts any
     * element, as in acceptToRead.
     */
    public boolean acceptToWrite(Element element)
    {
        return GraphML.ALL_ELEMENTS.equals(scope) || isFor(element.getName());
    }
    
    public boolean isWriteable()
    {
        return writeable;
    }
    
    public void setWriteable(boolean writeable)
    {
        this.writeable = writeable;
    }
    
    public boolean isReadable()
    {
        return readable;
    }
    
    public void setReadable(boolean readable)
    {
        this.readable = readable;
    }
    
    /**
     * This returns null while hasDefinition() is false. The optional attributes, "desc" and
     * "default" are only added when set, with desc placed before default.
     */
    public Element getDefinition()
    {
        if(!hasDefinition())
            return null;
        
        Element def = new Element(GraphML.ELEMENT_KEY);
        def.setAttribute(GraphML.ATTRIBUTE_ID, id);
        def.setAttribute(GraphML.ATTRIBUTE_FOR, scope);
        if(null!=attrName)
            def.setAttribute(GraphML.ATTRIBUTE_NAME, attrName);
        if(null!=attrType)
            def.setAttribute(GraphML.ATTRIBUTE_TYPE, attrType);
        if(null!=desc)
            def.addContent(
                    new Element(GraphML.ELEMENT_DESC).setText(desc));
        if(null!=defaultValue)
            def.addContent(
                    new Element(GraphML.ELEMENT_DEFAULT).setText(defaultValue));
        return def;
    }
    
    public boolean isUsed()
    {
        return used;
    }
    
    public void setUsed(boolean used)
    {
        this.used = used;
    }
    
    public String getId()
    {
        return id;
    }
    
    public void setId(String id)
    {
        this.id = id;
    }
    
    public String getDefault()
    {
        return defaultValue;
    }
    
    public void setDefault(String value)
    {
        defaultValue = value;
    }
    
    public String getAttrName()
    {
        return attrName;
    }
    
    public void setAttrName(String attrName)
    {
        this.attrName = attrName;
    }
    
    public String getAttrType()
    {
        return attrType;
    }
    
    public void setAttrType(String attrType)
    {
        this.attrType = attrType;
    }
    
    public String getDesc()
    {
        return desc;
    }
    
    protected Element getParent()
    {
        return parent;
    }
    
    public void setDesc(String desc)
    {
        this.desc = desc;
    }
    
    /**
     * Writes the data for an <code>NetElement</code> into the given
     * {@link org.jdom.Element} and adds it to the given parent XML element.
     * <br>No changes are made if there will be no output from the previous
     * specified method {@link #write} or if {@link #isUsed} returns <code>false</code>.
     * @param element   the element.
     * @param parent    the parent XML element
     * @return          <code>true</code> if new output was written
     */
    public final boolean writeNetElement(NetElement element, Element parent)
    {
        this.parent = parent;
        if(!isUsed())
            return false;
        
        // The key attribute is set before write(), so subclasses receive a data element that
        // already refers to this extension.
        Element data = new Element(GraphML.ELEMENT_DATA);
        data.setAttribute(GraphML.ATTRIBUTE_KEY, getId());
        data = write(element, data);
        // A null result from write() leaves the parent unchanged.
        if(null!=data)
        {
            parent.addContent(data);
            return true;
        }
        return false;
    }
    
    /**
     * Creates the final writing data structures (attributes, properties etc.).
     * This method is called by {@link #writeNetElement writeNetElement}.
     * @param element   the element.
     * @param data      the resulting data (not in the file until returned)
     * @return          the resulting data ("data"-element), or <code>null</code>
     */
    public abstract Element write(NetElement element, Element data);
    
    /**
     * Sets the specific data for a special <code>NetElement</code> if the given
     * data elements contain data from this extension.
     * <br><code>null</code> is returned if the data element belongs to another
     * extension. Otherwise the extension is marked as used if the scope specific
     * <code>read</code> method returned a non-<code>null</code> <code>NetElement</code>.
     * @param element   the element.
     * @param data      the given data ("data"-element)
     * @return          the changed element or <code>null</code>
     */
    public final NetElement readElement(NetElement element, Element data)
    {
        // Data elements with another key return null, meaning "not for this extension". A data
        // element without a key attribute throws NullPointerException.
        if(!data.getAttributeValue(GraphML.ATTRIBUTE_KEY).equals(id))
            return null;
        
        NetElement read = read(element, data);
        // A successful read marks the extension used; a failed one leaves the flag as it was.
        if(null!=read)
            setUsed(true);
        // On a failed read the unchanged element is returned, so null always means a foreign key.
        return (null!=read) ? read : element;
    }
    
    /**
     * Changes the properties of the given <code>NetElement</code> according
     * to an extension entry.
     * <br>No changes are made and <code>null</code> will be returned if an
     * internal error occurred. The {@link #used} marker is not set in this case.
     * Otherwise the changed element should be returned.
     * @param element   the given element for external reference
     * @param data      the given data ("data"-element)
     * @return          the changed element or null
     */
    public abstract NetElement read(NetElement element, Element data);
    
    public String getFor()
    {
        return scope;
    }
    
    /**
     * Checks whether the extension has been explicitly declared for the given context.
     * @param context   the context to search in
     * @return          <code>true</code> if yes; <code>false</code> otherwise
     */
    protected boolean isFor(String context)
    {
        if(scope == null)
            return false;
        // The scope is a comma-separated list. Tokens are not trimmed, so "node, edge" does not
        // match "edge".
        StringTokenizer st = new StringTokenizer(scope, ",");
        while(st.hasMoreTokens())
        {
            if(context.equalsIgnoreCase(st.nextToken()))
                return true;
        }
        return false;
    }
    
    public void setFor(String scope)
    {
        this.scope = scope;
    }
    
    /**
     * For example, {"node","edge"} gives "node,edge". An empty array leaves the scope unchanged.
     */
    public void setFor(String[] scopes)
    {
        StringBuffer values = new StringBuffer();
        if(scopes.length>0)
        {
            values.append(scopes[0]);
            for(int i=1; i<scopes.length; ++i)
                values.append(","+scopes[i]);
            scope = values.toString();
        }
        else
            return;
    }
    
    /**
     * This rounds to two decimal places, e.g. 1.236 gives 1.24.
     */
    protected double round(double value)
    {
        return Math.round((value*100.0))/100.0;
    }
    
    /**
     * Checks if the given object represents an extension with the same ID.
     * @param o     the object to check
     * @return      <code>true</code> if the object is an extension with the same
     *              ID so it represents the same extension, <code>false</code>
     *              otherwise
     */
    public boolean equals(Object o)
    {
        // Identity is based on the id alone.
        if(o instanceof AbstractExtension)
            if(((AbstractExtension)o).getId().equals(getId()))
                return true;
        return false;
    }
    
    public String toString()
    {
        if(id!=null)
            return id;
        return super.toString();
    }
}
