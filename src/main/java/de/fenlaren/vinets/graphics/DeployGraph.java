package de.fenlaren.vinets.graphics;

import de.fenlaren.vinets.control.ConfigurationFile;
import de.fenlaren.vinets.control.GraphApplication;
import de.fenlaren.vinets.geometry.NetElementGeometry;
import de.fenlaren.vinets.structure.Graph;
import de.fenlaren.vinets.structure.Link;
import de.fenlaren.vinets.structure.Node;
import de.fenlaren.vinets.structure.Port;

import java.awt.geom.Point2D;
import java.util.Collection;
import java.util.Iterator;

/**
 * Base class for all deployers, i.e. objects that let netelements inherit
 * their properties from a template hierarchy.
 * 
 * The templates are created by createTemplates() either from default values
 * or values found in the config files.
 *
 * The templates are also available for custom modifications; all deploy
 * methods will attempt to copy missing attributs, shapes etc from the
 * corresponding templates.
 *  
 * Once the templates are set up, the methods deployxxx() may be as used
 * as desired to fill in the missing properties.
 *
 * Modifications made to the templates can be written back to the config
 * files with templatesModified() for later reuse.
 * 
 */
public abstract class DeployGraph {

  protected static final double                DEFAULT_NODE_WIDTH       = 20;
  protected static final double                DEFAULT_NODE_HEIGHT      = 20;
  protected static final double                DEFAULT_X_GRID           = 20;
  protected static final double                DEFAULT_Y_GRID           = 20;
  protected static final double                DEFAULT_CAPTION_WIDTH    = 10;
  protected static final double                DEFAULT_CAPTION_HEIGHT   = 10;
  protected static final ConfigurationFile     prefs                    = GraphApplication.getInstance().getPrefs();
  
  protected  String className;
  protected Graph                              templateGraph;
  protected Node                               templateNode;
  protected Link                               templateLink;
  protected double                             captionHeight;
  
  /**
   * Return the current template for a graph
   */
  public Graph getTemplateGraph(){
    return templateGraph;
  }
  
  /**
   * Return the current template for a node
   */
  public Node getTemplateNode(){
    return templateNode;
  }
  
  /**
   * Return the current template for a link
   */
  public Link getTemplateLink(){
    return templateLink;
  }
  
  /**
   * Create all netelement templates
   * 
   * @param context
   *          Structural context; templates are cloned with it
   */
  public void createTemplates(Graph context) {
    // Templates are built on a clone of the context, so template nodes and links never land in the
    // caller's graph. The order matters: the graph template sets the grid and captionHeight that
    // the node template reads, and the link template needs templateNode.
    templateGraph = (Graph) context.clone();
    constructGraphTemplate();
    constructNodeTemplate();
    constructLinkTemplate();
  }


  /**
   * Deploy netelement templates to appropriate config files for later reuse.
   */
  public void templatesModified() {
    // GRAPH SETTINGS
    NetElementGeometry geom = templateGraph.getGeometry();
    // Keys have the form "deploy.<className>.<setting>", the same keys the construct methods read.
    // className has to be set before this runs.
    prefs.setSingleValue("deploy."+className+".snap-to-grid", new Boolean(geom.isGridSnappingOn()));
    prefs.setSingleValue("deploy."+className+".snap-xgrid", new Double(geom.getXGrid()));
    prefs.setSingleValue("deploy."+className+".snap-ygrid", new Double(geom.getYGrid()));

    // NODE SETTINGS
    prefs.setSingleValue("deploy."+className+".name", templateNode.getName());

    geom = templateNode.getGeometry();
    prefs.setSingleValue("deploy."+className+".node-width", new Double(geom.getWidth()));
    prefs.setSingleValue("deploy."+className+".node-height", new Double(geom.getHeight()));

    // The stored class name lets constructNodeTemplate recreate the same representation type
    // through the factory.
    NodeRepresentation rep = (NodeRepresentation) templateNode.getRepresentation();
    prefs.setSingleValue("deploy."+className+".filled", new Boolean(rep.isFilled()));
    prefs.setSingleValue("deploy."+className+".representation", rep.getClass().getName());

    // CAPTION SETTINGS
    prefs.setSingleValue("deploy."+className+".caption-height", new Double(captionHeight));
  }

