/*
 * Builds the application's single main frame: a menu bar filled from the controller's layouts and
 * algorithms and from the IoProvider's readers and writers, and a content area of nested split
 * panes that holds the graph edit area, a satellite view, property tabs, a tool bar and the log.
 * The constructor must run initSize before pack, because pack sizes the frame from
 * getPreferredSize. It must also run setupElements before setupSplitPaneMode, which places the
 * components setupElements creates. Other classes reach the frame through getInstance and feed it
 * through addMessage, addAlgorithmItem and addGraphImportItem; the last keeps a bounded list of
 * recent-import menu entries.
 */
package de.fenlaren.vinets.gui;

import de.fenlaren.vinets.control.AlgorithmExecuterAction;
import de.fenlaren.vinets.control.ConfigurationFile;
import de.fenlaren.vinets.control.EditArea;
import de.fenlaren.vinets.control.GraphApplication;
import de.fenlaren.vinets.control.Satellite;
import de.fenlaren.vinets.gui.property.EdgePropertyPane;
import de.fenlaren.vinets.gui.property.InfoPropertyPane;
import de.fenlaren.vinets.gui.property.NodePropertyPane;
import de.fenlaren.vinets.gui.property.PropertyPane;
import de.fenlaren.vinets.io.GraphReader;
import de.fenlaren.vinets.io.GraphWriter;
import de.fenlaren.vinets.io.IoProvider;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.Box;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.border.EtchedBorder;

public class MainWindow extends JFrame {

	/**
	 * Set by the constructor itself, so getInstance can return it after a bare new.
	 */
	private static MainWindow instance;
	private static final GraphApplication controller = GraphApplication.getInstance();
	private final ConfigurationFile prefs;
	
	/** The size of the main window */
	private Dimension prefSize;

	private JMenu fileMenu;
	private JMenu readersMenu;
	/**
	 * Recent-import menu items, oldest first, kept in step with the tail of readersMenu; the first
	 * addGraphImportItem call creates it.
	 */
	private LinkedList history;
	private JMenu editMenu;
	private JMenu algoMenu;
	private JMenu viewMenu;
	private JMenu toolsMenu;

	public AlgorithmExecuterAction switchAction;

	private EditArea editarea;
	private JScrollPane editarea_scrollpane;
	private LogArea msgArea;
	private JScrollPane msgarea_scrollpane;
	
	private ToolBar toolBar;
	
	private Satellite satellite;
	private JPanel satellite_panel;
	
	private JTabbedPane propertyArea;
	
	private MainWindow(String title) {
		super(title);
		instance = this;
		// Closing is left to the controller, which is registered as the window listener; the frame
		// neither hides nor exits by itself.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		addWindowListener(controller);
		prefs = controller.getPrefs();
		// Must come before pack, since getPreferredSize returns prefSize, which is null until
		// initSize runs.
		initSize();
	
		// The menus are built first; the listeners in them that use editarea or msgArea only read
		// those fields when clicked, after setupElements has filled them.
		setupMenuBar();
		setupElements();
		setupSplitPaneMode();
		
		pack();
		
		// center window in the desktop
		setLocationRelativeTo(null);
	}
	
	/**
	 * The title only matters on the first call; later calls return the existing frame unchanged.
	 */
	public static MainWindow getInstance(String title) {
		if (instance == null)
			new MainWindow(title);
		
		return instance;
	}

	/**
	 * Returns the preferred size of the main screen. The main window will have a
	 * width and height of 3/4 of the screen size unless the application
	 * configuration file specifies the actual width and/or height of the main
	 * window. */
	public Dimension getPreferredSize() {
		return prefSize;
	}
	
	public ToolBar getToolBar() {
		return toolBar;
	}
	
	public EditArea getEditArea(){
		return this.editarea;
	}
	
	public Satellite getSatellite(){
		return this.satellite;
	}
	
	public LogArea getLogArea() {
		return msgArea;
	}

	/**
	 * Add a message to the message area. If the passed message does not have a
	 * trailing newline the method will add a newline for the sake of good
	 * looks.
	 */
	public void addMessage(String m) {
		msgArea.addMessage(m);
	}

	public void addAlgorithmItem(final AlgorithmExecuterAction action) {
		algoMenu.add(new JMenuItem(action));
	}
	
