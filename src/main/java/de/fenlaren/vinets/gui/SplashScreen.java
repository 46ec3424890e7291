package de.fenlaren.vinets.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

/**
 * A no-frills window which displays a title, an image and a footer.
 * The <code>SplashScreen</code> disappears after a specified time period
 * has expired.
 */
public class SplashScreen
    extends JWindow
{
    /**
     * Constructs a new instance of <code>SplashScreen</code>
     * @param title Title
     * @param footer Footer
     * @param image Path to image relative to classloader
     */
    public SplashScreen(String title, String footer, String image)
    {
	JPanel infoPanel = new JPanel(new GridBagLayout());
	Border outerBorder = BorderFactory.createBevelBorder(BevelBorder.RAISED);
	Border innerBorder = BorderFactory.createEtchedBorder();
	Border border = BorderFactory.createCompoundBorder(outerBorder,
							   innerBorder);
	infoPanel.setBorder(border);

	// Use standard margins and set up a consistent gridbag constraint
	// All components are centred
	GridBagConstraints gbc = new GridBagConstraints();
	gbc.insets = new Insets(5, 5, 5, 5);

	// Add title
	JLabel label = new JLabel(title, JLabel.CENTER);
	infoPanel.add(label, gbc);

	// Add the image
	ImageIcon imageIcon = new ImageIcon();
	
	// The path is resolved through the class loader. A missing or unreadable resource leaves the
	// icon empty without an exception.
	InputStream is = getClass().getClassLoader().getResourceAsStream(image);
	if (is != null)
	    try{ imageIcon.setImage(ImageIO.read(is)); }
	    catch(IOException exp){}
	    finally{ try{ is.close(); } catch(IOException exp){} }

	// The shared constraints get gridy 0, 1 and 2 to stack title, image and footer in one column.
	gbc.gridy = 1;
	label = new JLabel(imageIcon);
	infoPanel.add(label, gbc);

	// Add the footer
	gbc.gridy = 2;
	label = new JLabel(footer, JLabel.CENTER);
	infoPanel.add(label, gbc);

	// Make the SplashScreen completely opaque
	infoPanel.setOpaque(true);

	// Now, set the location of the SplashScreen so that
	// it appears in the centre of the screen
	this.setContentPane(infoPanel);
	this.pack();
	// Packing first gives the window its size, and a null argument centres it on screen.
	this.setLocationRelativeTo(null);
    }

    /**
     * Displays the panel for a specified duration (in milliseconds)
     */
    public void showFor(int milliseconds)
    {
	// The calling thread is blocked for the whole period. An interrupt ends the wait early, and
	// the window is disposed either way.
	this.setVisible(true);
	try { Thread.sleep(milliseconds); } 
	catch(InterruptedException e) {}
	this.dispose();
    }
}
