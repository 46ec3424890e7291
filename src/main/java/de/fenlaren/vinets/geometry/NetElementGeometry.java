package de.fenlaren.vinets.geometry;

import de.fenlaren.vinets.structure.NetElement;

import java.awt.geom.AffineTransform;
import java.awt.geom.Dimension2D;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.io.Serializable;

/**
 * Represents the geometric properties of a NetElement. These properties are
 * the position (getX() and getY()) and the size (getWidth() and getHeight()).
 * The nesting hierarchy of Graphs causes a recursive nesting of
 * NetElementGeometry objects. To support this nesting the attributes
 * getX(), getY(), getWidth() and getHeight() are given as fractions of the
 * host NetElement's geometry properties.<br>
 * Methods to transform between global and local coordinates:
 *      getGlobalPosition(),
 *      getToGlobalTransform(),
 *      getToLocalTransform()
 */
public class NetElementGeometry implements Serializable, Cloneable {
    /** The maximum width. */
    public static final double MAX_X = 1000.0;
    
    /** The maximum height. */
    public static final double MAX_Y = 1000.0;
    
    /**
     * The epsilon for double comparisions. It can be assumed that no
     * geometric calculation has to be exact beyond this scale.
     */
    public static final double EPS = 0.001;
    
    /** x-coordinate */
    protected double x;
    
    /** y-coordinate */
    protected double y;

    /** width always within [0, MAX_X] */
    private double width;
    
    /** height always within [0, MAX_Y] */
    private double height;
    
    /** The owner of the geometry */
    private NetElement owner;
    
    /** Indicates, if objects should be locked to an orthogonal grid. */
    private boolean gridSnappingOn;
    
    /** The x-grid. */
    private double xGrid;
    
    /** The y-grid. */
    private double yGrid;
    
    /**
     * Constructs a new NetElementGeometry object with the given initial
     * values for the x- and y-coordinates.
     *
     * @param owner the owner of the new instance.
     * @param x the x-coordinate
     * @param y the y-coordinate
     */
    public NetElementGeometry(NetElement owner, double x, double y) {
        // The owner is required because setWidth, setHeight and the grid alignment read the
        // owner's host. Only clone() leaves it null.
        if (owner == null) {
            throw new IllegalArgumentException("The owner cannot be null!");
        }
        this.owner = owner;
        // Width and height are still 0 here, so x and y are clamped only to [0, MAX_X] and [0,
        // MAX_Y]. The size constructor may shift them later through setWidth and setHeight.
        setX(x);
        setY(y);
        
        gridSnappingOn = false;
        // Default spacing of 20. These grid values align the children of this element, not the
        // element itself.
        xGrid = 20;
        yGrid = 20;
    }
    
    /**
     * Constructs a new NetElementGeometry object with the given initial
     * values for the position and the size.
     *
     * @param owner the owner of the new instance.
     * @param x the x-coordinate
     * @param y the y-coordinate
     * @param width the width
     * @param height the height
     */
    public NetElementGeometry(NetElement owner, double x, double y,
                              double width, double height) {
        this(owner, x, y);
        // The size is set after the position, so an oversized width pushes x left: x=900 with
        // width=300 ends as x=700.
        setWidth(width);
        setHeight(height);
    }
    
    /**
     * Constructs a new NetElementGeometry object with the position set to
     * [0, 0].
     *
     * @param owner the owner of the new instance.
     */
    public NetElementGeometry(NetElement owner) {
        this(owner, 0, 0);
    }
    
    /**
     * Constructs a new NetElementGeometry with the position [0, 0] and the
     * dimension of the current host. This constructor Construct should only
     * be used by the top level representation, representation that represent
     * no Graph, or otherwise appear to be wrong.
     *
     * @param owner the owner of the new instance.
     * @param full ignored; a full size geometry is always created
     *             (width = MAX_X and height = MAX_Y).
     */
    public NetElementGeometry(NetElement owner, boolean full) {
        this(owner, 0, 0, MAX_X, MAX_Y);
    }
    
    /**
     * Constructs a new NetElementGeometry with a zero size and the given
     * initial position.
     *
     * @param owner the owner of the new instance.
     * @param position the position
     */
    public NetElementGeometry(NetElement owner, Point2D position) {
        // A zero size makes getToLocalTransform throw until a real size is set.
        this(owner, position.getX(), position.getY(), 0, 0);
    }
    
    /**
     * Constructs a new NetElementGeometry with with the given initial
     * position and size.
     *
     * @param owner the owner of the new instance.
     * @param position the position
     * @param size the size
     */
    public NetElementGeometry(NetElement owner, Point2D position,
                              Dimension2D size) {
        this(owner, position.getX(), position.getY(),
                     size.getWidth(), size.getHeight());
    }
    
