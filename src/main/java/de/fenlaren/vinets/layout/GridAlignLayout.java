/*
 * Moves each node to the nearest point of a rectangular grid, rounding its x and y separately to a
 * multiple of the configured spacing. queryConfigurationOptions registers the two spacing options
 * under the same keys that execute later reads from the Parameter.
 */
package de.fenlaren.vinets.layout;

import de.fenlaren.vinets.algorithm.Algorithm;
import de.fenlaren.vinets.algorithm.Configurable;
import de.fenlaren.vinets.algorithm.Configurator;
import de.fenlaren.vinets.algorithm.Parameter;
import de.fenlaren.vinets.geometry.NetElementGeometry;
import de.fenlaren.vinets.structure.Graph;
import de.fenlaren.vinets.structure.Node;

import java.util.Iterator;

/**
 * This algorithm aligns nodes to grid points.
 *
 */
public class GridAlignLayout implements Algorithm, Configurable{

    /**
     * These keys link the options registered in queryConfigurationOptions to the lookups in
     * execute, so both places must use the same strings.
     */
    private static final String X_DISTANCE = "X_DISTANCE";
    private static final String Y_DISTANCE = "Y_DISTANCE";

    /**
     * @see de.fenlaren.vinets.algorithm.Algorithm#getHint()
     */
    public String getHint() {
	return "Aligns the nodes to virtual grid points.";
    }

    /**
     * @see de.fenlaren.vinets.algorithm.Algorithm#getName()
     */
    public String getName() {
	return "Grid Layout";
    }

    /**
     * @see de.fenlaren.vinets.algorithm.Algorithm#accept(Parameter)
     */
    public boolean accept(Parameter parameter) {
	// execute calls getGraph() without a null check, so this test must pass before execute runs.
	if (parameter.getGraph() == null) {
	    parameter.setMessage("The Graph is null");
	    return false;
	}
	return true;
    }

    /**
     * @see de.fenlaren.vinets.algorithm.Algorithm#execute(Parameter)
     */
    public Parameter execute(Parameter parameter) {
    double xDistance = parameter.getDoubleProperty(X_DISTANCE);
    double yDistance = parameter.getDoubleProperty(Y_DISTANCE);
    Iterator nodes = parameter.getGraph().nodes();
    while (nodes.hasNext()){
	Node node =(Node)nodes.next();
	NetElementGeometry nodegeo = node.getGeometry();
	// Math.round rounds halves up; with spacing 100, x = 237 gives 2.37, which rounds to 2 and
	// becomes 200, while x = 250 gives 2.5 and becomes 300.
	nodegeo.setX(Math.round(nodegeo.getX()/xDistance)*xDistance);
	nodegeo.setY(Math.round(nodegeo.getY()/yDistance)*yDistance);
    }
    
	return parameter;
    }
    
    /**
     * @see de.fenlaren.vinets.algorithm.Configurable#queryConfigurationOptions(Configurator, Graph)
     */
    public Parameter queryConfigurationOptions(Configurator c, Graph g) {
	c.addDoubleOption( X_DISTANCE, new Double(100), new Double(10),
			   new Double(500), "x-Grid", "Distance of vertical grid lines." );
	c.addDoubleOption( Y_DISTANCE, new Double(100), new Double(10),
			   new Double(500), "y-Grid", "Distance of horizontal grid lines." );
	return c.getParameterObject();
    }
}
