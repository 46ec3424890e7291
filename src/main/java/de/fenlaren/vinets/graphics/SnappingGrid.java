package de.fenlaren.vinets.graphics;

import de.fenlaren.vinets.control.GraphApplication;
import de.fenlaren.vinets.control.View;
import de.fenlaren.vinets.geometry.NetElementGeometry;
import de.fenlaren.vinets.structure.Graph;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

/**
 * 
 * <p/>
 * Each Graph has a geometry object that stores xGrid, yGrid.<BR>  
 * A SnappingGrid reads and writes its distances through the geometry
 * object of the graph it was created for.
 * 
 */
public class SnappingGrid extends Grid {
	private NetElementGeometry geom;
	
	/**
	 * Constructs a snapping grid with the grid snap definitions registered
	 * in geometry object g for this graph 
	 */
	public SnappingGrid(Graph g) {
		// The distances are read from the graph's geometry. Snapping is enabled only if the graph
		// has it on and the preference grid.scaling-enabled is true.
		super(0, 0);
		geom = g.getGeometry();
		xDist = geom.getXGrid();
		yDist = geom.getYGrid();
		enabled = geom.isGridSnappingOn() &&
		GraphApplication.getInstance().getPrefs().getBooleanValue("grid.scaling-enabled");
		this.setColor(Color.YELLOW);
	}

	/**
	 * Constructs a snapping grid with the given distances and turns
	 * grid snapping on for the graph.
	 * @param xDist snapping distance for x coordinate
	 * @param yDist snapping distance for y coordinate
	 */
	public SnappingGrid(Graph g, double xDist, double yDist) {
		// This constructor writes the distances to the graph's geometry and switches snapping on
		// there.
		super(xDist, yDist);
		geom = g.getGeometry();
		geom.setXGrid(xDist);
		geom.setYGrid(yDist);
		geom.setGridSnappingOn(true);
		this.setColor(Color.YELLOW);
	}
	
	/**
	 * Writes through to the geometry so the graph keeps the current distance.
	 */
	public void setXDistance(double newGridDist) {
		xDist = newGridDist;
		geom.setXGrid(xDist);
	}

	public void setYDistance(double newGridDist) {
		yDist= newGridDist;
		geom.setYGrid(yDist);
	}
	
	/**
	 * Draws the grid lines scaled by the given transform.
	 * @see Drawable#draw(View, AffineTransform)
	 */
    public void draw(View canvas, AffineTransform ot) {
    	if (!enabled)
    		return;
    	
    	// Draws on the view's own graphics, not on a copy, so the color set here stays in effect
    	// afterwards.
    	Graphics2D g2 = canvas.getGraphics2D();
    	g2.setColor(color);
    	double width = canvas.getViewSize().getWidth();
    	double height = canvas.getViewSize().getHeight();
		
        // A positive distance is required; zero or a negative value would never reach the width
        // and the loop would not end.
        if (xDist > 0) {
            double x = 0,
                   unscaled =  xDist;
            while (x < width) {
                // Lines are at multiples of xDist scaled by the transform's x scale, and
                // translation is ignored. For example, xDist 10 at scale 2 gives lines at 20, 40
                // and so on. The loop stops after drawing the first line at or beyond the width.
                x = unscaled * ot.getScaleX();
                g2.drawLine((int)x, 0, (int)x, (int)height);
                unscaled += xDist;
            }
        }
        
        if (yDist > 0) {
            double y = 0,
            	   unscaled =  yDist;
            while (y < height) {
                y = unscaled * ot.getScaleY();
                g2.drawLine(0, (int)y, (int)width, (int)y);
                unscaled += yDist;
            }
        }
        
    }
}
