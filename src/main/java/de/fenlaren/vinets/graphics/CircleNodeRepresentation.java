package de.fenlaren.vinets.graphics;

import de.fenlaren.vinets.geometry.NetElementGeometry;
import de.fenlaren.vinets.structure.Node;

import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.awt.geom.RectangularShape;

/**
 * Represents the graphical representation of a {@link Node} object.
 */
public class CircleNodeRepresentation extends NodeRepresentation {
    
    /**
     * Creates a new CircleNodeRepresentation object with the reference
     * to the given Node object.
     *
     * @param owner the Node object to be represented.
     */
    public CircleNodeRepresentation(Node owner) {
        super(owner);
    }
    
    /**
     * Returns the geometry as shape.
     *
     * @return the shape to the geometry.
     */
    public Shape getShape() {
        NetElementGeometry geom = owner.getGeometry();
        return new Ellipse2D.Double(geom.getX(), geom.getY(),
                                    geom.getWidth(), geom.getHeight());
    }
    
// ============== IConnectible implementation ==============        
    /**
     * Returns the connection point according to the given point.
     * In this case, that is the point on the circle's border in the
     * direction of the given point.
     *
     * @param refPoint the point to determine the connector point.
     * @return the connector point to the given point.
     */
    public Point2D getConnectorPoint(Point2D refPoint) {
        // The radius is taken as half the width. The height is not consulted.
        RectangularShape circle = (RectangularShape) getShape();
        
        double cx = circle.getCenterX();
        double cy = circle.getCenterY();
    
        // X- und Y-Koordinatendifferenzen zum Referenzpunkt
        double dx = refPoint.getX() - cx;
        double dy = refPoint.getY() - cy;
    
        // Die Strecke ist die 2-Norm der Differenzen
        double distanceToRefPoint = Math.sqrt(dx * dx + dy * dy);
    
        // Die Streckenkorrektur bezieht sich auf die
        // Norm der Differenzen zwischen der Mitte des Kreises bis zu 
        // dessen Umfang in x-Richtung, welche gleichzeitig dessen Radius darstellt.
        double distanceCorrection = circle.getWidth() / 2
                                  / distanceToRefPoint;
    
        // Korrigier die Streckendifferenz zum Mittelpunkt
        dx *= distanceCorrection;
        dy *= distanceCorrection;

        // Example: center (50,50), width 40, refPoint (110,130) give distance 100 and factor 0.2,
        // so the connector is (62,66). A refPoint at the center gives distance 0 and a NaN result.
        return new Point2D.Double(cx + dx, cy + dy);    
   }
}
