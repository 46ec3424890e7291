package de.fenlaren.vinets.gui;

import de.fenlaren.vinets.algorithm.Configurable;
import de.fenlaren.vinets.algorithm.Configurator;
import de.fenlaren.vinets.algorithm.Parameter;
import de.fenlaren.vinets.control.GraphApplication;
import de.fenlaren.vinets.geometry.NetElementGeometry;
import de.fenlaren.vinets.graphics.DeployGraph;
import de.fenlaren.vinets.graphics.NodeRepresentation;
import de.fenlaren.vinets.graphics.NodeRepresentationFactory;
import de.fenlaren.vinets.gui.options.ColorOption;
import de.fenlaren.vinets.structure.Block;
import de.fenlaren.vinets.structure.Graph;
import de.fenlaren.vinets.structure.Node;
import de.fenlaren.vinets.structure.Port;
import de.fenlaren.vinets.util.TypeFilterIterator;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JFrame;

/**
 * <code>NodeInfoDialog</code> - Invokes a dialog to let the user inspect
 * and change options for a selected <code>Node</code>
 *
 */

public class NodeInfoDialog
    implements Configurable
{
    /**
     * Reference to main control.
     */
    private static final GraphApplication controller = GraphApplication.getInstance();

    /**
     * One of the selected nodes.
     */
    private Node aNode;

    /**
     * The single selected node.
     */
    private Node singleNode;

    private JFrame parent;

    /**
     * Parameter object for <code>ConfigurationDialog</code>.
     */
    private Parameter par = new Parameter(null, null);

    /**
     * Buffer for selected elements.
     */
    private Collection elements;

    /**
     * Constant key for node name option
     */
    private static final String NAME_KEY = "NAME_KEY";

    /**
     * Constant key for node width option
     */
    private static final String WIDTH_KEY = "WIDTH_KEY";

    /**
     * Constant key for node height option
     */
    private static final String HEIGHT_KEY = "HEIGHT_KEY";

    /**
     * Constant key for node filled option
     */
    private static final String FILLED_KEY = "FILLED_KEY";

    /**
     * Constant key for show innernet option
     */
    private static final String INNERNET_KEY = "INNERNET_KEY";

    /**
     * Constant key for represenation option
     */
    private static final String REPRESENTATION_KEY = "REPRESENTATION_KEY";

    /**
     * Constant key for image option
     */
    private static final String IMAGE_KEY = "IMAGE_KEY";

    /**
     * Constant key for color option
     */
    private static final String COLOR_KEY = "COLOR_KEY";

    /**
     * Construct a new in dialog to view and change the node attributes.
     * 
     * @param nodes the selected nodes
     */
    public NodeInfoDialog(JFrame parent,
			Collection nodes)
    {
	// The collection is kept as given. invoke() and applyValues() both walk it later, so changes
	// to it before the dialog closes are seen.
	this.elements = nodes;
	this.parent = parent;
    }

    /**
     * Invoke NodeInfoDialog.
     */
    public void invoke()
    {
	// Only non-port nodes are counted. The first one becomes aNode, whose values pre-fill every
	// field of the dialog.
	int countNodes = 0;
	
	for (Iterator it = elements.iterator(); it.hasNext(); ) {
	    Object element = it.next();
	    if (element instanceof Node && !(element instanceof Port))
		if (countNodes++ == 0)
		    aNode = (Node)element;
	}
	
	// An empty or port-only selection shows a message and opens no dialog.
	if (countNodes == 0) {
	    controller.displayMessage("No nodes in selection");
	    return;
	}
		
	// singleNode is set only when exactly one node is selected. Otherwise it keeps its previous
	// value.
	if (countNodes == 1)
	    singleNode = aNode;
	
	// get configurated parameters	
	par = new SwingConfigurator(parent, par, this).getParameterObject();

	// A null parameter object means the dialog was aborted, so nothing is changed.
	if (par == null)
	    return;
		
	applyValues(par);
    }
	
    /**
     * This method is called from the configurator and sets options and
     * initial values.
     */
    public Parameter queryConfigurationOptions(Configurator cfg, Graph graph)
    {
	// Initial values come from aNode alone. When several nodes are selected, applyValues() writes
	// the chosen values to all of them.
	cfg.addTextOption(NAME_KEY, aNode.getName(), true,
			  "Name", "The name of the node");

	NetElementGeometry geo = aNode.getGeometry();
	NetElementGeometry host_geo = aNode.getHost().getGeometry();
		
	double width = geo.getWidth();
	// The lower bound follows the host's grid while snapping is on. With an x grid of 10, widths
	// from 10 to 1000 are allowed, otherwise 1 to 1000.
	double xgridsize = (host_geo.isGridSnappingOn()) ?
	    host_geo.getXGrid() : 1.0;
	cfg.addDoubleOption(WIDTH_KEY,
			    new Double(width), new Double(xgridsize), new Double(NetElementGeometry.MAX_X),
			    "Width", "The width of the node");
	
	double height = geo.getHeight();
	double ygridsize = (host_geo.isGridSnappingOn()) ? 
	    host_geo.getYGrid() : 1.0;
	cfg.addDoubleOption(HEIGHT_KEY,
			    new Double(height), new Double(ygridsize), new Double(NetElementGeometry.MAX_Y),
			    "Height", "The height of the node");
		
	NodeRepresentation rep = (NodeRepresentation)aNode.getRepresentation();
	String currentrepresentation = rep.getClass().getName();
		
	Iterator it_representations;
	ArrayList repnames = new ArrayList();
	ArrayList repclasses = new ArrayList();
	DeployGraph deployer = GraphApplication.getInstance().getDeployer();
	// Only representations the deployer accepts are listed. Values are fully qualified class names
	// and labels are simple names, e.g. "pkg.Foo" shows as "Foo".
	for (it_representations = NodeRepresentationFactory.getInstance().
		 providers(); it_representations.hasNext(); ) {
	    Class repClass = (Class)it_representations.next();
	    if (deployer.acceptRepresentation(repClass)) {
	    	String classname = repClass.getName();
	    	repnames.add(classname.substring(classname.lastIndexOf('.') + 1));
	    	repclasses.add(classname);
	    }
	}
		
	cfg.addSelectOption(REPRESENTATION_KEY,
			    currentrepresentation,
			    (String[])repclasses.toArray(new String[0]),
			    (String[])repnames.toArray(new String[0]),
			    "Appearance", "Select which representation should be used to draw the Node");
	
	Color color = rep.getColor();
	
	ColorOption colOpt = new ColorOption(COLOR_KEY, "Color", "Select which color should be used to draw the Node");

	colOpt.setValue(color);
	cfg.addOption(colOpt);

	// add option only if there is a selected block
	if (aNode instanceof Block) {
	    // The inner-net option is offered only when aNode is a Block.
	    boolean innernet = rep.getDrawInnerNet();
	    cfg.addBooleanOption(INNERNET_KEY, new Boolean(innernet),
				 "Draw inner network", "Check if the node`s internal net should be drawn");
	}
	
	boolean filled = rep.isFilled();
	cfg.addBooleanOption(FILLED_KEY, new Boolean(filled),
			    "Filled", "Check if the node should be drawn filled");
	    
	return cfg.getParameterObject();
    }

    /**
     * This method applies values chosen from dialog to selected nodes.
     *
     * @param par Parameter object containing values
     */
    private void applyValues(Parameter par)
    {
	// A null name or a NaN width or height leaves that attribute unchanged on every node.
	String name = (String)par.getProperty(NAME_KEY);
	
	double width = par.getDoubleProperty(WIDTH_KEY);
	double height = par.getDoubleProperty(HEIGHT_KEY);
 	String representation = (String)par.getProperty(REPRESENTATION_KEY);
 	Color color = (Color)par.getProperty(COLOR_KEY);
	
	boolean filled = par.getBooleanProperty(FILLED_KEY);
	boolean innernet = par.getBooleanProperty(INNERNET_KEY);
		
	// Ports pass the Node filter, so they are skipped separately below.
	for (Iterator it = new TypeFilterIterator(elements.iterator(), Node.class);
	     it.hasNext(); ) {
	    Node cur_node = (Node)it.next();
			
	    if (cur_node instanceof Port)
		continue;
			
	    if ((name != null))
		cur_node.setName(name);
				
	    NetElementGeometry cur_geo = cur_node.getGeometry();
	    if (!Double.isNaN(width))
		cur_geo.setWidth(width);
				
	    if (!Double.isNaN(height))
		cur_geo.setHeight(height);
			
	    NodeRepresentation cur_rep =
		(NodeRepresentation)cur_node.getRepresentation();
	    // A new representation is created only when the chosen class differs. It takes over the
	    // old one's selected state, and the settings below apply to it rather than the old one.
	    if (!representation.equals(cur_rep.getClass().getName())) {
		boolean selected = cur_rep.isSelected();
		cur_rep = NodeRepresentationFactory.getInstance().createNodeRepresentation(cur_node, representation);
		cur_node.setRepresentation(cur_rep);
		cur_rep.setSelected(selected);
	    }
			
	    cur_rep.setFilled(filled);
	    
	    // The caption is refreshed after a possible rename so it shows the current name.
	    cur_rep.setCaptionText(cur_node.getName());
			
	    if ((color != null))
		cur_rep.setColor(color);

	    cur_rep.setDrawInnerNet(innernet);
	}
    }
}
