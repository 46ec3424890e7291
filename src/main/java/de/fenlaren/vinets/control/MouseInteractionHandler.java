package de.fenlaren.vinets.control;

import de.fenlaren.vinets.control.popup.ApplyTemplateAction;
import de.fenlaren.vinets.control.popup.GraphInformationAction;
import de.fenlaren.vinets.control.popup.NodeAlignHorizontalAction;
import de.fenlaren.vinets.control.popup.NodeAlignVerticalAction;
import de.fenlaren.vinets.control.popup.PopupAction;
import de.fenlaren.vinets.control.popup.PropertiesAction;
import de.fenlaren.vinets.geometry.NetElementGeometry;
import de.fenlaren.vinets.graphics.BoxNodeRepresentation;
import de.fenlaren.vinets.graphics.Caption;
import de.fenlaren.vinets.graphics.ConnectionLine;
import de.fenlaren.vinets.graphics.DeployGraph;
import de.fenlaren.vinets.graphics.DragGhostArea;
import de.fenlaren.vinets.graphics.NetElementRepresentation;
import de.fenlaren.vinets.graphics.SelectionFrame;
import de.fenlaren.vinets.structure.Block;
import de.fenlaren.vinets.structure.Graph;
import de.fenlaren.vinets.structure.HyperEdge;
import de.fenlaren.vinets.structure.Link;
import de.fenlaren.vinets.structure.NetElement;
import de.fenlaren.vinets.structure.Node;
import de.fenlaren.vinets.structure.Port;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Translates mouse events on the edit area into selection, creation,
 * connection and dragging of NetElements.
 */
public class MouseInteractionHandler
{
	/**
	 * The application is fetched once, when the class loads, and supplies the graph, the deployer
	 * and the view manager to every handler method.
	 */
	private static final GraphApplication controller = GraphApplication.getInstance();

	private final ViewManager viewMgr;

	private EditArea editarea;

	private final SelectionManager selection;

	private final Set popupActions;

	private boolean directed;		  // true: new Links added are directed

	private boolean editEnabled;	  // true: nodes/ports may be added resp. edges be drawn

	private NetElement pickedElem;

	private boolean connecting;	  // true: an edge is currently drawn

	private ConnectionLine connLine;  // representation to draw the current (directed) edge

	private boolean dragging;

	private DragGhostArea dragGhost;  // representation for a block of NetElements currently
										  // dragged around

	private SelectionFrame selFrame;	// representation of the current selection framelet

	private boolean movingPort;

	private Collection popupElemSet;  // Elements shown to a popup

	private boolean popupActive = false;



	/**
	 * Creates the handler with its own SelectionManager and the available popup actions.
	 */
	public MouseInteractionHandler()
	{
		viewMgr = controller.getViewManager();
		selection = new SelectionManager();

		popupActions = new HashSet();
		popupActions.add( new PropertiesAction() );
		popupActions.add( new ApplyTemplateAction() );
		popupActions.add( new NodeAlignHorizontalAction() );
		popupActions.add( new NodeAlignVerticalAction() );
		popupActions.add( new GraphInformationAction() );
	}



	/**
	 * Initiates on the occasion that some mouse button is pressed.
	 *
	 * @param x position
	 * @param y position
	 */
	public void handlePressed( int x, int y, boolean addToSelection )
	{
		// The element under the cursor stays in pickedElem, highlighted, until a click, a finished
		// drag or connection, the next press, or reset() lets it go.
		if ( pickedElem != null )
			pickedElem.getRepresentation().setHighlighted(false);
		pickedElem = atCoords( x, y );
		if ( pickedElem != null ) {
			pickedElem.getRepresentation().setHighlighted(true);
			viewMgr.repaintViews(controller.getGraph());
		}
	}



