package de.fenlaren.vinets.io.graphml;

import de.fenlaren.vinets.structure.NetElement;

import org.jdom.Element;

/**
 * Handler for the reading of GraphMLElements
 *
 */
public interface ReadHandler
{
    /**
     * read the handled element
     *
     * @param parent parent
     * @param el     the element (JDOM) to interpret
     */
    public NetElement readElement(NetElement parent, Element el);
}