	/**
	 * Adds an import item.
	 * <p>
	 * Note: We keep at most {@code prefs.getIntegerValue("io.import.remind")}
	 * (default: 5) recent files.
	 * 
	 * @return the {@link ImportAction}, if any, of the oldest entry that was
	 *         removed from the menu because the limit of recent files was
	 *         reached. */
	public ImportAction addGraphImportItem(final ImportAction action) {
		ImportAction ret = null;
		Integer li = prefs.getIntegerValue("io.import.remind");
		int limit = li == null ? 5 : li.intValue();

		// The first call only creates the list and skips the limit check. Example with limit 5:
		// when five entries exist, the oldest item leaves both history and readersMenu and its
		// action is returned, then the new item is appended, so the count stays at 5.
		if (history == null)
			history = new LinkedList();
		else if (history.size() >=  limit) {
			JMenuItem i = (JMenuItem) history.removeFirst();
			ret = (ImportAction) i.getAction();
			readersMenu.remove(i);
		}

		// New entries go after the reader items and the separator, so the most recent import is
		// the last menu entry.
		JMenuItem i = new JMenuItem(action);
		history.addLast(i);
		readersMenu.add(i);
		
		return ret;
	}

	private void setupMenuBar() {
		JMenuBar menuBar = new JMenuBar();
		
		// Glue added before every menu pushes the whole row of menus to the right edge of the bar.
		menuBar.add(Box.createHorizontalGlue());
		
		fileMenu = new JMenu("File"); //$NON-NLS-1$
		fileMenu.setMnemonic(KeyEvent.VK_F);
		setupFileMenu();
		menuBar.add(fileMenu);

		editMenu = new JMenu("Edit"); //$NON-NLS-1$
		editMenu.setMnemonic(KeyEvent.VK_E);
		setupEditMenu();
		menuBar.add(editMenu);
		
		// Any change of this menu's selection state asks the controller to re-check algorithm
		// compatibility, so the check runs each time the menu is opened or closed.
		JMenu layoutMenu = new JMenu("Layout") { //$NON-NLS-1$
			public void menuSelectionChanged(boolean isIncluded) {
				super.menuSelectionChanged(isIncluded);
				controller.checkAllAlgorithmsCompatibility();
			}
		};
		layoutMenu.setMnemonic(KeyEvent.VK_L);
		Iterator i = controller.layouts();
		while (i.hasNext()) {
			AlgorithmExecuterAction action = (AlgorithmExecuterAction)i.next();
			layoutMenu.add(new JMenuItem(action));
		}
		menuBar.add(layoutMenu);

		// Kept in a field so addAlgorithmItem can append entries later; it does the same
		// compatibility re-check as the Layout menu.
		algoMenu = new JMenu("Algorithm") { //$NON-NLS-1$
			public void menuSelectionChanged(boolean isIncluded) {
				super.menuSelectionChanged(isIncluded);
				controller.checkAllAlgorithmsCompatibility();
			}
		};
		algoMenu.setMnemonic(KeyEvent.VK_A);
		i = controller.algorithms();
		while (i.hasNext()) {
			AlgorithmExecuterAction action = (AlgorithmExecuterAction)i.next();
			algoMenu.add(new JMenuItem(action));
		}
		menuBar.add(algoMenu);
		
		viewMenu = new JMenu("View"); //$NON-NLS-1$
		viewMenu.setMnemonic(KeyEvent.VK_V);
		setupViewMenu();
		menuBar.add(viewMenu);

		toolsMenu = new JMenu("Tools"); //$NON-NLS-1$
		toolsMenu.setMnemonic(KeyEvent.VK_T);
		setupToolMenu();
		menuBar.add(toolsMenu);
		
		JMenu helpMenu = new JMenu("Help"); //$NON-NLS-1$
		helpMenu.setMnemonic(KeyEvent.VK_H);
		helpMenu.add(new JMenuItem(InfoDialog.getInstance()));
		menuBar.add(helpMenu);
		
		setJMenuBar(menuBar);
	}
	
