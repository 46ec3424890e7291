/*
 * Appends the definition element of each extension known to the ExtensionHandler that reports
 * itself as used.
 */
package de.fenlaren.vinets.io.graphml.writehandler;

import de.fenlaren.vinets.io.graphml.ExtensionHandler;
import de.fenlaren.vinets.io.graphml.WriteHandler;
import de.fenlaren.vinets.io.graphml.extensions.Extension;
import de.fenlaren.vinets.structure.NetElement;

import java.util.Iterator;

import org.jdom.Element;

/**
 * Writes the definitions of all used extensions into the given xml-Element.
 */
public class KeyWriteHandler implements WriteHandler {

	public boolean writeNetElement(NetElement netElement, Element newGraphML) {

		Iterator it = ExtensionHandler.getInstance()
				.getExtensionDefinitionElements();

		// Only a null iterator yields false; an empty one, or one with no used extensions, still
		// returns true.
		if (it == null)
			return false;

		while (it.hasNext()) {

			Extension extension = (Extension) it.next();

			if (extension.isUsed()) {
				newGraphML.addContent(extension.getDefinition());
			}
		}

		return true;
	}
}