	/**
	 * Handles a mouse click.
	 *
	 * @param x position
	 * @param y position
	 */
	public void handleClicked( int x, int y , boolean addToSelection)
	{
		Graph graph = controller.getGraph();
		// A click on empty space only has an effect while editing is on and it is not an
		// add-to-selection click. With an empty selection it creates a node; otherwise it creates
		// a port if the click lies in the port creation area, or else clears the selection.
		if ( pickedElem == null ) {
			if ( editEnabled ) {
				if ( !addToSelection )
					if (selection.isEmpty())
						addNodeToGraph( x, y );
					else
						if ( checkForPortCreationArea(x,y))
							addPortToBlock( x, y );
						else
							selection.removeAll();
			}
		}
		else {
			// An add-to-selection click toggles the element's membership; a plain click makes it
			// the only selected element.
			if ( addToSelection ) {
				if ( pickedElem.getRepresentation().isSelected() ) {
					selection.remove( pickedElem );
				} else {
					selection.add( pickedElem );
				}
			}
			else {
				selection.removeAll();
				selection.add( pickedElem );
			}
			// This undoes the highlight from handlePressed, so the following release finds no
			// picked element.
			pickedElem.getRepresentation().setHighlighted(false);
			pickedElem = null;
		}

		viewMgr.repaintViews( graph );
	}



	/**
	 * Handles a mouse drag.
	 *
	 * @param x position
	 * @param y position
	 */
	public void handleDragged( int x, int y )
	{
		// The first drag event picks the mode. Empty space starts a selection frame, a selected
		// element moves the selection, and an unselected element starts an edge if editing is on.
		// Later drag events only feed coordinates to the chosen drawable.
		if ( !dragging && !connecting ) {
			if ( pickedElem == null ) {
				dragging = true;
				selection.removeAll();   // including de-highlighting of the selected elements
				selFrame = new SelectionFrame( x, y );
				editarea.addForegroundDrawable( selFrame );
			}
			else if ( selection.contains( pickedElem ) ) {
				dragging = true;
				dragGhost = setupDragGhostArea( x, y );
				editarea.addForegroundDrawable( dragGhost );
			}
			else if ( editEnabled ) {
				connecting = true;
				selection.removeAll();   // including de-highlighting of the selected elements
				connLine = new ConnectionLine( x, y );
				editarea.addForegroundDrawable( connLine );
			}
		}
		else {
			if ( connecting ) {
				connLine.feedCurrentCoords( x, y );
			}
			else if ( pickedElem != null ) {
				dragGhost.updatePos( x, y );
			}
			else {
				selFrame.feedCurrentCoords( x, y );
			}
		}
		viewMgr.repaintViews(controller.getGraph());
	}



	/**
	 * Handles the release of a mouse button.
	 *
	 * @param x position
	 * @param y position
	 */
	public void handleReleased( int x, int y )
	{
		// The first release after a popup is shown only clears the popup flag. This keeps it from
		// also finishing a drag or connection.
		if ( popupActive )
			popupActive = false;
		else if ( connecting )
			finishConnecting(x, y);
		else if ( dragging )
			finishDragging(x, y);
		else if ( movingPort ) {
			setCoords(pickedElem, new Point(x,y));
			pickedElem.getRepresentation().setHighlighted(false);
			pickedElem = null;
			movingPort = false;
			viewMgr.getUndoRedoBuffer().add(
				controller.getGraph()
			);
		}
		viewMgr.repaintViews( controller.getGraph() );
	}



	/**
	 * Shows the popup menu for the selection, or for the element at the given position.
	 *
	 * @param x position
	 * @param y position
	 */
	public void handlePopup( int x, int y )
	{
		// With an empty selection, the popup acts on the element under the cursor, or on an empty
		// set if nothing is hit. Otherwise it acts on a live view of the selection.
		if ( selection.isEmpty() ) {
			popupElemSet = new HashSet();
			NetElement elem = atCoords( x, y );
			if ( elem != null )
				popupElemSet.add( elem );
		}
		else
			popupElemSet = selection.getSelected();

		JPopupMenu popup = buildPopup();
		if ( popup != null ) {
			popupActive = true;
			popup.show( editarea.getGUIComponent(), x-10, y-10 );
		}
	}



	/**
	 * @return the SelectionManager associated with this Handler.
	 */
	public SelectionManager getSelectionManager()
	{
		return selection;
	}



