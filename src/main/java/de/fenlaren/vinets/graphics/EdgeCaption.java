/*
 * Draws an edge caption next to its straight line in red when selected, otherwise black. The font
 * size is the caption height, and the width is measured from the text. The caption point is
 * interpolated along the line and its y is snapped to rows one caption height tall.
 */
package de.fenlaren.vinets.graphics;

import de.fenlaren.vinets.control.View;
import de.fenlaren.vinets.structure.Edge;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

public class EdgeCaption extends Caption {

  protected EdgeCaption(StraightEdgeRepresentation rep,String text) {
    super(rep,text);
  }

  protected EdgeCaption(StraightEdgeRepresentation rep) {
    super(rep);
  }
   
 
  public void draw(View v,AffineTransform t) {
    // A copy of the graphics is used so that the transform and colour changes do not leak into the
    // view; it is disposed at the end.
    Graphics2D g = (Graphics2D)v.getGraphics2D().create();
    g.transform(t);
    StraightEdgeRepresentation rep = 
      (StraightEdgeRepresentation)getHost();
    if (rep.isSelected())
      g.setColor(Color.RED);
    else
      g.setColor(Color.BLACK);

    g.setFont(new Font("Arial",Font.PLAIN,(int)getHeigth()));
    setWidth(g.getFontMetrics().stringWidth(getText()));
    Edge e = (Edge)getOwner();
    Line2D l = (Line2D)rep.getShape();  
    // For a zero-length line or coincident endpoints nothing is drawn, and X and Y keep their old
    // values.
    if (l.getP1().distance(l.getP2()) != 0.0 && 
        e.getSource().getGeometry().getPosition().
        distance(e.getTarget().getGeometry().getPosition()) != 0.0){ 	 
      double fraction;
      // The fraction weights P1, so 0.3 places the caption 70% of the way from P1 toward P2, while
      // 0.5 places it at the midpoint.
      if (e.isDirected())
        fraction = 0.3;
      else
        fraction = 0.5;
      Point2D newCaptionPos = calculateCaptionPosition(l,fraction) ;
      this.setX(newCaptionPos.getX());
      this.setY(newCaptionPos.getY());
      
      g.drawString(getText(),(float)getX(),(float)getY());
    }
    g.dispose();
  }
 
  /**
   * Snaps y down to a multiple of the caption height: y 37 with height 10 gives 30. A height of
   * zero or less leaves y unchanged.
   */
  private double alignYToRows(double yStartPoint) {
    double h = this.getHeigth();
    if (h > 0)
      return Math.floor(yStartPoint / h) * h;
    else
      return yStartPoint;
  }
 
  private Point2D calculateCaptionPosition(Line2D line,double betweenStartAndEndPoint) {
    if (betweenStartAndEndPoint < 0 || betweenStartAndEndPoint > 1)
      throw new IllegalArgumentException("argument t has to be between 0 and 1");
    
    /* inital represents the initial start height. It needs 
     * aligning to the caption rows before further usage.
     */ 
    double inital =  betweenStartAndEndPoint*line.getY1() + 
                   (1-betweenStartAndEndPoint)*line.getY2();
    double start = 0;
    double x = 0;
    if (isVertical(line)) {
      start = alignYToRows(inital);
      x =  line.getX1();
    }
    else if (isHorizontal(line)) {
      // A horizontal caption sits exactly on the line's y, without row snapping.
      start = line.getY1();
      x = betweenStartAndEndPoint*line.getX1() + 
         (1-betweenStartAndEndPoint)*line.getX2();
    }
    else {
      start = alignYToRows(inital);
      // If snapping puts start above the line's upper end, it moves one row down. If it puts start
      // below the lower end, it moves one row up.
      if (line.getY2() < line.getY1() && start < line.getY2() || 
          line.getY1() < line.getY2() && start < line.getY1())
        start = alignYToRows(inital + getHeigth());
      else if (line.getY2() < line.getY1() && start > line.getY1() || 
          line.getY1() < line.getY2() && start > line.getY2())
        start = alignYToRows(inital - getHeigth());
      
      // Inverts the y interpolation to find x on the line at the snapped y. For the line (0,100)
      // to (100,0) with fraction 0.5: start is 50, lineratio is 50/100 = 0.5 and x is 50. Because
      // the line is ascendent, y then becomes 60.
      double lineratio = (start - line.getY2()) / (line.getY1() - line.getY2());
      x = lineratio * line.getX1() +
         (1 - lineratio) * line.getX2();
      if (isAscendent(line))
        start = start + getHeigth();
    }
  
    return new Point2D.Double(x,start);
  }
 
  public static boolean isHorizontal(Line2D line) {
    return line.getY1() == line.getY2();
  }
 
  public static boolean isVertical(Line2D line) {
    return line.getX1() == line.getX2();
  }
 
  /**
   * In screen coordinates, where y grows downward, this means the line rises from left to right.
   */
  public static boolean isAscendent(Line2D line) {
    return line.getX1() < line.getX2() && line.getY1() > line.getY2() 
      || line.getX1() > line.getX2() && line.getY1() < line.getY2();
  }

}