	private void setupFileMenu() {
		JMenuItem item = new JMenuItem("New Graph..."); //$NON-NLS-1$
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new NewGraphDialog(true);
			}
		});
		item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N,
				InputEvent.CTRL_DOWN_MASK));
		fileMenu.add(item);
		fileMenu.addSeparator();

		IoProvider provider = IoProvider.getInstance();
		Iterator readers = provider.getRegisteredReaders();

		// Without registered readers there is no Import submenu and readersMenu stays null, so no
		// recent-file entries are restored.
		if (readers.hasNext()) {
			// Import
			readersMenu = new JMenu("Import Graph..."); //$NON-NLS-1$
			readersMenu.setMnemonic(KeyEvent.VK_I);
			fileMenu.add(readersMenu);

			// available readers
			while (readers.hasNext()) {
				final GraphReader reader = (GraphReader)readers.next();
				item = new JMenuItem(reader.getFormatName());
				item.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						new ImportGraphDialog().invoke(reader);
					}
				});
				readersMenu.add(item);
			}
			readersMenu.addSeparator();

			// last imported files
			ConfigurationFile.ConfigurationValue[] vs = prefs
					.getConfigurationValues("io.import.file"); // $NON-NLS-1$
			// Each stored path is restored through addGraphImportItem, so the recent-file limit
			// applies here too: with more stored entries than the limit only the last ones stay,
			// and the evicted actions it returns are dropped.
			if (vs != null)
				for (int i = 0; i < vs.length; i++) {
					// The reader is looked up by the format name stored in the entry's reader
					// annotation.
					GraphReader r = provider.findReaderByFormat(vs[i].getAnnotation("reader")); // $NON-NLS-1$
					addGraphImportItem(new ImportAction(r, vs[i].getValue()));
				}
		}

		// Export
		Iterator writers = provider.getRegisteredWriters();
		// The Export submenu, like Import, only appears when at least one writer is registered;
		// each item exports the controller's top-level graph.
		if (writers.hasNext()) {
			JMenu writersMenu = new JMenu("Export Graph..."); //$NON-NLS-1$
			writersMenu.setMnemonic(KeyEvent.VK_E);
			fileMenu.add(writersMenu);
			while (writers.hasNext()) {
				final GraphWriter writer = (GraphWriter)writers.next();
				item = new JMenuItem(writer.getFormatName());
				item.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						new ExportGraphDialog().invoke(writer, controller
								.getTopLevelGraph());
					}
				});
				writersMenu.add(item);
			}
		}
		
		item = new JMenuItem("Screenshot..."); //$NON-NLS-1$
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new ScreenshotDialog().invoke();
			}
		});
		item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S,
				InputEvent.CTRL_DOWN_MASK));
		fileMenu.add(item);
		fileMenu.addSeparator();

		// Quit
		item = new JMenuItem(QuitDialog.getInstance());
		item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X,
				InputEvent.CTRL_DOWN_MASK));
		fileMenu.add(item);
	}
	
	/**
	 * Items are bound to actions owned by the selection manager and the undo/redo buffer, so their
	 * text and enabled state follow those actions.
	 */
	private void setupEditMenu(){
		editMenu.add(new JMenuItem(controller.getSelectionManager().getRemoveAction()));
		editMenu.addSeparator();
		
		editMenu.add(new JMenuItem(controller.getViewManager().getUndoRedoBuffer().getUndoAction()));
		editMenu.add(new JMenuItem(controller.getViewManager().getUndoRedoBuffer().getRedoAction()));
	}

	private void setupViewMenu() {
		JMenuItem item;
		
		item = new JMenuItem("Options..."); //$NON-NLS-1$
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The window is repainted once each dialog call returns, so changed rendering or
				// grid settings become visible.
				new RenderingOptionsDialog(editarea);
				repaint();
			}
		});
		item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O,
				InputEvent.CTRL_DOWN_MASK));
		viewMenu.add(item);

		item = new JMenuItem("Grid Settings..."); //$NON-NLS-1$
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new GridOptionsDialog().invoke();
				repaint();
			}
		});
		item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_G,
				InputEvent.CTRL_DOWN_MASK));
		viewMenu.add(item);
		
		viewMenu.addSeparator();
		
		item = new JMenuItem("Save Log..."); //$NON-NLS-1$
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new LogSaveDialog().invoke();
			}
		});
		item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_K,
				InputEvent.CTRL_DOWN_MASK));
		viewMenu.add(item);
		
		item = new JMenuItem("Clear Log"); //$NON-NLS-1$
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				msgArea.clear();
			}
		});
		item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L,
				InputEvent.CTRL_DOWN_MASK));
		viewMenu.add(item);
		
		viewMenu.addSeparator();
	}

	private void setupToolMenu() {
		JMenuItem item;
		
		item = new JMenuItem("Modify Node Template..."); //$NON-NLS-1$
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The template node is wrapped in a one-element list for NodeInfoDialog, and
				// afterwards the deployer is told that its templates changed.
				LinkedList toModify = new LinkedList();
				toModify.add(controller.getDeployer().getTemplateNode());
				new NodeInfoDialog(MainWindow.this, toModify).invoke();
				controller.getDeployer().templatesModified();
			}
		});
		item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T,
				InputEvent.CTRL_DOWN_MASK));
		toolsMenu.add(item);

		item = new JMenuItem("Reset Preferences..."); //$NON-NLS-1$
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new ResetPreferencesDialog().invoke();
			}
		});
		toolsMenu.add(item);

		// switchAction is set by no one before the menu is built, so an unset action gets no item.
		if (switchAction != null)
			toolsMenu.add(new JMenuItem(switchAction));
	}

	private void setupElements() {
		toolBar = new ToolBar();

		msgArea = new LogArea();
		msgarea_scrollpane = new JScrollPane(msgArea);
		
		editarea = new EditArea(controller.getMouseInteractionHandler());
		// The casts take the scroll pane and panel that EditArea and Satellite return as their GUI
		// components; the satellite is built on the same edit area.
		editarea_scrollpane = (JScrollPane) editarea.getGUIComponent();
		
		satellite = new Satellite(editarea);
		satellite_panel = (JPanel) satellite.getGUIComponent();
		
		propertyArea = new JTabbedPane();
		propertyArea.setBorder(new EtchedBorder());
		propertyArea.setTabPlacement(JTabbedPane.BOTTOM);
		// Each property pane becomes both a tab and a selection listener, in the order Info, Node,
		// Edge.
		addPropertyItem(new InfoPropertyPane());
		addPropertyItem(new NodePropertyPane());
		addPropertyItem(new EdgePropertyPane());
	}
	
	/**
	 * Three nested splits: the outer one puts the editing area above the log, the middle one puts
	 * the graph view to the left of a right column, and the inner one stacks the satellite above
	 * the property tabs, with the tool bar on the column's east edge.
	 */
	private void setupSplitPaneMode() {
		JPanel rightPanel = new JPanel(new BorderLayout());
		rightPanel.add(toolBar, BorderLayout.EAST);
		
		JSplitPane bigRightPanel = new JSplitPane(JSplitPane.VERTICAL_SPLIT, satellite_panel, propertyArea);
		// On resize the satellite gets 80% of any extra height and the property tabs 20%.
		bigRightPanel.setResizeWeight(0.8);
		bigRightPanel.setOneTouchExpandable(true);
		rightPanel.add(bigRightPanel, BorderLayout.CENTER);

		JSplitPane editPanel = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, editarea_scrollpane, rightPanel);
		editPanel.setOneTouchExpandable(true);
		// Weight 1.0 gives all extra width to the edit area, so the right column keeps its size.
		editPanel.setResizeWeight(1.0);
		
		JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, editPanel, msgarea_scrollpane);
		splitPane.setOneTouchExpandable(true);
		// The editing part gets 80% of any extra height and the log 20%.
		splitPane.setResizeWeight(0.8);
		
		JPanel contentPanel = new JPanel(new BorderLayout());
		contentPanel.add(splitPane, BorderLayout.CENTER);
		contentPanel.setOpaque(true);
		
		setContentPane(contentPanel);
		pack();
	}
	
	private void addPropertyItem(PropertyPane property){
		controller.getMouseInteractionHandler().getSelectionManager().addSelectionListener(property);
		// Registering with the selection manager lets each pane follow selection changes; the tab
		// shows the component that setup returns.
		propertyArea.addTab(property.getName(), property.setup());
	}
	
	private void initSize() {
		Dimension d = getToolkit().getScreenSize();
		Integer w = prefs.getIntegerValue("swingui.window-width"); //$NON-NLS-1$
		Integer h = prefs.getIntegerValue("swingui.window-height"); //$NON-NLS-1$
		// Example: on a 1920x1080 screen with no stored sizes the window is 1440x810; each stored
		// value replaces only its own dimension.
		int width = w == null ? (int)(d.width * 3f / 4) : w.intValue();
		int height = h == null ? (int)(d.height * 3f / 4) : h.intValue();
		prefSize = new Dimension(width, height);
	}
	
}
