package de.fenlaren.vinets.control.popup;

import de.fenlaren.vinets.geometry.NetElementGeometry;

/**
 * Aligns the vertical position of a selection of at least two nodes.
 */
public class NodeAlignHorizontalAction extends NodeAlignAction {

    /**
     * @return Descriptin of the action.
     */
    public String getDescription() {
        return "Align nodes horizontally";
    }
    
    /**
     * Get the coordinate out of the <code>NetElementGeometry</code>,
     * the y-coordinate for this class.
     * 
     * @param geometry element's geometry.
     * 
     * @return vertical coordinate.
     */
    @Override
    protected double getCoordinate(NetElementGeometry geometry) {
        // Aligning horizontally puts the nodes on one horizontal line, so the y coordinate is the
        // one made equal.
        return geometry.getY();
    }
    
    /**
     * Set the coordinate of the <code>NetElementGeometry</code>,
     * the y-coordinate for this class.
     * 
     * @param geometry element's geometry.
     * @param coordinate the new vertical coordinate of the element's geometry.
     */
    @Override
    protected void setCoordinate(NetElementGeometry geometry,
            double coordinate) {
        geometry.setY(coordinate);
    }

}
