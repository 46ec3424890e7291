/*
 * Writes a NetElement's data tags into the parent element by delegating entirely to the shared
 * ExtensionHandler instance and passing on its result.
 */
package de.fenlaren.vinets.io.graphml.writehandler;

import de.fenlaren.vinets.io.graphml.ExtensionHandler;
import de.fenlaren.vinets.io.graphml.WriteHandler;
import de.fenlaren.vinets.structure.NetElement;

import org.jdom.Element;

public class DataWriteHandler implements WriteHandler {

	public boolean writeNetElement(NetElement netElement, Element parent) {

		return ExtensionHandler.getInstance().writeExtensions(netElement,
				parent);
	}
}
