/*
 * Stores the normalized text of a desc-like element in the net element's data map, using the
 * element name as the key; this only happens when the data is a HashMap.
 */
package de.fenlaren.vinets.io.graphml.readhandler;

import de.fenlaren.vinets.io.graphml.ReadHandler;
import de.fenlaren.vinets.structure.NetElement;

import java.util.HashMap;

import org.jdom.Element;

public class DescReadHandler implements ReadHandler {

	public NetElement readElement(NetElement netEl, Element element) {
		Object data = netEl.getData();
		if (data instanceof HashMap){
			((HashMap) data).put(element.getName(), element.getTextNormalize());
		}
		return netEl;
	}

}
