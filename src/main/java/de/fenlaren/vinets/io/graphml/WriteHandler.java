package de.fenlaren.vinets.io.graphml;

import de.fenlaren.vinets.structure.NetElement;

import org.jdom.Element;

/**
 * Handler for the write of GraphMLElements
 *
 */
public interface WriteHandler
{
    /**
     * write the NetElements to the handled Element
     *
     */
    public boolean writeNetElement(NetElement e, Element el);
}
