package de.fenlaren.vinets.io.graphml;

import de.fenlaren.vinets.io.GraphReader;
import de.fenlaren.vinets.io.graphml.definitions.GraphMLElement;
import de.fenlaren.vinets.io.graphml.definitions.GraphMLElementFactory;
import de.fenlaren.vinets.structure.Graph;
import de.fenlaren.vinets.structure.NetElement;

import java.io.File;
import java.io.IOException;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * this reader provides the ability to read graphs from a GraphML
 * file
 */
public class GraphMLReader extends GraphMLHandler implements GraphReader
{
    /**
     * returns the graph
     *
     * @return read graph
     */
    public Graph readGraph(String filename)
        throws JDOMException, IOException
    {

        /*
         * create jdom model from parsed document
         */
        SAXBuilder worker = new SAXBuilder(false);
        // do not resolve external entities or load external DTDs
        worker.setFeature("http://xml.org/sax/features/external-general-entities", false);
        worker.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        worker.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        Document doc = worker.build(new File(filename));

        Element rootE = doc.getRootElement();
        if (rootE == null)
        {
            return null;
        }

        // The factory picks the element type from the root element. Its read handler builds the
        // whole graph, starting with no parent.
        GraphMLElement rootGMLE = GraphMLElementFactory.createGraphMLElement(
            rootE);

        NetElement g = rootGMLE.getReadHandler().readElement(null, rootE);

        // Null if the root does not yield a Graph, as with a missing root; callers must check for
        // it.
        return ((g instanceof Graph) ? (Graph) g : null);
    }
}
