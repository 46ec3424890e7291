package de.fenlaren.vinets.control;

import de.fenlaren.vinets.algorithm.Algorithm;
import de.fenlaren.vinets.graphics.DeployGraph;
import de.fenlaren.vinets.graphics.DeploymentProvider;
import de.fenlaren.vinets.graphics.NodeRepresentationFactory;
import de.fenlaren.vinets.gui.IntroductionDialog;
import de.fenlaren.vinets.gui.MainWindow;
import de.fenlaren.vinets.gui.QuitDialog;
import de.fenlaren.vinets.gui.SplashScreen;
import de.fenlaren.vinets.io.GraphReader;
import de.fenlaren.vinets.io.GraphWriter;
import de.fenlaren.vinets.io.IoProvider;
import de.fenlaren.vinets.structure.Block;
import de.fenlaren.vinets.structure.Graph;
import de.fenlaren.vinets.structure.GraphType;
import de.fenlaren.vinets.structure.NetElement;
import de.fenlaren.vinets.structure.Node;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import org.jdom.JDOMException;

public final class GraphApplication extends WindowAdapter {

	/** 
	 * The only application instance.
	 * Should not be accessed directly. See getInstance.
	 */
	private static GraphApplication instance = null;
	
	private final ClassLoader clsLoader;
	
	private File prefsFile;
	private final ConfigurationFile xmlconf;
	private final ConfigurationFile xmlprefs;
	
	private Set algorithms;
	private Set layouts;
	private SortedMap factories;
	
	private final ViewManager viewMgr;
	
	private final MouseInteractionHandler mihandler;
	private MainWindow window;
	
	private Graph graph;
	private DeployGraph deployer;

	/**
	 * Creates the one and only GraphApplication instance.
	 */
	private GraphApplication() {
		
		// Set before anything else so that a getInstance call made while this constructor is still
		// running returns this object instead of starting a second construction.
		instance = this;
		
		// The check uses string comparison, so "1.3.1" is below "1.4" and exits, while "1.4.2" and
		// "1.5.0" pass.
		ensureJDK14Plus();
		
		Locale.setDefault(Locale.ENGLISH);
		
		clsLoader = this.getClass().getClassLoader();

		xmlconf = new ConfigurationFile();
		xmlprefs = new ConfigurationFile();
		
		// Must run first because the look and feel, the splash screen and the registrations below
		// all read from xmlconf or xmlprefs.
		initConfiguration();
		initLookAndFeel();
				
		// The look and feel is set before the splash screen and the main window, so both are built
		// with it.
		checkForSplashScreen();

		processConfiguration();
		
		this.viewMgr = new ViewManager();
		
		this.mihandler = new MouseInteractionHandler();
		
		try {
			
			// The window is built on the event dispatch thread, and this call blocks until it
			// exists, so the introduction dialog comes after it. If the build fails, only a
			// message is printed and window may stay null.
			SwingUtilities.invokeAndWait(
				new Runnable() {
					public void run() {
						GraphApplication.this.initGUI();
					}
				});
				
		} catch (Exception e) {
			
			System.err.println("Fehler beim GUI-Start.");
		}
				
		new IntroductionDialog();
	}
	
	/**
	 * Returns the only application instance.
	 */
	public static GraphApplication getInstance() {
		
		// Getting the instance for the first time runs the whole startup, including the GUI and
		// the introduction dialog.
		if (instance == null)
			new GraphApplication();
		
		return instance;
	}

	/**
	 * Makes vinets exit gracefully if the user closed the main window.
	 */
	public void windowClosing(WindowEvent evt) {
		
		QuitDialog.getInstance().actionPerformed(null);
	}
	
	/**
	 * Writes the preferences xml file and exits.
	 */
	public void exitVinetS() {
		
		// The preferred size, not the current size, is what gets stored.
		xmlprefs.setSingleValue("swingui.window-width", 
			new Integer(window.getPreferredSize().width));
			
		xmlprefs.setSingleValue("swingui.window-height", 
			new Integer(window.getPreferredSize().height));

		try {

			// A failed write is only reported, and the exit still happens.
			xmlprefs.writeStream(new FileOutputStream(prefsFile));
		
		} catch (Exception e) {
			
			System.err.println("Could not save preferences!");
		}
		
		System.exit(0);
	}
	
	/**
	 * Simple getter method.
	 */
	public ConfigurationFile getConfig() {
		
		return xmlconf;
	}

