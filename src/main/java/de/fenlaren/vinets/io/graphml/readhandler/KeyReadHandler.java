/*
 * Passes a key element to the ExtensionHandler as an extension definition, and returns the given
 * element unchanged.
 */
package de.fenlaren.vinets.io.graphml.readhandler;

import de.fenlaren.vinets.io.graphml.ExtensionHandler;
import de.fenlaren.vinets.io.graphml.ReadHandler;
import de.fenlaren.vinets.structure.NetElement;

import org.jdom.Element;

public class KeyReadHandler implements ReadHandler {

	public NetElement readElement(NetElement netEl, Element element) {
		ExtensionHandler.getInstance().setExtensionDefintionElements(element);
		return netEl;
	}

}