    /**
     * Sets the x-coordinate of this NetElementGeometry object. If <code>x</code>
     * is less than zero, only zero will be set. If <code>x</code> plus the
     * width is greater than <code>MAX_X</code>, only <code>MAX_X</code>
     * minus the width will be set.
     *
     * @param x the x-coordinate to set.
     */
    public void setX(double x) {
        // Clamps to [0, MAX_X - width] before grid alignment. With width 200, an x of 950 becomes
        // 800.
        if (x < 0) {
            x = 0;
        } else {
            if ((x + width) > MAX_X) {
                x = MAX_X - width;
            }
        }
        // With host snapping on, the value is floored to the host's grid, so a grid of 20 turns 47
        // into 40. Without snapping it is rounded to a multiple of EPS.
        this.x = alignToXgrid(x);        
    }
    
    /**
     * Gets the x-coordinate.
     *
     * @return the x-coordinate.
     */
    public double getX() {
        return x;
    }
    
    /**
     * Sets the y-coordinate. If <code>y</code> is less than zero, only
     * zero will be set. If <code>y</code> plus the height is greater than
     * <code>MAX_Y</code>, only <code>MAX_Y</code> minus the height will be set.
     *
     * @param y the y-coordinate to set.
     */
    public void setY(double y) {
        if (y < 0) {
            y = 0;
        } else {
            if ((y + height) > MAX_Y) {
                y = MAX_Y - height;
            }
        }
        this.y = alignToYgrid(y);        
    }
    
    /**
     * Gets the y-coordinate.
     *
     * @return the y-coordinate.
     */
    public double getY() {
        return y;
    }
    
    /**
     * Sets the position.
     *
     * @param position the position to set.
     */
    public void setPosition(Point2D position) {
        setX(position.getX());
        setY(position.getY());
    }
    
    /**
     * Gets the position.
     *
     * @return the position.
     */
    public Point2D getPosition() {
        return new Point2D.Double(x, y);
    }
    
    /**
     * Sets the width.
     *
     * @param width the width to set.
     */
    public void setWidth(double width) {
        //Breite darf nicht kleiner werden, als die Breite im Grid
        if (owner.getHost() != null) {
            // This call cannot throw IllegalStateException because the host was just checked to be
            // non-null.
            NetElementGeometry geom =  getHostGeometry();
            // When the host snaps, the width never drops below one grid cell, even for negative
            // input.
            if ((geom != null && geom.gridSnappingOn) &&
                ( width < geom.xGrid)) { //@TODO Problematisch bei Transformationen
                width = geom.xGrid;
            } 
        }
            
        //Setze Breite
        if (width < 0) {
            width = 0;
        } else {
            if (width > MAX_X) {
                width = MAX_X;
            }
        }
        //Wenn zu setzende Breite die linke Seite des Objekts nach rechts
        //aus dem Graph heraus schieben wuerde, dann bewege das Objekt
        //so dass der rechte Rand gleich der maximalen Breite ist
        if ((x + width) > MAX_X) {
            // Keeps the right edge at or below MAX_X. x is assigned directly here and is not
            // realigned to the grid.
            x = (MAX_X - width);
        }
        
        // Flooring a width that is already at least xGrid keeps it at least xGrid. A width of 35
        // with a grid of 20 becomes 20.
        this.width = alignToXgrid(width);
    }
    
    /**
     * Gets the width.
     *
     * @return the width.
     */
    public double getWidth() {
        return width;
    }
    
    /**
     * Sets the height.
     *
     * @param height the height to set.
     */
    public void setHeight(double height) {
        //Hoehe darf nicht kleiner werden, als die hoehe im Grid
        if (owner.getHost() != null) {
            NetElementGeometry geom =  getHostGeometry();
            // Same minimum rule as setWidth, using the host's yGrid.
            if ((geom != null && geom.gridSnappingOn) &&
                ( height < geom.yGrid)) { //@TODO Problematisch bei Transformationen
                height = geom.yGrid;
            }
        }
        
        // bewahre min. hoehe
        if (height < 0) {
            height = 0;
        } else {
            if (height > MAX_Y) {
                height = MAX_Y;
            }
        }
        
        //setze y-position relativ zum hoeheren rand
        if ((y + height) > MAX_Y) {
            // Keeps the bottom edge at or below MAX_Y. y is not realigned to the grid.
            y = (MAX_Y - height);
        }
        
        this.height = alignToYgrid(height);
    }
    
    /**
     * Gets the height.
     *
     * @return the height.
     */
    public double getHeight() {
        return height;
    }
    
    /**
     * setzt die geforderte groesse
     *
     * @param size die neue breite und hoehe.
     */
    public void setSize(Dimension2D size) {
        // Width is set before height. Each setter clamps on its own and may move x or y.
        setWidth(size.getWidth());
        setHeight(size.getHeight());
    }
    
