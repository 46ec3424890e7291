/*
 * Writes a desc element holding the text stored under the desc key of a NetElement's HashMap data.
 */
package de.fenlaren.vinets.io.graphml.writehandler;

import de.fenlaren.vinets.io.graphml.GraphML;
import de.fenlaren.vinets.io.graphml.WriteHandler;
import de.fenlaren.vinets.structure.NetElement;

import java.util.HashMap;

import org.jdom.Element;

public class DescWriteHandler implements WriteHandler {

	public boolean writeNetElement(NetElement netElement, Element parent) {

		if (netElement.getData() != null
				&& netElement.getData() instanceof HashMap) {

			String s = (String) ((HashMap) netElement.getData())
					.get(GraphML.ELEMENT_DESC);
			Element e = new Element(GraphML.ELEMENT_DESC);
			if (s != null) {
				e.setText(s);
				parent.addContent(e);
				return true;
			}
		}
		// Reached for null or non-HashMap data and for a missing desc entry; nothing is added to
		// the parent.
		return false;
	}
}
