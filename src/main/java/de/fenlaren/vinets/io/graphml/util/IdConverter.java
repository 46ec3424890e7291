package de.fenlaren.vinets.io.graphml.util;

import de.fenlaren.vinets.io.graphml.GraphML;
import de.fenlaren.vinets.structure.Edge;
import de.fenlaren.vinets.structure.Graph;
import de.fenlaren.vinets.structure.HyperEdge;
import de.fenlaren.vinets.structure.NetElement;
import de.fenlaren.vinets.structure.Node;
import de.fenlaren.vinets.structure.Port;

import org.jdom.Element;

/**
 * <h3>Description</h3>
 * <br>
 * Provides methods to convert ObjectIds to other Ids. Some tools which create
 * XML-files with the help of the API need new Ids. The IdConverter creates for
 * each type of NetElement instances a new Id.
 */
public class IdConverter {

	/**
	 * Converts the NetElement's id to an unique string-id, which can be stored
	 * in a XML-file.
	 * 
	 * 
	 * Node Id:n<br>
	 * Port Id:p<br>
	 * Edge Id:e<br>
	 * HyperEdge Id:h<br>
	 * Graph Id:g<br>
	 * 
	 * @param o
	 *            The object which id has to be converted.
	 * @param e
	 *            The object's responding XML-Element.
	 * @return The Object's id or null.
	 */
	public static String convertIdOf(NetElement o, Element e) {
		// The prefix letter marks the element type so that ids of different types cannot collide
		// in the XML file.
		StringBuffer buffer = new StringBuffer();

		// A Graph counts as a graph only when written as a graph element. Otherwise it falls
		// through to the later checks and gets "n" if it is also a Node, or null if it matches
		// none.
		if (o instanceof Graph && e.getName().equals(GraphML.ELEMENT_GRAPH))
			buffer.append("g");
		else if (o instanceof Node && !(o instanceof Port))
			buffer.append("n");
		else if (o instanceof Port)
			buffer.append("p");
		else if (o instanceof Edge)
			buffer.append("e");
		else if (o instanceof HyperEdge)
			buffer.append("h");
		else
			return null;

		// Drops the first two characters of the id's string form and puts the one-letter prefix in
		// their place. A string shorter than two characters throws
		// StringIndexOutOfBoundsException.
		buffer.append(o.getID().toString().substring(2));

		return buffer.toString();
	}
}
