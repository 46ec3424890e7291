package de.fenlaren.vinets.io.graphml.definitions;

import de.fenlaren.vinets.io.graphml.GraphML;
import de.fenlaren.vinets.io.graphml.ReadHandler;
import de.fenlaren.vinets.io.graphml.WriteHandler;
import de.fenlaren.vinets.structure.Edge;
import de.fenlaren.vinets.structure.Graph;
import de.fenlaren.vinets.structure.HyperEdge;
import de.fenlaren.vinets.structure.NetElement;
import de.fenlaren.vinets.structure.Node;
import de.fenlaren.vinets.structure.Port;

import java.util.LinkedList;
import java.util.List;

import org.jdom.Element;

/**
 * Creates instances of GraphML elements.
 * <br><br>
 * 
 */

public class GraphMLElementFactory implements GraphML
{
    
    /**
     * Creates an GraphML element by a JDOM element.
     * @param element   the JDOM element
     * @return          the new GraphML element
     */
    public static GraphMLElement createGraphMLElement(Element element)
    {
        // The JDOM element name is passed as is; all name comparisons in the default
        // implementation ignore case.
        return createGraphMLElement(element.getName());
    }
    
    /**
     * Creates an GraphML element by an EasyNet element. Because the JDOM
     * representation of nodes (XML-Element &quot;node&quot;), ports (XML-Element
     * &quot;port&quot;, if it is a child of a node) and endpoints
     * (XML-Element &quot;endpoint&quot;, if it is a child of an edge) are
     * equal, the parent element is necessary to determine the correct XML
     * element.
     * @param element   the EasyNet element
     * @param parent    the parent element
     * @return          the matching GraphML element, or <code>null</code>
     */
    public static GraphMLElement createGraphMLElement(NetElement element, Element parent)
    {
        // Ports are excluded here so they reach the port branch below; the first matching branch
        // decides the result.
        if(element instanceof Node && !(element instanceof Port))
        {
            // A node written inside a "node" element becomes a nested "graph".
            if(parent.getName().equals(ELEMENT_NODE))
                return createGraphMLElement(ELEMENT_GRAPH);
            else
                return createGraphMLElement(ELEMENT_NODE);
        }
        else if(element instanceof Port)
        {
            // The same port maps to "port" under a node and to "endpoint" anywhere else.
            if(parent.getName().equals(ELEMENT_NODE))
                return createGraphMLElement(ELEMENT_PORT);
            else
                return createGraphMLElement(ELEMENT_ENDPOINT);
        }
        else if(element instanceof Graph)
        {
            return createGraphMLElement(ELEMENT_GRAPH);
        }
        else if(element instanceof HyperEdge)
        {
            // Edges and hyperedges are only accepted directly inside a "graph"; elsewhere they
            // fall through to null.
            if(parent.getName().equals(ELEMENT_GRAPH))
                return createGraphMLElement(ELEMENT_HYPEREDGE);
        }
        else if(element instanceof Edge)
        {
            if(parent.getName().equals(ELEMENT_GRAPH))
                return createGraphMLElement(ELEMENT_EDGE);
        }
        // The caller must handle null, which is returned for any element and parent combination
        // not matched above.
        return null;
    }
    
    /**
     * Creates an GraphML element by its name.
     * @param name  the name of the XML element
     * @return      the new GraphML element
     */
    public static GraphMLElement createGraphMLElement(String name)
    {
        // The name is not checked against the GraphML names; any string gives an element.
        return new DefaultGraphMLElement(name);
    }
    
    // inner class
    
    /**
     * The default implementation.
     * 
     */
    private static class DefaultGraphMLElement implements GraphMLElement
    {
        
        private String name;
        
        private DefaultGraphMLElement(String name)
        {
            this.name = name;
        }
        
        public final Element createElement()
        {
            // The created element name is always lowercase, e.g. "Graph" gives "graph".
            return new Element(name.toLowerCase());
        }
        
        
        public boolean isGraphmlElement(Element element)
        {
            return element.getName().equalsIgnoreCase(name);
        }
        
        public List getPossibleChildren()
        {
            List list = new LinkedList();
            
            // Every element may hold "desc", and every element except "endpoint" and "key" may
            // hold "data". For example, "graphml" yields desc, data, key and graph.
            list.add(createGraphMLElement(ELEMENT_DESC));
            if(
                    !name.equalsIgnoreCase(ELEMENT_ENDPOINT)
                    &&
                    !name.equalsIgnoreCase(ELEMENT_KEY)
            )
                list.add(createGraphMLElement(ELEMENT_DATA));
            
            if(name.equalsIgnoreCase(ELEMENT_GRAPHML))
            {
                list.add(createGraphMLElement(ELEMENT_KEY));
                list.add(createGraphMLElement(ELEMENT_GRAPH));
            }
            else if(name.equalsIgnoreCase(ELEMENT_GRAPH))
            {
                list.add(createGraphMLElement(ELEMENT_NODE));
                list.add(createGraphMLElement(ELEMENT_EDGE));
            }
            
            return list;
        }
        
        public List dependsOn()
        {
            List list = new LinkedList();
            
            // Only "graphml" has a dependency: the "key" definitions are handled before its
            // content is written.
            if(name.equalsIgnoreCase(ELEMENT_GRAPHML))
            {
                list.add(createGraphMLElement(ELEMENT_KEY));
            }
            
            return list;
        }
        
        public ReadHandler getReadHandler()
        {
            ReadHandler handler = null;
            try
            {
                // The handler class name is derived from the element name, e.g. "graph" gives
                // ...readhandler.GraphReadHandler. On any failure the trace is printed and null is
                // returned.
                handler =
                    (ReadHandler)Class.forName(
                            "de.fenlaren.vinets.io.graphml.readhandler."
                            + getValidName() + "ReadHandler").newInstance();
            }
            catch(ClassNotFoundException e)
            {
                e.printStackTrace();
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            return handler;
        }
        
        public WriteHandler getWriteHandler()
        {
            WriteHandler handler = null;
            try
            {
                handler =
                    (WriteHandler)Class.forName(
                            "de.fenlaren.vinets.io.graphml.writehandler."
                            + getValidName() + "WriteHandler").newInstance();
            }
            catch(ClassNotFoundException e)
            {
                e.printStackTrace();
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            return handler;
        }
        
        public String getName()
        {
            return name;
        }
        
        /**
         * Only the first letter is upper case, e.g. "hyperedge" gives "Hyperedge". An empty name
         * throws StringIndexOutOfBoundsException.
         */
        private String getValidName()
        {
            return 
                Character.toUpperCase(
                        getName().charAt(0))+getName().substring(1).toLowerCase();
        }
        
        /**
         * Elements are equal when their names match ignoring case.
         */
        public boolean equals(Object o)
        {
            if(o instanceof GraphMLElement)
                if(getName().equalsIgnoreCase(((GraphMLElement)o).getName()))
                    return true;
            return false;
        }
        
        public String toString()
        {
            return name;
        }
    }   // inner default implementation
}
