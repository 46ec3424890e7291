package de.fenlaren.vinets.control.popup;

import de.fenlaren.vinets.geometry.NetElementGeometry;

/**
 * Aligns the horizontal position of a selection of at least two nodes.
 */
public class NodeAlignVerticalAction extends NodeAlignAction {

    /**
     * @return Descriptin of the action.
     */
    public String getDescription() {
        return "Align nodes vertically";
    }
    
    /**
     * Get the coordinate out of the <code>NetElementGeometry</code>,
     * the x-coordinate for this class.
     * 
     * @param geometry element's geometry.
     * 
     * @return horizontal coordinate.
     */
    @Override
    protected double getCoordinate(NetElementGeometry geometry) {
        // Aligning vertically puts the nodes on one vertical line, so the x coordinate is the one
        // made equal.
        return geometry.getX();
    }
    
    /**
     * Set the coordinate of the <code>NetElementGeometry</code>,
     * the x-coordinate for this class.
     * 
     * @param geometry element's geometry.
     * @param coordinate the new horizontal coordinate of the element's
     *        geometry.
     */
    @Override
    protected void setCoordinate(NetElementGeometry geometry,
            double coordinate) {
        geometry.setX(coordinate);
    }

}
