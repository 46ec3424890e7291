package de.fenlaren.vinets.graphics;

import de.fenlaren.vinets.structure.Node;

import java.awt.Graphics2D;
import java.awt.geom.RectangularShape;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.HashMap;

import javax.imageio.ImageIO;

/**
 * Node representation that draws an image inside its box.
 *
 */
public class ImageNodeRepresentation extends BoxNodeRepresentation {

    /** Image caching stuff */
    private static final HashMap cache = new HashMap();
    /**
     * The image may be the shared cached instance, so changes to it show in every representation
     * using it.
     */
    private BufferedImage img;

    /**
     * Constructs the representation with the default image
     *
     * @param n
     *            the node to represent
     *
     * @see Node
     */
    public ImageNodeRepresentation(Node n) {
        super(n);

        try {
            // The path is resolved through the class loader. On failure the node simply draws no
            // image.
            img = loadImage("image/representation/fish.png");
        }
        catch(IOException ex) {
            img = null;
        }

    }


    /**
     * Draw an image as node representation
     *
     * @param g2 the graphics where the shape should be drawn to
     */
    protected void drawInterior (Graphics2D g2) {
      if(img != null) {
            RectangularShape rs = (RectangularShape) getShape();
            // Example: a box at (10,10) sized 20x20 draws the image at (11,11) sized 19x19.
            g2.drawImage(img, (int)rs.getX()+1, (int)rs.getY()+1, (int)rs.getWidth() -1, (int)rs.getHeight()-1, null);
      }
    }


    /**
     * Set this representations image.
     */
    public void setImage(BufferedImage img) {
        this.img = img;
    }


    /**
     * Get this representations image.
     */
    public BufferedImage getImage() {
        return img;
    }


    /**
     * Load an image from the specified location.
     */
    public static BufferedImage loadImage (String location) throws IOException {

        // The cache is static, shared by all instances and keyed by location.
        Object img = cache.get(location);
        if(img == null) {
            // image has not yet been loaded
            ClassLoader cl = ImageNodeRepresentation.class.getClassLoader();
            try {
                img = ImageIO.read(cl.getResource(location));
                // Only successful loads are cached. A failure prints the error and returns null,
                // and a later call tries again.
                cache.put(location, img);
            }
            catch(Exception ex) {
                System.err.println(ex);
            }
        }
        return (BufferedImage)img;
    }


    /**
     * Empty the image cache.
     */
    public static void flushImageCache () {
        // Representations that already hold an image keep it.
        cache.clear();
    }

}
