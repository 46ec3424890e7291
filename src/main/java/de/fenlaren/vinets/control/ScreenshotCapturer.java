package de.fenlaren.vinets.control;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * A java.awt.Image screenshot of the graph data structure to be
 * rendered into a suitable format/resolution specified by the user.<p>
 */
public class ScreenshotCapturer extends View
{
	public static final String FORMAT_JPEG = "jpeg";
	public static final String FORMAT_PNG = "png";


	private BufferedImage output;
	private Graphics2D graphics2d;


	public ScreenshotCapturer( int width, int height )
	{
		resizeImage( width, height );
	}



	/**
	 * Hook up with client Drawable's referenced by the containing view.
	 *
	 * @see de.fenlaren.vinets.control.View#getGraphics2D()
	 */
	public Graphics2D getGraphics2D()
	{
		return graphics2d;
	}

	/**
	 * @see de.fenlaren.vinets.control.View#getViewSize()
	 */
	public Dimension getViewSize()
	{
		return new Dimension(output.getWidth(), output.getHeight());
	}

	/**
	 * @see de.fenlaren.vinets.control.View#issueRepaint()
	 */
	public void issueRepaint()
	{
		// Repainting paints the graph into this image through the view manager.
		GraphApplication.getInstance().getViewManager().paint(this);
	}



	public void resizeImage( int width, int height )
	{
		// Non-positive sizes fall back to 1000 pixels.
		if ( width <= 0 )
			width = 1000;
		if ( height <= 0 )
			height = 1000;

		output = new BufferedImage( width, height, BufferedImage.TYPE_INT_RGB );
		graphics2d = output.createGraphics();
		// An RGB image starts black, so it is filled white before anything is drawn.
		graphics2d.setColor( Color.WHITE );
		graphics2d.fillRect(0, 0, output.getWidth(), output.getHeight());
	}



	public void writeImage( String filename, String format ) throws IOException
	{
		// Any format other than jpeg or png falls back to jpeg; the file name is not adjusted.
		if (
			!(	format.equals(FORMAT_JPEG) ||
				format.equals(FORMAT_PNG)
			)
		)
			format = FORMAT_JPEG;

		File picture = new File( filename );
		ImageIO.write( output, format, picture );
	}
}