	/**
	 * Sets the edit area and enables editing.
	 *
	 * @param surf
	 */
	public void setSurface( EditArea surf )
	{
		// Editing is switched on as a side effect. Most handler methods use editarea, so this must
		// be called before any mouse event is handled.
		editarea = surf;
		editEnabled = true;
	}



	/**
	 * @return the edit area
	 */
	public EditArea getSurface()
	{
		return editarea;
	}



	/**
	 * @return <code>true</code> if edit is enabled.
	 */
	public boolean isEditEnabled()
	{
		return editEnabled;
	}



	/**
	 * @param editEnabled
	 */
	public void setEditEnabled( boolean editEnabled )
	{
		this.editEnabled = editEnabled;
	}



	/**
	 * @return <code>true</code> if new links are directed.
	 */
	public boolean isDirected()
	{
		return directed;
	}



	/**
	 * @param directed
	 */
	public void setDirected( boolean directed )
	{
		this.directed = directed;
	}



	/**
	 * Drops the picked element, any pending connection or drag, and the selection.
	 */
	public void reset()
	{
		if ( pickedElem != null ) {
			pickedElem.getRepresentation().setHighlighted(false);
			pickedElem = null;
		}
		editarea.removeForegroundDrawable( connLine );
		editarea.removeForegroundDrawable( dragGhost );
		editarea.removeForegroundDrawable( selFrame );
		connLine = null;
		connecting = false;
		dragging = false;
		selection.removeAll();
	}



	/*-----------------------------------------------------------------*/
	/*-----------------------< Intern Utilities >----------------------*/
	/*-----------------------------------------------------------------*/


	/**
	 * Finds the node, or else the link, hit at the given view position.
	 *
	 * @param x
	 * @param y
	 * @return the element hit, or <code>null</code>
	 */
	private NetElement atCoords( int x, int y )
	{
		// Representations are hit-tested in net coordinates. Nodes are tested before links, so a
		// node overlapping a link wins. A link also counts as hit through its caption.
		Point2D netPnt = editarea.getToNetTransform().transform( new Point(x,y), null );

		Graph graph = controller.getGraph();
		Iterator it_Nodes = graph.nodes();
		while ( it_Nodes.hasNext() ) {
			Node node = (Node) it_Nodes.next();
			if ( node.getRepresentation().isHitBy( netPnt ) )
				return node;
		}
		Iterator it_Edges = graph.edges();
		while ( it_Edges.hasNext() ) {
			Link link = (Link) it_Edges.next();
			NetElementRepresentation rep = link.getRepresentation();
			Caption anno = rep.getCaption();
			if ( rep.isHitBy( netPnt ) || anno.isHitBy( netPnt ) )
				return link;
		}
		return null;
	}



	/**
	 * Change the position of the representation of the specified NetElement such
	 * that its center is moved to the specified location.<p>
	 *
	 * @param elem
	 * @param viewPnt
	 */
	private void setCoords( NetElement elem, Point viewPnt )
	{
		// The geometry is created on the first placement and moved afterwards.
		Point2D netPos = editarea.getToNetTransform().transform( viewPnt, null );
		NetElementGeometry geo = elem.getGeometry();
		if ( geo == null )
			elem.setGeometry( new NetElementGeometry( elem, netPos ) );
		else
			geo.setPosition( netPos );
	}



	/**
	 * Moves a node by the given view transform.
	 *
	 * @param elem
	 * @param tx
	 */
	private void translate( NetElement elem, AffineTransform tx )
	{
		// Only nodes are moved here. The position goes to view space, is shifted by the drag
		// translation in view pixels, and is mapped back, so the shift follows the cursor at any
		// zoom.
		if ( elem instanceof Node ) {
			NetElementGeometry geo = elem.getGeometry();
			Point2D viewPos = editarea.getToViewTransform().transform( geo.getPosition(), null );
			Point2D newViewPos = tx.transform( viewPos, null );
			geo.setPosition( editarea.getToNetTransform().transform( newViewPos, null ) );
		}
	}



