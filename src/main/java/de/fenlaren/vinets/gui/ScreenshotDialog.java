/*
 * Captures the displayed graph into an image file whose size and format the user picks. invoke
 * first builds ScreenshotOptions, whose constructor runs a SwingConfigurator that asks
 * queryConfigurationOptions for the width, height and format. It then asks for a file name, with a
 * filter matching the format. A ScreenshotCapturer is registered with the view manager, bound to
 * the graph, painted and unregistered, and only then written to the file.
 */
package de.fenlaren.vinets.gui;

import de.fenlaren.vinets.algorithm.Configurable;
import de.fenlaren.vinets.algorithm.Configurator;
import de.fenlaren.vinets.algorithm.Parameter;
import de.fenlaren.vinets.control.GraphApplication;
import de.fenlaren.vinets.control.ScreenshotCapturer;
import de.fenlaren.vinets.control.ViewManager;
import de.fenlaren.vinets.structure.Graph;

import java.awt.Dimension;
import java.io.IOException;

/**
 * This <code>ScreenshotDialog</code> queries relevant options for a screenshot
 * and creates a png/jpeg.
 * 
 *
 */
public class ScreenshotDialog 
{
    private static final GraphApplication controller = GraphApplication.getInstance();

    /**
     * This method invokes the dialog for rendering and saving a screenshot.
     */
    public void invoke()
    {
	ScreenshotOptions opt = new ScreenshotOptions(controller);

	// The options dialog has already run in the constructor, so an abort is known here before any
	// chosen value is read.
	if (opt.wasAborted()) {
	    controller.displayMessage("Aborted");
	    return;
	}
	
	// construct suitable filefilter
	FileFilterImpl[] filter = new FileFilterImpl[1];
		
	String filename;
	String format = opt.getFormat();
	// The format is one of the select values "jpeg" or "png"; for JPEG both the jpg and jpeg
	// extensions are accepted.
	if (format.equals("jpeg")) {
	    filter[0] = new FileFilterImpl("JPEG Files", "jpg");
	    filter[0].addFilterExtension("jpeg");
	} else {
	    filter[0] = new FileFilterImpl("PNG Files", "png");
	}
		
	FileSaveDialog dia = new FileSaveDialog(filter, true);
	// A null file name means the save dialog was cancelled.
	if ((filename = dia.invokeDialog(true)) == null) {
	    controller.displayMessage("Aborted");
	    return;
	}
		
	// prepare ScreenshotCapturer
	ScreenshotCapturer shotcap = new ScreenshotCapturer(opt.getWidth(), opt.getHeight());
	shotcap.setRenderingOptions(controller.getWindow().getEditArea().getRenderingOptions());

	// get viewmanager and register
	final ViewManager viewManager = controller.getViewManager();
	// The capturer has to be registered before it can be bound to the graph and painted.
	viewManager.registerView(shotcap);

	// render
	viewManager.bindView(shotcap, controller.getGraph());
	viewManager.paint(shotcap);

	// unregister
	viewManager.unregisterView(shotcap);
	
	// write image
	try {
	    shotcap.writeImage(filename, format);
	    controller.displayMessage("File " + filename + " was saved");
	} catch (IOException e) {
	    // A write failure is only reported as a message; nothing is thrown to the caller.
	    controller.displayMessage("Error during saving: " + e);
	}
    }

    private class ScreenshotOptions
	implements Configurable
    {
	private static final String WIDTH = "WIDTH";
	private static final String HEIGHT = "HEIGHT";
	private String FORMAT = "FORMAT";

	private Parameter params;
	private GraphApplication controller;
	private boolean aborted;

	public ScreenshotOptions(GraphApplication g)
	{
	    controller = g;
	    params = new Parameter(null, null);
	    // The dialog runs within this constructor, and the getters later read their values from
	    // params.
	    aborted = new SwingConfigurator(controller.getWindow(), params, this).isAborted();
	}

	public Parameter queryConfigurationOptions(Configurator cfg, Graph graph)
	{
	    // The defaults are the current view size, for example 800 by 600, and each may range from
	    // 1 to 4000.
	    Dimension viewSize = controller.getWindow().getEditArea().getViewSize();
	    
	    cfg.addIntegerOption(WIDTH, 
				 new Integer((int)viewSize.getWidth()),
				 new Integer(1),
				 new Integer(4000),
				 "Width", "Screenshot width");

	    cfg.addIntegerOption(HEIGHT, 
				 new Integer((int)viewSize.getHeight()),
				 new Integer(1),
				 new Integer(4000),
				 "Height", "Screenshot height");

	    cfg.addSelectOption(FORMAT, 
				"jpeg", 
				new Object[]{ "jpeg", "png" },
				new String [] { "JPEG Format", "PNG Format"},
				"Format", "File format for screenshot");
	    
	    return cfg.getParameterObject();
	}

	public int getWidth()
	{
	    return params.getIntProperty(WIDTH);
	}
	
	public int getHeight()
	{
	    return params.getIntProperty(HEIGHT);
	}
    
	public String getFormat()
	{
	    // Returns the chosen select value as text, which invoke compares with "jpeg".
	    return params.getProperty(FORMAT).toString();
	}

	public boolean wasAborted()
	{
	    return aborted;
	}
    }
}
