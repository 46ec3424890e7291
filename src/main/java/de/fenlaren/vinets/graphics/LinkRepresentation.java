package de.fenlaren.vinets.graphics;

import de.fenlaren.vinets.structure.Link;

import java.awt.Polygon;
import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

/**
 * Basic graphical representation of an undirected link or an edge.
 */
public abstract class LinkRepresentation extends NetElementRepresentation {

    public LinkRepresentation(Link owner) {
        super(owner);
    }

    /**
     * Create a graphical representation for an edge direction.
     */
    protected static Shape createArrow (Point2D point, Point2D previous) {

        // The tip is at point, with the base 10 px back toward previous and 5 px to each side.
        // Point and previous must differ, or l is 0. Example: point (100,0) and previous (0,0)
        // give corners (90,5) and (90,-5).
        Polygon arrp = new Polygon();
        arrp.addPoint((int)point.getX(), (int)point.getY());

        double d_x = point.getX() - previous.getX();
        double d_y = point.getY() - previous.getY();

        double l = Math.sqrt(d_x * d_x + d_y * d_y);

        // construct vector perpendicular to the edge vector

        double base_x = point.getX() - 10* d_x/l;
        double base_y = point.getY() - 10* d_y/l;

        double x1 = base_x + 0.5 * (base_y - point.getY());
        double y1 = base_y - 0.5 * (base_x - point.getX());

        double x2 = base_x - 0.5 * (base_y - point.getY());
        double y2 = base_y + 0.5 * (base_x - point.getX());

        arrp.addPoint((int)x1, (int)y1);
        arrp.addPoint((int)x2, (int)y2);

        return arrp;
    }


    /**
     * Calculate a polygon surrounding the specified line,
     * representing the "hit area" of the given line.
     */
    protected static Shape calculateHitAreaForLine (Line2D shape) {

        // Coordinates are truncated to int. The band extends 10 px on each side of the line.
        Polygon hitarea = new Polygon();

        int x1 = (int)shape.getX1();
        int x2 = (int)shape.getX2();
        int y1 = (int)shape.getY1();
        int y2 = (int)shape.getY2();

        // roughly dispatch between horizontal and vertical
        if(Math.max(x1,x2)-Math.min(x1,x2) > Math.max(y1,y2)-Math.min(y1,y2)) {
            // horizontal line, build a horizontal rectangle
            hitarea.addPoint(x1, y1-10);
            // A mostly horizontal line gets vertical offsets, which keeps the band from collapsing
            // to zero width.
            hitarea.addPoint(x2, y2-10);
            hitarea.addPoint(x2, y2+10);
            hitarea.addPoint(x1, y1+10);
        }
        else {
            // near vertical or |_|-Line, build a vertical rectangle
            hitarea.addPoint(x1-10, y1);
            hitarea.addPoint(x1+10, y1);
            hitarea.addPoint(x2+10, y2);
            hitarea.addPoint(x2-10, y2);
        }
        return hitarea;
    }

}