	/**
	 * Simple getter method.
	 */
	public ConfigurationFile getPrefs() {
		
		return xmlprefs;
	}
	
	/**
	 * Simple getter method.
	 */
	public MainWindow getWindow() {
		
		return window;
	}

	/**
	 * Simple getter method.
	 */
	public MouseInteractionHandler getMouseInteractionHandler() {
		
		return mihandler;
	}

	/**
	 * Simple getter method.
	 */
	public ViewManager getViewManager() {
		
		return viewMgr;
	}

	/**
	 * Simple getter method.
	 */
	public SelectionManager getSelectionManager() {
		
		return mihandler.getSelectionManager();
	}

	/**
	 * Simple getter method.
	 */
	public Graph getGraph() {
		
		return graph;
	}

	/**
	 * Returns the root graph of the currently managed graph hierarchy.
	 * This is most probably not the same as the attached graph,
	 * which may be downwards in the graph hierarchy. 
	 */
	public Graph getTopLevelGraph() {
		
		// Find graph with host == null.
		
		Graph temp = graph;
		
		// Walks up the host chain to the graph with no host. This needs an attached graph.
		while (temp.getHost() != null)
			temp = (Graph) temp.getHost();
		
		return temp;
	}

	/**
	 * Simple getter method.
	 */	
	public DeployGraph getDeployer() {
		
		return deployer;
	}

	/**
	 * Returns an iterator over all attached algorithms.
	 * The Iterator contains Actions.
	 */
	public Iterator algorithms() {
		
		return algorithms.iterator();
	}

	/**
	 * Returns an iterator over all attached layouts.
	 * The Iterator contains Actions.
	 */
	public Iterator layouts() {
		
		return layouts.iterator();
	}

	/**
	 * Returns an iterator over the factories map as map.Entry objects.
	 */
	public Iterator factories() {
		
		return factories.entrySet().iterator();
	}

	/**
	 * Returns the factory for a given graph type from the map
	 * of all available factories.
	 * If there is no compatible factory in the factories map,
	 * null will be returned.
	 */
	public Class getFactoryForType(GraphType type) {
		
		return (Class) factories.get(type);
	}

	/**
	 * Writes a message to the message box, or to the error stream while the
	 * window does not exist yet.
	 */
	public void displayMessage(String msg) {
		
		if (msg == null || msg.equals(""))
			return;
		
		if (window == null)
			System.err.println(msg);
		else
			window.addMessage(msg);
	}
	
	/**
	 * Attaches a new algorithm to VinetS.
	 * The given algorithm name will be validated.
	 * After attaching an algorithm it will be available in the
	 * algorithm menu of the main window.
	 * If the algorithm could not be attached for some reason,
	 * an IllegalArgumentException is thrown.
	 * 
	 * @throws IllegalArgumentException
	 */
	public void attachAlgorithm(String algoName) {
		
		AlgorithmExecuterAction algo = validAlgoActionForName(algoName);
		
		algorithms.add(algo);
		window.addAlgorithmItem(algo);
	}
	
	/**
	 * Attaches a new graph to VinetS for editing.
	 * The new received graph will be immediately deployed and painted,
	 * and all algorithms are checked for compatibility with it.
	 * 
	 * @param graph	The graph which should be attached.
	 * @param clearUndoHistory	A flag if the undo history 
	 * 		of the current visible graph should be cleared.
	 * 		This parameter should be false if the new graph is
	 * 		an edited child of the current graph
	 * @throws IllegalArgumentException 
	 * 		If a null pointer is passed to the method.
	 */
	public void attachGraph(Graph graph, boolean clearUndoHistory) {
		
		if (graph == null)
			throw new IllegalArgumentException();
		
		// A deployer is picked for each graph, and deploying happens even when the same graph is
		// attached again.
		deployer = DeploymentProvider.getInstance().
			retrieveDeployer(graph);
			
		deployer.deployGraph(graph);
				
		if (clearUndoHistory) {
			
			// The history is emptied and then restarted with the new graph as its only state.
			viewMgr.getUndoRedoBuffer().clear();
			viewMgr.getUndoRedoBuffer().add(graph);
		}
		
		// Rebinding views and resetting the tool bar and mouse handler happen only for a different
		// graph. Attaching the same graph again only redeploys and repaints.
		if (this.graph != graph) {
			
			this.graph = graph;
			
			window.getEditArea().reset();
			
			viewMgr.bindView(window.getEditArea(), this.graph);
			viewMgr.bindView(window.getSatellite(), this.graph);

			// check for every algo if it is compatible
			// to the new graph and dis/enable it
			
			checkAllAlgorithmsCompatibility();
						
			window.getToolBar().setEdgeDirectedButtonMode(this.graph.isDirected());
			// The direction toggle shows the graph's mode and can only be used for mixed graphs.
			window.getToolBar().setEdgeDirectedButtonEnabled(this.graph.isMixed());
			
			mihandler.reset();
			mihandler.setDirected(this.graph.isDirected());
			mihandler.setEditEnabled(window.getToolBar().getEditButtonMode());
		}
		
		window.repaint();
	}
	
