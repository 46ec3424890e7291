package de.fenlaren.vinets.graphics;

import de.fenlaren.vinets.geometry.NetElementGeometry;
import de.fenlaren.vinets.structure.NetElement;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * Represents a caption to a graphical representation of a {@link
 * NetElement} object.
 */
public abstract class Caption implements Cloneable, Drawable {
    
    /** the host that represent the owner of to this object  */
    private NetElementRepresentation host;
    
    /** the caption text*/
    private String text;

    /** the top left position of caption in relative coords */
    private double x;

    /** the bottom/base position of caption in relative coords */
    private double y;

    /** The width of the caption in relative coords*/
    private double width;

    /** The base hight of the caption in relative coords*/
    private double height;

    /**
     * Constructs a new Caption object with the specified host and the specified
     * caption text.
     *
     * @param rep the host of the new caption object.
     * @param text the caption text of the new caption object.
     */
    protected Caption(NetElementRepresentation rep, String text) {
        if (rep == null) {
            throw new IllegalArgumentException
                    ("The host cannot be null!");
        }
        host = rep;
        setText(text);
    }
    
    /**
     * Constructs a new Caption object with the specified host. The caption text
     * is set to be equal with the name of the host's owner.
     *
     * @param rep the host of the new caption.
     */
    protected Caption(NetElementRepresentation rep) {
        this(rep, "");
        // Relies on the host set by the delegated constructor, because getOwner reads it. A null
        // name becomes "".
        setText(getOwner().getName());
    }
    
    
    
    /**
     * Gets the host of the caption object.
     *
     * @return the host of the caption object.
     */
    // UI Methode
    public NetElementRepresentation getHost() {
        return host;
    }
    
    /**
     * Sets the host of the caption object.
     * 
     * @param host the host Representaton of the host to set.
     * @throws UnsupportedOperationException if host has already been set.
     */
     // UI Methode
    public void setHost(NetElementRepresentation host) {
        // Only a host cleared by clone() can be set again.
        if (this.host == null) {
            this.host = host;
        } else {
            throw new UnsupportedOperationException
            ("The host cannot be changed!");
        }
    }
    
    /**
     * Returns the owner of the host representation.
     *
     * @return Owner
     */
    public NetElement getOwner() {
        // Throws NullPointerException on a clone until setHost is called.
        return host.getOwner();
    }

    /**
     * Returns the caption text.
     *
     * @return the caption text of the caption object.
     */
    public String getText() {
        return text;
    }
    
    /**
     * Sets the caption text. If <code>text<code> is <code>null<code>, than
     * <code>text</code> will be set to an empty string.
     *
     * @param text the caption text to set.
     */
    public void setText(String text) {
        if (text == null) {
            text = "";
        }
        this.text = text;
    }

    /**
     * die X position der Beschriftung im weltkoord.system.
     *
     * @return X Position der Beschriftung.
     */
    public double getX() {
        return x;
    }

    /**
     * sets the position of the X axis.
     *
     * @param x a new position for the x axis
     */
    public void setX(double x) {
        // Clamped against the current width, so set the width first. x is not grid aligned.
        if (x < 0) {
            x = 0;
        } else if ((x + width) > NetElementGeometry.MAX_X) {
            x = NetElementGeometry.MAX_X - width;
        }
        
        this.x = x;
    }
    
    /**
     * die Y position der Beschriftung im weltkoord.system.
     *
     * @return Y Position der Beschriftung.
     */
    public double getY() {
        return y;
    }
    
    /**
     * sets the position of the Y axis.
     *
     * @param y a new position for the Y axis
     */
    public void setY(double y) {
        // y is the baseline. It is kept at least height so the top edge (y - height) is not
        // negative, capped at MAX_Y, then floored to half the host's y-grid.
        if ((y - height )< 0) {
            y = height;
        } else if (y > NetElementGeometry.MAX_Y) {
            y = NetElementGeometry.MAX_Y;
        } 
        this.y = alignToYgrid(y);
    }

    /**
     *  gets the height of the caption
     *
     *  @return the height of the caption
     */
    public double getHeigth() {
        return height;
    }