	/**
	 * Creates a node at the given view position.
	 *
	 * @param x
	 * @param y
	 */
	private void addNodeToGraph( int x, int y )
	{
		Graph graph = controller.getGraph();
		Node node = graph.createNode();
		controller.getDeployer().deployNode(node);

		setCoords( node, new Point( x, y ) );
		viewMgr.getUndoRedoBuffer().add(
			graph
		);
		// clear() does not unselect representations. That is fine here, because this path runs
		// only when the selection is already empty.
		selection.clear();
	}



	/**
	 * Creates a port on the single selected block at the given view position.
	 *
	 * @param x
	 * @param y
	 */
	private void addPortToBlock( int x, int y )
	{
		// The cast is valid because checkForPortCreationArea already confirmed exactly one
		// selected Block. getSingleSelected throws otherwise.
		Block block = (Block)selection.getSingleSelected();
		Port port = block.createPort();
		controller.getDeployer().deployPort(port);

		setCoords( port, new Point( x, y ));
		viewMgr.getUndoRedoBuffer().add(
			controller.getGraph()
		);
	}



	/**
	 * Creates a link between the two nodes.
	 *
	 * @param tail
	 * @param head
	 */
	private void addLink( Node tail, Node head )
	{
		Graph graph = controller.getGraph();
		Link l = graph.createEdge( tail, head, directed );

		// A null from createEdge is reported as an already existing edge, and nothing is deployed.
		if ( l == null ) {
			controller.displayMessage("Edge already exists!");
			return;
		}

		DeployGraph deployer = controller.getDeployer();
		deployer.deployLink(l);
		if (l instanceof HyperEdge) {
			Iterator itPorts = ((HyperEdge)l).ports();
			while (itPorts.hasNext()) {
				deployer.deployPort((Port)itPorts.next());
			}
		}

		// Starting a connection already called removeAll, so clearing without unselecting leaves
		// nothing marked.
		selection.clear();
	}



	/* Not implemented; does nothing. */
	private void addNodeToHyperEdge( NetElement src, NetElement dest )
	{
	}



	/**
	 * Ends drawing an edge; links the picked node with the node at the given position.
	 *
	 * @param x
	 * @param y
	 */
	private void finishConnecting( int x, int y )
	{
		// A link is made only between two distinct nodes. Releasing on empty space, on the same
		// node or on a link adds no link, but the undo buffer still gets an entry.
		NetElement hotNetElement = atCoords( x, y );
		if ( hotNetElement != null && pickedElem != hotNetElement ) {
			if ( pickedElem instanceof Node  &&  hotNetElement instanceof Node ) {
				addLink( (Node)pickedElem, (Node)hotNetElement );
			}
		}
		// pickedElem is non-null here, because connecting only starts when an element was picked.
		pickedElem.getRepresentation().setHighlighted(false);
		pickedElem = null;

		editarea.removeForegroundDrawable(connLine);
		connecting = false;
		viewMgr.getUndoRedoBuffer().add(
			controller.getGraph()
		);
	}



	/**
	 * Ends a drag: either selects by frame or moves the selected elements.
	 *
	 * @param x position
	 * @param y position
	 */
	private void finishDragging( int x, int y )
	{
		// No picked element means this drag drew a selection frame.
		if ( pickedElem == null ) {
			collectSelectionFromFrame();
			editarea.removeForegroundDrawable( selFrame );
		}
		else {
			Iterator it = selection.iterator();
			while ( it.hasNext() ) {
				NetElement elem = (NetElement) it.next();
				// Only selected nodes move; links are passed to translate but left unchanged.
				translate( elem, dragGhost.getTranslation() );
			}
			pickedElem.getRepresentation().setHighlighted(false);
			pickedElem = null;
			editarea.removeForegroundDrawable( dragGhost );

			viewMgr.getUndoRedoBuffer().add(
				controller.getGraph()
			);
		}
		dragging = false;
	}