	/**
	 * Stores the current graph in the undo buffer and repaints its views.
	 */
	public void update() {
		
		// Each update records a snapshot in the undo buffer before the views are repainted.
		viewMgr.getUndoRedoBuffer().add(graph);
		viewMgr.repaintViews(graph);
	}
	
	public void goDown() {
		
		SelectionManager selMgr = mihandler.getSelectionManager();
		
		if (selMgr.countSelected() == 1) {
			
			NetElement selected = selMgr.getSingleSelected();

			// Only a single selected Block that is not atomar can be entered. Entering clears the
			// undo history.
			if (selected instanceof Block && !((Node) selected).isAtomar()) {
				
				attachGraph((Graph) selected, true);

				return;
			}
		}
		
		// Shown for no selection, several selections, or an element that cannot be entered.
		displayMessage("Select exactly one non atomar Node to go into!");
	}
	
	public void goUp() {
		
		if (graph.getHost() != null)
			attachGraph((Graph) graph.getHost(), true);
		else
			displayMessage("Top level reached!");
	}
	
	public void resetPreferences() {
		
		// Deletes the user's file and reloads the bundled defaults into memory. The file is
		// written again only on exit.
		if (prefsFile.exists())
			prefsFile.delete();
			
		try {
				
			xmlprefs.readStream(clsLoader.getResourceAsStream("vinets-prefs.xml"));
			
		} catch (Exception e) {
				
			System.err.println("Critical error: vinets-prefs.xml could not be accessed!" + e);
			System.exit(1);
		}
	}				
	
	/**
	 * Reads the xmlconf and xmlprefs files.
	 * Falls back to the bundled preferences if the user's file is missing or invalid.
	 */
	private void initConfiguration() {
		
		String filename;

		try {
			
			xmlconf.readStream(clsLoader.getResourceAsStream("vinets-conf.xml"));

			// get the preferences file from the homedir of the user, 
			// eg. c:\documents and settings\...
			
			filename = System.getProperty("user.home") + 
				System.getProperty("file.separator") + "vinets-prefs.xml";
			
			prefsFile = new File(filename);
			
			if (prefsFile.exists()) {
				
				try {
					
					// A malformed user file falls back to the bundled defaults. Any other failure
					// reaches the outer catch and ends the program.
					xmlprefs.readFile(prefsFile);
					
				} catch (JDOMException jdoex) {
					
					xmlprefs.readStream(clsLoader.getResourceAsStream("vinets-prefs.xml"));
				}
				
			} else {
				
				xmlprefs.readStream(clsLoader.getResourceAsStream("vinets-prefs.xml"));
			}
			
		} catch (Exception e) {
			
			System.err.println("Critical error: vinets-conf.xml or vinets-prefs.xml could not be accessed!" + e);
			System.exit(1);
		}
	}
		
	/**
	 * Sets the configured look and feel, defaulting to the cross platform one.
	 */
	private void initLookAndFeel() {

		String lnfname = xmlprefs.getSingleValue("swingui.look-and-feel");
		
		if (lnfname == null)
			lnfname = UIManager.getCrossPlatformLookAndFeelClassName();
		
		try {
			
			// If this fails, the look and feel already in place stays active.
			UIManager.setLookAndFeel(lnfname);
		
		} catch (ClassNotFoundException ex) {
			
			System.err.println("Couldn't find class for look and feel:" + lnfname);
			System.err.println("Include the L&F library in the class path!");
			System.err.println("Using the default look and feel.");
		
		} catch (UnsupportedLookAndFeelException ex) {
			
			System.err.println("Can't use the specified look and feel ("
							 + lnfname
							 + ") on this platform.");		
			System.err.println("Using the default look and feel.");
			
		} catch (Exception ex) {
		
			System.err.println("Couldn't get specified look and feel ("
							 + lnfname
							 + "), for some reason.");
			System.err.println("Using the default look and feel.");
			
			ex.printStackTrace();
		}
		        	
		// This only affects frames and dialogs created afterwards, so it must come before the GUI
		// is built.
		JFrame.setDefaultLookAndFeelDecorated(true);
		JDialog.setDefaultLookAndFeelDecorated(true);
	}
	
