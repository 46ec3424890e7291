package de.fenlaren.vinets.layout;

import de.fenlaren.vinets.algorithm.Algorithm;
import de.fenlaren.vinets.algorithm.Parameter;
import de.fenlaren.vinets.geometry.NetElementGeometry;
import de.fenlaren.vinets.structure.Graph;
import de.fenlaren.vinets.structure.Node;

import java.awt.geom.Point2D;
import java.util.Iterator;

/**
 * Layout<br>
 *  
 * This class provides an algorithm for arranging the 
 * nodes of a graph on a circle.
 */
public class CircularLayout implements Algorithm {


	/**
	* Implements the Algorithm interface
	*/
	public Parameter execute(Parameter P) {
	    // Set the Graph Object from the parameter object P into local
	    // variables:
	    Graph G = P.getGraph();
	    NetElementGeometry NEgeo;
	    Point2D.Double center = new Point2D.Double();
	    double defaultRadius;
	    double initialRadius;
	    double SCALE_RADIUS = .8;
	    double angle,angleStep;
        
        // The algorithms works with fixed Values for the Radius:
	    double width = 1000.0;
	    double height = 1000.0;
	    // The fixed 1000 x 1000 area gives centre (500, 500) and radius 1000/2*0.8 = 400, whatever
	    // the graph's own size.
	    defaultRadius = width;
            if (width <= height) 
        	defaultRadius = height;
        
            // Set center of the Circle:
        center.setLocation(width / 2, 
                           height / 2);

        initialRadius = defaultRadius / 2.0;
        initialRadius *= SCALE_RADIUS; 
        
        // With zero nodes the double division gives Infinity rather than throwing, and the loop
        // below never runs.
        angleStep = Math.PI * 2.0 / G.countNodes();
        angle = 0;
	    // Place each node on the circle
            for (Iterator nodes = G.nodes(); nodes.hasNext();) {
	      NEgeo = ((Node)nodes.next()).getGeometry();
	      NEgeo.setX(center.getX() + Math.cos(angle) * initialRadius);
	      NEgeo.setY(center.getY() + Math.sin(angle) * initialRadius);
	      angle+=angleStep;
	    }

	    // Tools.countCrossings throws on HyperGraphs, and accept() does not reject them, so the
	    // message is only set otherwise.
	    if (!G.isHyperGraph())
	        P.setMessage("Random Circular Layout completed with "+
				     Tools.countCrossings ( G ) + " crossings.");

	    return P;
	}

	/**
	* Implements the Algorithm interface
	*/
	public String getHint() {
	    return "The nodes are placed along a virtual cycle.";
	}

	/**
	* Implements the Algorithm interface
	*/
	public String getName() {
		return "Circular Layout";
	}

	/**
	* Implements the Algorithm interface
	*/
	public boolean accept(Parameter P) {
	    // Test whether the Graph exists
	    if (P.getGraph() == null) {
			P.setMessage("Graph is null!");
			return false;
	    }
	    return true;

	}
}