  /**
   * Deploy the given graph.
   * 
   */
  public Graph deployGraph(Graph graph) {
    // createTemplates must have run first.
    if (templateGraph == null)
      throw new IllegalStateException();
    // Only the exact template class is accepted. Subclasses are rejected as well.
    if (graph == null ||!graph.getClass().equals(templateGraph.getClass()))
      throw new IllegalArgumentException();

    NetElementGeometry geom;
    GraphRepresentation rep;

   // Only a missing geometry or representation is filled in. Each graph gets its own clone,
   // re-owned to it.
   if (graph.getGeometry() == null)  {
      geom = (NetElementGeometry) templateGraph.getGeometry().clone();
      geom.setOwner(graph);
      graph.setGeometry(geom);
    }

   if (graph.getRepresentation() == null) {
      rep = (GraphRepresentation) templateGraph.getRepresentation().clone();
      rep.setOwner(graph);
      graph.setRepresentation(rep);
    }

    // deploy graph's nodes
    Iterator it = graph.nodes();
    // Every node and link must match the template classes, or deployNode/deployLink throw.
    while (it.hasNext())
      deployNode((Node)it.next());

    // deploy graph's links
    Iterator eit = graph.edges();
    while (eit.hasNext())
      deployLink((Link)eit.next());

    return graph;
  }

  /**
   * Deploy the given node.
   * 
   */
  public Node deployNode(Node n) {
    if (templateNode == null)
      throw new IllegalStateException();
    if (n == null || !n.getClass().equals(templateNode.getClass()))
      throw new IllegalArgumentException();

    // if no name has been assigned, take the template's name or, if that is empty, the node's id
    // --- basically a default name is usefull to avoid ugly "null"s in the view ---
    if (n.getName() == null || n.getName().equals("")) {
      // The template name is never null, because constructNodeTemplate sets "" when no name is
      // stored.
      if (templateNode.getName().equals(""))
        n.setName(n.getID().toString());
      else
        n.setName(templateNode.getName());
    }

    NetElementGeometry geom = n.getGeometry();
    
    // if no geometry has been defined, clone & assign it from template node
    if (geom == null) { 
      geom = (NetElementGeometry) templateNode.getGeometry().clone();
      geom.setOwner(n);
      n.setGeometry(geom);
    }
      // replace zero-dimensions with template dimensions
    else
      { 
        // A zero width or height counts as unset and is taken from the template.
        if(NetElementGeometry.equals(geom.getWidth(),0))
          geom.setWidth(templateNode.getGeometry().getWidth());

        if(NetElementGeometry.equals(geom.getHeight(),0))
          geom.setHeight(templateNode.getGeometry().getHeight());

      }

    NodeRepresentation rep = (NodeRepresentation) n.getRepresentation();
    NodeRepresentation templateRep = (NodeRepresentation) templateNode.getRepresentation();
    if (rep == null) {
      rep = (NodeRepresentation) templateRep.clone();
      rep.setOwner(n);
      n.setRepresentation(rep);
    }
    Caption c = rep.getCaption();
    // The caption height is always reset to the template's, even on an existing representation, so
    // template changes reach every node that is deployed again.
    c.setHeight(templateRep.getCaption().getHeigth());
    // The name was made non-empty above, so an empty caption always gets some text.
    if (c.getText() == null ||c.getText().equals(""))
      c.setText(n.getName());

    return n;
  }

  /** Deploy the given link.
   * 
   */
  public Link deployLink(Link e) {
    if (templateLink == null)
      throw new IllegalStateException();
    if (e == null || !e.getClass().equals(templateLink.getClass()))
      throw new IllegalArgumentException();
    // The base class only validates. Subclasses fill in the rest.
    return e;
  }