	/**
	 * Shows a splash screen if configured.
	 * Can also be configured to be shown for a given time.
	 */	
	private void checkForSplashScreen() {
		
		Boolean check = xmlprefs.getBooleanValue("swingui.splash-enabled");
		
		// A missing or false setting turns the splash screen off.
		if (check == null || !check.booleanValue())
			return;
		
		String title = xmlconf.getSingleValue("swingui.splash-title");

		if (title == null)
			title = "VinetS";
		
		String text = xmlconf.getSingleValue("swingui.splash-text");

		if (text == null)
			text = "Graph Editor";
		
		String image = xmlconf.getSingleValue("swingui.splash-image");
		
		if (image == null)
			image = "image/splash.jpg";
		
		Integer duration = xmlconf.getIntegerValue("swingui.splash-duration");
		
		// A missing or negative duration becomes 3000. Zero is kept.
		if (duration == null || duration.intValue() < 0)
			duration = new Integer(3000);
		
		(new SplashScreen(title, text, image)).showFor(duration.intValue());
	}
	
	/**
	 * Registers the configured readers, writers, factories,
	 * node representations, algorithms and layouts.
	 */
	private void processConfiguration() {
		
		final IoProvider ioProv = IoProvider.getInstance();
		
		String[] pclasses = xmlconf.getValues("core.reader");
		
		try {
			
			// The first class becomes the default reader and the rest are registered. An empty
			// list or a bad class stops the loop, and any registrations already made are kept.
			Class cls = Class.forName(pclasses[0]);
			ioProv.setDefaultReader((GraphReader) cls.newInstance());
			
			for (int i = 1; i < pclasses.length; i ++) {
				
				cls = Class.forName(pclasses[i]);
				ioProv.registerReader((GraphReader) cls.newInstance());
			}
		
		} catch (Exception e) { /*do nothing, leave provider as is*/ }
			
		pclasses = xmlconf.getValues("core.writer");
		
		try {
			
			// Same scheme as the readers: the first class is the default writer.
			Class cls = Class.forName(pclasses[0]);
			ioProv.setDefaultWriter((GraphWriter) cls.newInstance());
			
			for (int i = 1; i < pclasses.length; i ++) {
				
				cls = Class.forName(pclasses[i]);
				ioProv.registerWriter((GraphWriter) cls.newInstance());
			}
		
		} catch (Exception e) { /*do nothing, leave provider as is*/ }

		// Kept sorted by GraphType, which therefore has to be comparable.
		factories = new TreeMap();
		pclasses = xmlconf.getValues("core.factory");
		
		for (int i = 0; i < pclasses.length; i++)
			attachFactory(pclasses[i]);
		
		final NodeRepresentationFactory nrf = NodeRepresentationFactory.getInstance();
		pclasses = xmlconf.getValues("editor.presentation.node");
				
		for (int i = 0; i < pclasses.length; i++) {
			
			nrf.registerProvider(pclasses[i]);
		}
		
		// Linked sets keep the configured menu order.
		algorithms = new LinkedHashSet();
		pclasses = xmlconf.getValues("core.attach.algorithm");
		
		// A class that cannot be attached is reported by validAlgoActionForName and left out.
		for (int i = 0; i < pclasses.length; i ++) {
			
			try {
				algorithms.add(validAlgoActionForName(pclasses[i]));
			} catch (IllegalArgumentException e) { }
		}

		layouts = new LinkedHashSet();
		pclasses = xmlconf.getValues("core.attach.layout");
		
		for (int i = 0; i < pclasses.length; i ++) {
			
			try {
				layouts.add(validAlgoActionForName(pclasses[i]));
			} catch (IllegalArgumentException e) { }
		}
	}
	