    /**
     * sets the height of the caption
     *
     * @param height new height of the caption
     */
    public void setHeight(double height) {
        // bewahre min. hoehe
        NetElement owner = getOwner();
        // The minimum height is 5, or half the host's y-grid when the host snaps. A grid of 20
        // gives a minimum of 10.
        double ygrid = 5;
        if (owner.getHost() != null){
            NetElementGeometry geometry = owner.getHost().getGeometry();
            if (geometry != null && geometry.isGridSnappingOn()) {
                ygrid = geometry.getYGrid()/2;  
            }
        }
                            
        if (height < ygrid) {
            height = ygrid;
        } else {
            if (height > NetElementGeometry.MAX_Y) {
                height = NetElementGeometry.MAX_Y;
            }
        }
        
        //setze y-position relativ zu grund des nodes
        if (this.y < height) {
            this.y = height;
        }
        this.height = alignToYgrid(height);
    }
    
    /**
     *  gets the width of the caption
     *
     *  @return width of the caption
     */
     public double getWidth() {
         return this.width;
     }

     /**
     * sets the width of the caption
     *
     * @param width new width of the caption
     */
     public void setWidth(double width) {
        // Not clamped. setX uses this value as its right-edge limit.
        this.width = width;
     }
     
    /**
     * Determines if this caption is "hit" by the specified point.
     *
     * @param p the point to check for a hit.
     * @return true, if this shape is hit by the specified point;
     *         false otherwise.
     */
    public boolean isHitBy(Point2D p) {
        // y is the baseline, so the caption spans from y - height down to y.
        Rectangle2D me = new Rectangle2D.Double(x, y - height, width, height);
        return me.contains(p);
    }

    public Object clone() {
        Caption c = null;
        try {
            c = (Caption)super.clone();
            
            // The clone has no host. setHost must be called before getOwner or setHeight.
            c.host = null;
        } catch (CloneNotSupportedException e) {
            // Klonen wird unterstuetzt, sollte also nicht vorkommen
        }
        return c;
    }

    //============== HELP ===========================
    /**
     * aligns the x-koord to the top left corner of the cell
     */
    private double alignToXgrid(double value) {
            NetElement owner  = getOwner();                   
            if(owner != null && owner.getHost() != null) {
                
                NetElementGeometry hostGeometry = owner.getHost().getGeometry();
                    
                if (hostGeometry != null && hostGeometry.isGridSnappingOn()) {
                    value =  (Math.floor(value / hostGeometry.getXGrid()) * hostGeometry.getXGrid());
                } else {
                    value = (Math.round(value / NetElementGeometry.EPS)) * NetElementGeometry.EPS;
                }
            } 
            return value;
    }

        /**
     * aligns the y-koord to a half cell of the host's y-grid
     */
    private double alignToYgrid(double value) {
        NetElement owner  = getOwner();                           
        if(owner != null  && owner.getHost() != null) {
                                
            NetElementGeometry hostGeometry = owner.getHost().getGeometry();
                        
            if (hostGeometry != null && hostGeometry.isGridSnappingOn()) {
                // Captions snap to half grid cells. With a yGrid of 20, a value of 27 becomes 20.
                double yGrid = hostGeometry.getYGrid()/2; 
                   
                   value =  (Math.floor(value / yGrid) * yGrid);
                    
                } else {
                    value = (Math.round(value / NetElementGeometry.EPS)) * NetElementGeometry.EPS;
                }
                
           } 
           return value;
    }    
    
    /**
     * Rounds up to a multiple of half the host's y-grid, with at least one half cell. A grid of 20
     * turns 13 into 20 and 25 into 30. Requires a host that has a geometry.
     */
    public double alignCaptionHight (double value) {
          double ygrid =  this.getOwner().getHost().getGeometry().getYGrid()/2;
          if (value < ygrid) {
              return ygrid;
          } else if (ygrid  < value) {
              return Math.ceil(value / ygrid) * ygrid; 
          }
          // Reached only when value equals the half cell, or when value is NaN.
          return Math.floor(value / ygrid) * ygrid; //entspricht value
    }   
    
}