    /**
     * gibt die aktuelle groesse zurueck
     *
     * @return the size.
     */
    public Dimension2D getSize() {
        Dimension2D d = new Size();
        d.setSize(width, height);
        return d;
    }

    /**
     * setzt die geforderte groesse
     *
     * @param width  die neue breite
     * @param height die neue hoehe
     */
    public void setSize(double width, double height) {
        setWidth(width);
        setHeight(height);
    }

    /**
     * Returns a transformation object. The created transformation object
     * can be used to transform local geometry coordinates to global
     * coordinates. The model coordinates for the top level are within the
     * bounds [(0, 0) - (MAX_X, MAX_Y)].
     *
     * @return the transformation object
     */
    public AffineTransform getToGlobalTransform() {
        // Translate first, then scale, so a local point p maps to (x + p.x*width/MAX_X, y +
        // p.y*height/MAX_Y). With x=100 and width=500, local x 1000 maps to 600.
        AffineTransform transform = AffineTransform.getTranslateInstance(x, y);
        transform.scale( width / MAX_X, height / MAX_Y);
        return transform;
    }    
   

    /**
     * Returns a transformation object. The created transformation object
     * can be used to transform global geometry coordinates to local
     * coordinates. The model coordinates for the top level are within the
     * bounds [(0, 0) - (MAX_X, MAX_Y)]. 
     *
     * @return the transformation object.
     */
    public AffineTransform getToLocalTransform() {
        try {
            // A zero width or height gives a zero scale factor, which has no inverse.
            return getToGlobalTransform().createInverse();
        } catch (NoninvertibleTransformException e) {
            throw new IllegalArgumentException
                    ("A host Graph with zero width or height is not allowed.");
        }
    }
    
    
    /**
     * Gets the global position. This method returns the absolute position
     * of the NetElement object with this NetElementGeometry object.
     *
     * @return the absolute position.
     */
    public Point2D getGlobalPosition() {       
        // Maps (x, y) through the host's transform, into the frame in which the host's own
        // position is given. Throws IllegalStateException for a top-level owner.
        return getHostGeometry().getToGlobalTransform().transform(new Point2D.Double(x,y),null) ;
    }
    
    /**
     * Gets the global x.
     *
     * @return the global x.
     */
    public double getGlobalX() {
        return getGlobalPosition().getX();
    }
    
     /**
      * Gets the global y.
      *
      * @return the global y.
      */
    public double getGlobalY() {
        return getGlobalPosition().getY();
    }
    
    /**
     * Gets the global size. This method returns the absolute dimension of
     * the NetElement object with this NetElementGeometry object.
     *
     * @return the absolute dimension.
     */
    public Dimension2D getGlobalSize() {
        Dimension2D size = new Size();
        NetElementGeometry hostGeometry = getHostGeometry();
        
        // Scales by the host's size as a fraction of MAX_X and MAX_Y. A width of 200 inside a host
        // 500 wide gives 100.
        size.setSize(width * hostGeometry.getWidth() / MAX_X,
                     height * hostGeometry.getHeight() / MAX_Y);
        return size;
    }
    
    /**
     * Gets the global width.
     *
     * @return the global width.
     */
    public double getGlobalWidth() {
        NetElementGeometry hostGeometry = getHostGeometry();
        return (width * hostGeometry.getWidth() / MAX_X);               
    }
    
     /**
      * Gets the global height.
      *
      * @return the global height.
      */
    public double getGlobalHeight() {
        NetElementGeometry hostGeometry = getHostGeometry();        
        return( height * hostGeometry.getHeight() / MAX_Y);                
    }
    
    /**
     * Returns whether grid snapping is active.
     *
     * @return whether grid is shown or not.
     */
    public boolean isGridSnappingOn() {
        return gridSnappingOn;
    }
    
    /**
     * Sets whether grid snapping is active.
     *
     * @param gridSnappingOn the value to set.
     */
    public void setGridSnappingOn(boolean gridSnappingOn) {
        this.gridSnappingOn = gridSnappingOn;
    }
    
    /**
     * Returns the distance in x direction between two grid lines.
     *
     * @return the distance in x direction between two grid lines.
     */
    public double getXGrid() {
        return xGrid;
    }
    
    /**
     * Sets the distance in x direction between two grdi lines.
     *
     * @param xGrid the distance to set.
     */
    public void setXGrid(double xGrid) {
        // Children divide by this value when aligning to the grid, so it should be positive.
        this.xGrid = xGrid;
    }
    
    /**
     * Returns the distance in y direction between two grid lines.
     *
     * @return the distance in y direction between two grid lines.
     */
    public double getYGrid() {
        return yGrid;
    }
    
