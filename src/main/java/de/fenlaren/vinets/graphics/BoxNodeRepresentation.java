package de.fenlaren.vinets.graphics;

import de.fenlaren.vinets.geometry.NetElementGeometry;
import de.fenlaren.vinets.structure.Node;

import java.awt.Shape;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RectangularShape;

/**
 * Represents the graphical representation of a {@link Node} object.
 */
public class BoxNodeRepresentation extends NodeRepresentation {
    
    /**
     * Creates a new BoxNodeRepresentation object with the reference
     * to the given Node object.
     *
     * @param owner the Node object to be represented.
     */
    public BoxNodeRepresentation(Node owner) {
        super(owner);
    }
    
    /**
     * Returns the geometry as shape.
     *
     * @return the shape to the geometry.
     */
    public Shape getShape() {
        NetElementGeometry geom = owner.getGeometry();
        return new Rectangle2D.Double(geom.getX(), geom.getY(),
                                      geom.getWidth(), geom.getHeight());
    }
    
// ============== IConnectible implementation ==============        
    /**
     * Returns the connection point according to the given point.
     * In this case, that is the center of the side of the box that faces
     * the given point.
     *
     * @param point the point to determine the connector point.
     * @return the connector point corresponding to the given point.
     */
    public Point2D getConnectorPoint(Point2D point) {
        RectangularShape r = (RectangularShape)getShape();
        
        double w = r.getWidth();
        double h = r.getHeight();
        
        double x = point.getX() - r.getCenterX();
        
        // These are the box's two diagonals through its center, with slopes ±h/w, evaluated at the
        // point's x. A zero width makes the slope non-finite.
        double upperLine = r.getCenterY() -  (h/w) * x;
        double lowerLine = r.getCenterY() +  (h/w) * x;
                
        Point2D.Double connector = new Point2D.Double();
        
        // Above both diagonals means the top side, since y grows downward. Example: a 100x50 box
        // centered at (50,25) and the point (150,30) give lines at -25 and 75. The point lies
        // between them with x>0, so the connector is (100,25).
        if ((point.getY() < upperLine) &&
            (point.getY() < lowerLine)) {
            connector.x = r.getCenterX();
            connector.y = r.getMinY();
        } else if ((point.getY() > upperLine) &&
            (point.getY() > lowerLine)) {
            connector.x = r.getCenterX();
            connector.y = r.getMaxY();
        } else if (x < 0) {
            connector.x = r.getMinX();
            connector.y = r.getCenterY();
        } else {
            connector.x = r.getMaxX();
            connector.y = r.getCenterY();
        }
        return connector;
        
   }

    /**
     * Checks whether a point lies in the area around a BoxNodeRepresentation,
     * where a users interpretes that she want to create a port. 
     * The area is near the border to differ between naming the boxnodereresentation
     * and creating a new port.                                  
     *                              
     * @param position the point to check
     *          
     * @return true, if the point lies in the port creation area
     */
    public boolean isPortCreationArea (Point2D position) {
                        
           //Linien um die boxnode representation
           Rectangle2D ownsize = this.getBounds2D();                     
           // The outer frame extends 5 units beyond the bounds and the inner frame 5 units inside.
           // The port zone is the 10-unit band between them.
           Rectangle2D outerFrame = new Rectangle2D.Double(
                                        ownsize.getX()  - 5.0,
                                        ownsize.getY()  - 5.0, 
                                        ownsize.getWidth() + 10.0, 
                                        ownsize.getHeight() + 10.0);
           // For boxes narrower or lower than 10, the inner rectangle is empty and contains
           // nothing, so the whole outer frame counts.
           Rectangle2D innerFrame = new Rectangle2D.Double(
                                        ownsize.getX() + 5.0,
                                        ownsize.getY() + 5.0, 
                                        ownsize.getWidth() - 10.0, 
                                        ownsize.getHeight() - 10.0);
        
       //check ob der punkt in einem der beiden bereiche liegt 
       return (outerFrame.contains(position) && !innerFrame.contains(position));    
    }
}