	/**
	 * Initializes the GUI residuals.
	 */
	private void initGUI() {
		
		String title = xmlconf.getSingleValue("swingui.window-title");
		
		if (title == null)
			title = "Vinets Framework";

		window = MainWindow.getInstance(title);
		
		// Both views are registered before any graph is bound to them in attachGraph.
		viewMgr.registerView(window.getEditArea());
		viewMgr.registerView(window.getSatellite());

		title = xmlconf.getSingleValue("core.version");

		if (title == null)
			title = "Unknown version";
		
		displayMessage(title + " <Compiled: " + readCompileDate() + ">");
	}
	
	/**
	 * Validates a given classname and returns an action wrapping a new instance.
	 * The class must be of type Algorithm and have a 
	 * default constructor.
	 * 
	 * @param name The classname which should be checked.
	 * @return An action for a new instance of the class behind name.
	 * @throws IllegalArgumentException If something was wrong.
	 */
	private AlgorithmExecuterAction validAlgoActionForName(String name) {
		
		// Checks run in a fixed order: null, class lookup, Algorithm type, then instantiation.
		// Each failure posts a message and throws IllegalArgumentException.
		if (name == null) {

			throw new IllegalArgumentException(
				"Classname can not be null!");
		}
		
		Class cls;
		
		try {
			
			cls = Class.forName(name);

		} catch (ClassNotFoundException ex) {

			displayMessage("Algorithm " + name + " could not be " +
				"attached - Class defintion not found!");
				
			throw new IllegalArgumentException(
				"Class definition not found!");
		}
		
		if (!Algorithm.class.isAssignableFrom(cls)) {
			
			displayMessage("Algorithm " + name +
				" could not be attached - No Algorithm class!");
				
			throw new IllegalArgumentException(
				"Class is no Algorithm!");
		}

		Algorithm algo;
		
		try {

			// Needs an accessible no-argument constructor. Every call makes a fresh instance.
			algo = (Algorithm) cls.newInstance();
		
		} catch (Exception e) {
			
			displayMessage("Algorithm " + cls.getName() +
				" could not be attached - Instantiation " +
				"error!");

			throw new IllegalArgumentException(
				"Instantiation error!");
		}

		return new AlgorithmExecuterAction(algo);
	}
	
	/**
	 * Calls checkEnabled() on each attached algorithm and layout, enabling/disabling them.
	 */
	public void checkAllAlgorithmsCompatibility() {
		
		Iterator miter = algorithms.iterator();
		
		while (miter.hasNext())
			((AlgorithmExecuterAction) miter.next()).checkEnabled();
		
		miter = layouts.iterator();
		
		while (miter.hasNext())
			((AlgorithmExecuterAction) miter.next()).checkEnabled();
	}

	private void attachFactory(String className) {
		
		Class factory = null;
		
		try {
			
			factory = Class.forName(className);
			
			// classes that are no Graph are ignored silently
			if (Graph.class.isAssignableFrom(factory)) {
			
				// Types are looked up by the simple class name. For example, "a.b.MyGraph" becomes
				// the key "core.factory@*MyGraph.type".
				className = className.substring(className.lastIndexOf('.') + 1);
				
				String[] types = xmlconf.getValues("core.factory@*" + className + ".type");
				
				for (int i = 0; i < types.length; i++) {
					
					GraphType type = new GraphType(types[i]);
					// A later factory declaring the same type replaces the earlier one.
					factories.put(type, factory);
				}
			}
		
		} catch (ClassNotFoundException ex) {

			// Reports the full class name, because the shortening above is only reached after the
			// class was found.
			displayMessage("Factory " + className + " could not be attached!");
		}
	}

	private void ensureJDK14Plus() {
		
		String jdk14 = "1.4";
		String javaVersion = System.getProperty("java.version");
		
		if (jdk14.compareTo(javaVersion) > 0) {
			
			System.err.println("JDK 1.4+ needed");
			System.exit(1);
		}
	}
	
	private String readCompileDate() {
		
		InputStream is = null;
		String date = "unknown";
		
		try {
			
			is = clsLoader.getResourceAsStream("compiledate");
			
			// A missing resource or a read error leaves "unknown". An empty resource yields null.
			if (is != null) {
				
				BufferedReader reader = 
					new BufferedReader(new InputStreamReader(is));
					
				date = reader.readLine();

				reader.close();
				is.close();
			}
			
		} catch (IOException muell) { }

		return date;
	}
}