	/**
	 * Adds all nodes and links hit by the selection frame to the selection.
	 */
	private void collectSelectionFromFrame()
	{
		// The frame is mapped into net space. Its bounding box is used, so a rotating transform
		// would enlarge the tested area.
		Shape netShape = editarea.getToNetTransform().createTransformedShape( selFrame.getRectangle() );
		Rectangle2D r = netShape.getBounds2D();

		Iterator it_Nodes = controller.getGraph().nodes();
		while ( it_Nodes.hasNext() ) {
			Node node = (Node) it_Nodes.next();
			if ( node.getRepresentation().isHitBy( r ) )
				selection.add(node);
		}
		Iterator it_Edges = controller.getGraph().edges();
		while ( it_Edges.hasNext() ) {
			final Link link = (Link) it_Edges.next();
			if ( link.getRepresentation().isHitBy(r) )
				selection.add(link);
		}
	}



	/**
	 * Builds the ghost area covering the selected nodes; links with an
	 * unselected incident node are dropped from the selection.
	 *
	 * @param x position
	 * @param y position
	 * @return dragghostarea
	 */
	private DragGhostArea setupDragGhostArea( int x, int y )
	{
		// The rectangle starts as an empty box at the cursor, so the ghost always covers the grab
		// point.
		Rectangle rect = new Rectangle(x, y, 0, 0);
		AffineTransform toView = editarea.getToViewTransform();
		Iterator it = selection.iterator();
		while ( it.hasNext() ) {
			NetElement elem = (NetElement) it.next();
			if ( elem instanceof Node )
				rect.add( elem.getRepresentation().getTransformedBounds2D(toView) );
			else if ( elem instanceof Link ) {
				Link link = (Link) elem;
				Iterator it_incis = link.incidentNodes();
				while ( it_incis.hasNext() ) {
					Node incNode = (Node) it_incis.next();
					if ( !incNode.getRepresentation().isSelected() ) {
						// A link is kept only if both ends are selected. Removing through the
						// selection iterator also unselects the link.
						it.remove();
						break;
					}
				}
			}
		}
		return new DragGhostArea( rect, editarea.getViewSize(), x, y );
	}



	/**
	 * Composes the list of Menu items, depending on whether some items are selected.
	 * Preconditions:
	 * <li> popupElemSet contains a Collection of Elements suitable for performing
	 * an action on it.
	 *
	 * @return the popup menu
	 */
	private JPopupMenu buildPopup()
	{
		JPopupMenu popup = new JPopupMenu("Options");
		Iterator it = popupActions.iterator();
		while (it.hasNext()) {
			final PopupAction action = (PopupAction)it.next();
			// Only actions that accept the elements get an item, so the menu may be empty.
			if (action.accepts(popupElemSet)) {
				JMenuItem item = new JMenuItem(action.getDescription());
				item.addActionListener(
					new ActionListener() {
						public void actionPerformed(ActionEvent event) {
							// The action runs before removeAll. popupElemSet may be the live
							// selection view, which removeAll would empty.
							action.apply(popupElemSet);
							popupActive = false;
							selection.removeAll();
							// Only a change of the graph makes an undo step.
							if (action.isModifying())
								controller.update();
							else
								viewMgr.repaintViews(controller.getGraph());
						}
					}
				);
				popup.add(item);
			}
		}
		return popup;
	}



	/**
	 *
	 * @param x
	 * @param y
	 * @return whether port creation area should be edited
	 */
	private boolean checkForPortCreationArea( final int x, final int y )
	{
		// Port creation requires a hypergraph and exactly one selected Block. The block's
		// representation is assumed to be a BoxNodeRepresentation.
		if ( selection.countSelected() == 1  && controller.getGraph().isHyperGraph() ) {
			NetElement elem = selection.getSingleSelected();
			if (elem instanceof Block) {
				Point2D netPoint = editarea.getToNetTransform().transform(new Point(x, y), null);
				BoxNodeRepresentation blockRep = (BoxNodeRepresentation)elem.getRepresentation();
				return blockRep.isPortCreationArea(netPoint);
			}
			return false;
		}
		else
			return false;
	}

}