    /**
     * Sets the distance in y direction between two grid lines.
     *
     * @param yGrid the distance to set.
     */
    public void setYGrid(double yGrid) {
        this.yGrid = yGrid;
    }

    public NetElement getOwner() {
            return owner;
    }
    
    /**
     * wird nur gesetzt, wenn es noch nicht gesetzt wurde 
     *
     * @param owner the owner to set.
     * @throws UnsupportedOperationException if there is already an owner.
     */
    public void setOwner(NetElement owner) {
        // Only a cleared owner, as left by clone(), can be set. The constructors never leave it
        // null.
        if (this.owner == null) {
            this.owner = owner;
        } else {
            throw new UnsupportedOperationException
            ("The owner cannot be changed!");
        }
    }
    
    /**
     * cloned Geometry , beacuse the geometry  will be adressed directly  
     *
     * @return ein klon des geometry objects.
     */
    public Object clone() {
        try {
            NetElementGeometry e = (NetElementGeometry)super.clone();
            // beide objekte haben andere owner
            e.owner = null;
            //und position muss nicht geklont werden,da primitive datentypen kopiertw erden
            return e;
        } catch (CloneNotSupportedException e) {
            //can not happen
            return null;
        }
    }
    
    /**
     * gibt ne string repraesentation der geometry
     *
     * @return String representation des geometry objects
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(" [(");
        sb.append(x);
        sb.append(", ");
        sb.append(y);
        sb.append(") - (");
        sb.append(x + width);
        sb.append(", ");
        sb.append(y + height);
        sb.append(")] ");
        return sb.toString();
    }
    
    /**
     * zum vergleichen zweier geometrieren, um testfalle einfacher zu machen
     * @param o Object, das mit "this" verglichen werden soll
     * @return boolen, ob true das object, falls es eine gleiche geometry enthaelt
     */
     public boolean equals(Object o){
         if(o instanceof NetElementGeometry){
            NetElementGeometry eg = (NetElementGeometry)o;            
            // Fields are compared with EPS tolerance, so values less than 0.001 apart count as
            // equal.
            return  (equals(x, eg.x) &&
                     equals(width, eg.width) &&
                     equals(y, eg.y) &&
                     equals(height, eg.height));             
         } 
          
         // Objects that are not geometries fall back to identity equality.
         return super.equals(o);
     }
     
    /**
     * @return hashcode of this element
     */
     public int hashCode() {
        // Only the position feeds the hash. Width and height do not.
        return new Point2D.Double(x,y).hashCode();
     }

     public static boolean equals(double d1, double d2){
         // The comparison is strict: differences of EPS or more are unequal.
         return Math.abs(d1 - d2) < EPS;
     }
     
     
    // ============== HELP==================
    private NetElementGeometry getHostGeometry(){
         // Top-level elements have no host. The getGlobal* methods therefore throw for them.
         if(owner.getHost() == null) {
            throw new IllegalStateException("Top level - has no host."); 
         }
         return owner.getHost().getGeometry();            
    }
    
    
     
    /**
     * aligns the x-koord to the top left corner of the cell
     */
    private double alignToXgrid(double value) {
            // Without an owner or a host, the value passes through unaligned.
            if(owner != null && owner.getHost() != null) {
                
                NetElementGeometry hostGeometry = owner.getHost().getGeometry();
                    
                if (hostGeometry != null && hostGeometry.isGridSnappingOn()) {
                    // Floor moves the value to the start of its cell. The grid used is the host's,
                    // not this geometry's.
                    value =  (Math.floor(value / hostGeometry.getXGrid()) * hostGeometry.getXGrid());
                } else {
                    // Rounds to the nearest multiple of EPS, so 12.34567 becomes 12.346.
                    value = (Math.round(value / EPS)) * EPS;
                }
            } 
            return value;
    }
    
    /**
     * aligns the y-koord to the top left corner of the cell
     */
    private double alignToYgrid(double value) {
            if(owner != null  && owner.getHost() != null) {
                
                NetElementGeometry hostGeometry = owner.getHost().getGeometry();
                
                if (hostGeometry != null && hostGeometry.isGridSnappingOn()) {
                   // Same as alignToXgrid, using the host's yGrid.
                   value =  (Math.floor(value / hostGeometry.getYGrid()) * hostGeometry.getYGrid()); 
                } else {
                    value = (Math.round(value / EPS)) * EPS;
                }
                

            } 
            return value;
    }

    /**
     * A size that keeps its width and height as given; java.awt.Dimension would round them up to
     * whole numbers.
     */
    private static class Size extends Dimension2D {
        private double width;
        private double height;

        public double getWidth() {
            return width;
        }

        public double getHeight() {
            return height;
        }

        public void setSize(double width, double height) {
            this.width = width;
            this.height = height;
        }
    }
}
