/*
 * Hands a data element to the ExtensionHandler, which applies it to the given net element, and
 * returns that same element so it is not counted as newly created.
 */
package de.fenlaren.vinets.io.graphml.readhandler;

import de.fenlaren.vinets.io.graphml.ExtensionHandler;
import de.fenlaren.vinets.io.graphml.ReadHandler;
import de.fenlaren.vinets.structure.NetElement;

import org.jdom.Element;

public class DataReadHandler implements ReadHandler {

	private static ExtensionHandler exthandler = ExtensionHandler.getInstance();

	public NetElement readElement(NetElement netEl, Element element) {
		exthandler.readExtension(netEl, element);
		return netEl;
	}

}
