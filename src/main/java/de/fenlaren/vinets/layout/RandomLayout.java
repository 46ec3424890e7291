package de.fenlaren.vinets.layout;

import de.fenlaren.vinets.algorithm.Algorithm;
import de.fenlaren.vinets.algorithm.Parameter;
import de.fenlaren.vinets.geometry.NetElementGeometry;
import de.fenlaren.vinets.structure.Graph;
import de.fenlaren.vinets.structure.Node;

import java.util.Iterator;
import java.util.Random;

/**
 *  
 * This class provides an algorithm for arranging the 
 * nodes of a graph at random positions.
 */
public class RandomLayout implements Algorithm {

    /**
     * Internal random number generator
     */
    private Random rnd = new Random();
    
    /**
     * Accepts the parameter if it contains a graph.
     *
     * @see de.fenlaren.vinets.algorithm.Algorithm#accept(de.fenlaren.vinets.algorithm.Parameter)
     */
    public boolean accept(Parameter P) {
	// Test whether the Graph exists
	if (P.getGraph() == null) {
	    P.setMessage("Graph is null!");
	    return false;
	}
	return true;
    }

    
    /**
     * Places each node at a random position inside the graph area.
     *
     * @see de.fenlaren.vinets.algorithm.Algorithm#execute(de.fenlaren.vinets.algorithm.Parameter)
     */
    public Parameter execute(Parameter P) {
	Graph G = P.getGraph();
	NetElementGeometry NEgeo;
	NetElementGeometry graphgeo = G.getGeometry();
	// Assume 80 Percent of the graph is useable
	double startx = graphgeo.getWidth()  * 0.1;
	double starty = graphgeo.getHeight() * 0.1;
	// 90 percent - 10 percent = 80 percent
	double width  = graphgeo.getWidth()  * 0.8;
	double height = graphgeo.getHeight() * 0.8;

	// rnd is kept across calls, so repeated runs give different positions.
	for (Iterator nodes = G.nodes(); nodes.hasNext();) {
	    NEgeo = ((Node)nodes.next()).getGeometry();
	    NEgeo.setX(startx + width  * rnd.nextDouble());
	    NEgeo.setY(starty + height * rnd.nextDouble());
	}
	return P;
    }
    
    /**
     * @see de.fenlaren.vinets.algorithm.Algorithm#getHint()
     */
    public String getHint() {
	return "Place the nodes at random positions.";
    }
    
    /**
     * @see de.fenlaren.vinets.algorithm.Algorithm#getName()
     */
    public String getName() {
	return "Random Layout";
    }


}