  public abstract Port deployPort(Port p);

  public void applyTemplate(Collection c) {
    Iterator it = c.iterator();
    while (it.hasNext()) {
      Object n = it.next();
      if (n instanceof Node) {
        // The position is saved first because geometry and representation are discarded so
        // deployNode rebuilds them from the template. Elements that are not nodes are ignored.
        Point2D pos = ((Node) n).getGeometry().getPosition();
        ((Node) n).setGeometry(null);
        ((Node) n).setRepresentation(null);
        deployNode((Node) n);
        ((Node) n).getGeometry().setPosition(pos);
      }
    }
  }

  public boolean acceptRepresentation(Class repClass) {
    // Any NetElementRepresentation subtype is accepted.
    if (NetElementRepresentation.class.isAssignableFrom(repClass))
      return true;
    return false;
  }

  protected void constructGraphTemplate() {
    Boolean snap    = prefs.getBooleanValue("deploy."+className+".snap-to-grid"); 
    Double xgrid = prefs.getDoubleValue("deploy."+className+".snap-xgrid");
    Double ygrid = prefs.getDoubleValue("deploy."+className+".snap-ygrid");
    NetElementGeometry geom = new NetElementGeometry(templateGraph,true);
    geom.setGridSnappingOn(snap != null && snap.booleanValue());
    // Missing preferences fall back to the defaults.
    geom.setXGrid(xgrid == null ? DEFAULT_X_GRID : xgrid.doubleValue());
    geom.setYGrid(ygrid == null ? DEFAULT_Y_GRID : ygrid.doubleValue());
    templateGraph.setGeometry(geom);

    templateGraph.setRepresentation(new GraphRepresentation(templateGraph));

    // the caption height is shared by node and link templates
    Double d = prefs.getDoubleValue("deploy."+className+".caption-height");
    // This is stored before the node and link templates are built, since both copy it into their
    // captions.
    captionHeight = (d==null ? DEFAULT_CAPTION_HEIGHT : d.doubleValue());
  }

  protected void constructNodeTemplate() {
    // The template node is created once per template graph. Later calls on it reuse it.
    if (templateNode == null || templateNode.getHost() != templateGraph) {
      templateNode = templateGraph.createNode();
    }

    String name = prefs.getSingleValue("deploy."+className+".name");
    templateNode.setName(name == null ? "" : name);

    Double wd = prefs.getDoubleValue("deploy."+className+".node-width");
    Double ht = prefs.getDoubleValue("deploy."+className+".node-height");
    double width = (wd == null ? DEFAULT_NODE_WIDTH : wd.doubleValue());
    double height = (ht == null ? DEFAULT_NODE_HEIGHT : ht.doubleValue());

    NetElementGeometry geom = templateGraph.getGeometry();
    // With snapping on, sizes are raised to at least one grid cell, e.g. a width of 10 with an
    // x-grid of 20 becomes 20.
    if (geom.isGridSnappingOn()) {  // assure width and height at least feed the grid 
      double x = geom.getXGrid();
      if (width < x)
        width = x;
      double y = geom.getYGrid();
      if (height < y)
        height = y;
    }

    geom   = new NetElementGeometry(templateNode);
    geom.setWidth(width);
    geom.setHeight(height);
    templateNode.setGeometry(geom);

    String nodeRep = prefs.getSingleValue("deploy."+className+".representation");
    NodeRepresentation rep = NodeRepresentationFactory.getInstance().createNodeRepresentation(templateNode,nodeRep);
    Boolean filled = prefs.getBooleanValue("deploy."+className+".filled");
    rep.setFilled(filled != null && filled.booleanValue());
    templateNode.setRepresentation(rep);
    rep.getCaption().setHeight(captionHeight);
  }

  protected void constructLinkTemplate() {
    // The template link joins templateNode to an extra node created just for it.
    templateLink = templateGraph.createEdge(templateNode, templateGraph.createNode());
  }

}
