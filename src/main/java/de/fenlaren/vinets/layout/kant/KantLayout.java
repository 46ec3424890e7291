package de.fenlaren.vinets.layout.kant;

import de.fenlaren.vinets.algorithm.Algorithm;
import de.fenlaren.vinets.algorithm.ConnectivityCheck;
import de.fenlaren.vinets.algorithm.Parameter;
import de.fenlaren.vinets.algorithm.boyer.BoyerFaceConversion;
import de.fenlaren.vinets.control.GraphApplication;
import de.fenlaren.vinets.structure.Edge;
import de.fenlaren.vinets.structure.Face;
import de.fenlaren.vinets.structure.Graph;
import de.fenlaren.vinets.structure.NetElement;
import de.fenlaren.vinets.structure.Node;
import de.fenlaren.vinets.util.NodeStack;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

/**
 * Implementation of Goos Kants Algorithm for straight line planar Layout
 */
public class KantLayout implements Algorithm 
{

   /** Helper class **/
    private class VertexSet extends LinkedList 
    {
    	
    	public Node getRightNeighbour() {
    	   return rightNeighbour;	
    	}
    	
    	public void setRightNeighbour( Node node ) {
    	   rightNeighbour = node;
    	}
    	
    	public Node getLeftNeighbour() {
   	       return leftNeighbour;	
   	    }
   	    
   	    public void setLeftNeighbour( Node node ) {
   	       leftNeighbour = node;
   	    }
    
    	
    	/**
    	 * Outer-face nodes on either side of the nodes removed in one step, recorded at removal
    	 * time.
    	 */
    	private Node rightNeighbour = null;
    	private Node leftNeighbour  = null;
    	
    	public String toString()
    	{
    	   StringBuffer b = new StringBuffer();
    	   b.append( super.toString() );
    	   b.append( " | Left neighbour = " + leftNeighbour );
    	   b.append( " | Right neighbour = " + rightNeighbour );
    	   
    	   return b.toString();
    	}
    	
    };
	
    /** Label names and yes, it would be nicer with attributes but ok **/
    private static final int OUTV = 0;
    /**
     * OUTV and OUTE index the int[2] stored per face: how many nodes and edges it shares with the
     * current outer face.
     */
    private static final int OUTE = 1;
    /**
     * FACEREFS lists the faces an element lies on, VISITED counts how often a node bordered a
     * removed set, SHIFT and YSHIFT are grid x and y, and NODEREFS lists nodes whose x moves with
     * this node.
     */
    private static final Object FACEREFS = new Object();
    private static final Object VISITED = new Object();
    private static final Object SHIFT  = new Object();
    private static final Object YSHIFT = new Object();
    private static final Object NODEREFS = new Object();
    
    private Graph inGraph;
    private BoyerFaceConversion bfc = new BoyerFaceConversion();
    private Face outerface;
    private Collection faces;
    private Node v1;
    private Node v2;
    private Node vn;
    private Edge baseEdge;
    private HashMap statusValues;
    private LinkedList vertexSets;
    
    public boolean accept( Parameter input ) 
    {
        if ( !bfc.accept( input ) )
            return false;

        // The canonical ordering needs a biconnected graph of at least three nodes.
        ConnectivityCheck check = new ConnectivityCheck();
        check.execute( new Parameter( input.getGraph(), "" ) );
        if ( input.getGraph().countNodes() < 3 || !check.isBiConnected() )
        {
            input.setMessage( "Kant Layout needs a biconnected graph of at least three nodes" );
            return false;
        }
        return true;
    }

    public Parameter execute( Parameter input ) 
    {
        Parameter p = bfc.execute( input ); 
        inGraph = p.getGraph();
        
        if ( !bfc.isPlanar() )
        {
           p.setMessage( "Input graph is not planar" );
           return p;
        }
        
        faces = (ArrayList)p.getProperty( BoyerFaceConversion.FACES );            
        statusValues = new HashMap();
        vertexSets = new LinkedList();
        
        // initReferences must run first: initOuterface removes this face from faces, but elements
        // keep it in FACEREFS as the outer face. vn is removed before the loop, and because sets
        // are prepended, its set ends up at the back of vertexSets. A failed removal of vn fails
        // the run as a failed main loop does.
        initReferences();        
        initOuterface();
    
        if ( removeNodeFromOuterFace( vn ) && mainLoop() )
        {    
           p.setMessage( "Kant Layout applied" );
        }	
        else
        {
        	cleanupFailedRun();
        	p.setMessage( "Kant Layout failed, maybe graph is not tri-connected?" );
        }
        
        return p;
    }

    public String getName() {
        return "Straight Line Planar (Kant)";
    }

    public String getHint() {
        return "Performs straight line planar layout due to Goos Kant";
    }
    
    private boolean mainLoop()
    {
    	// Each pass removes one face or node. Status values are rebuilt every pass since the outer
    	// face has changed, and a pass that finds nothing fails the run.
    	while ( faces.size() != 1 )
    	{
    		calculateStatusValues();
    		if ( !findAndProcessNext() )
    		{ 
    			return false;
    		}
    	}
    	
    	//Final face is artificial and must be processed with special care
        processFinalFace();
        ArrayList ord = createLMCOrdering( vertexSets );
        initGeometry( ord );
        
        return true;
    }
    
    /**
     * Picks the next face or node to remove from the outerface
     */
    private boolean findAndProcessNext()
    {
    	
    	//Faces first
    	Iterator it = statusValues.keySet().iterator();
    	while ( it.hasNext() ) {
    		Face f = (Face) it.next();
    		int val[] = (int[])statusValues.get( f );
    		// A face qualifies only when its part of the outer face is a single path, e.g. 3 nodes
    		// and 2 edges. If it touches the outer face in separate pieces, it has more nodes than
    		// edges + 1.
    		if ( val[OUTE] >= 2 && val[OUTV] == val[OUTE]+1 )
    		{
    			removeFaceFromOuterFace( f ); 
    			return true;    			
    		}
    	}
    	
    	//Nodes last
        it = outerface.nodes();
    	while ( it.hasNext() ) 
    	{
    		Node n = (Node) it.next();
    		if ( n == v1 || n == v2 ) continue;    		
    		// Removable only if not v1 or v2, already bordering a removed set (VISITED > 0), and
    		// on no separating face.
    		if ( ((Integer)n.getLabel( VISITED )).intValue() == 0 ) continue;
    		if ( computeSepF( n ) == 0 )
    		{
    			return removeNodeFromOuterFace( n );
    		}
    	}
    	
    	return false;
    }

    
    private void initReferences()
    {
    	//Add face references to all nodes and edges
        Iterator it = faces.iterator();
        while( it.hasNext() )
        {
           Face f = (Face)it.next();
           Iterator iel = f.elements();
           while ( iel.hasNext() )
           {
              NetElement el = (NetElement)iel.next();
              List faceref = (List)el.getLabel( FACEREFS );
              if ( faceref == null )
              {
                 faceref = new LinkedList();
                 el.setLabel( FACEREFS, faceref );
                 if ( el instanceof Node ) 
                 {
                	el.setIntLabel( VISITED, 0 );
                	el.setIntLabel( SHIFT, 0 );
                	el.setIntLabel( YSHIFT, 0 );
                	el.setLabel( NODEREFS, new ArrayList() );
                 }
              };
              faceref.add( f );
           }
           
        }
    }
    
    /**
     * Counts the faces of the node that are separating
     * according to the current status values
     */
    private int computeSepF( Node n )
    {
    	int result = 0;
    	
    	List faces = (List)n.getLabel( FACEREFS );
    	Iterator it = faces.iterator();
    	while ( it.hasNext() )
    	{
    		Face f = (Face)it.next();
    		int[] value = (int[])statusValues.get( f );
    		
    		if ( value == null ) continue;
    		
    		// A face is separating with three or more outer nodes, or with exactly two outer nodes
    		// and no outer edge (a chord). Faces without status values, the outer face among them,
    		// are skipped.
    		if ( value[OUTV] >= 3 ) { result++; continue; };
    		
    		if ( value[OUTV] == 2 && value[OUTE] == 0 ) { result++; continue; };    		
    	}
    	
    	return result;
    }
    
    /**
     * Initially sets the outerface, the base edge and v1 v2 v*
     * ( faces may only have two nodes on the outerface )
     */
    private void initOuterface()
    {
    	//First face as outerface
    	outerface = (Face)faces.iterator().next();
    	faces.remove( outerface );
        Iterator it = outerface.elementsCyclic();
        // Faces alternate node and edge. Skipping a leading node makes vn a node, giving the outer
        // order vn, edge, v1, baseEdge, v2, so this face needs at least three nodes.
        if ( it.next() instanceof Node ) it.next();
        vn = (Node)it.next();        
    	it.next();
    	v1 = (Node) it.next();
    	baseEdge = (Edge)it.next();
    	v2 = (Node)it.next();
    }
    
    /**
     * Updates the outerface refs after an 
     * removeNode OR removeFaceFromOuterface
     */
    private void updateOuterFace( Face f )
    {
    	Face newFace = new Face();
    	Node start = (Node)f.getFirst();
    	Node end   = (Node)f.getLast();
    	
    	//Insert face directly
    	Iterator it = outerface.elementsCyclic();    	    	
    	//(1.) search for start    	    	
    	while ( it.next() != start );
    	newFace.addAll( f );
    	//(3.) Search for end
    	while ( it.next() != end );
    	//(4.) until start
    	while ( true )
    	{
    		NetElement n = (NetElement) it.next();
    		if ( n == start ) break;
    		newFace.addLast( n );
    	}
    	//(5.) Set the new outerface and add the labels to the elements of the new face
    	Iterator it2 = newFace.elements();
    	while ( it2.hasNext() )
    	{
    		NetElement el = (NetElement)it2.next();
    		List faceref  = (List)el.getLabel( FACEREFS );
    		faceref.remove( outerface );
    		faceref.add( newFace );
    	}
    	
    	outerface = newFace;
    }

    
    private boolean removeNodeFromOuterFace( Node n )
    {
    	VertexSet Pn = new VertexSet();
    	Pn.add( n );
    	vertexSets.addFirst( Pn );
    	
    	HashMap smap = new HashMap();
    	List removeAfter = new LinkedList();

    	Iterator it = outerface.elementsCyclic();    	
    	NetElement left,right,act;
    	
    	left = null;
    	
    	//(1.) search for n    	
    	while ( true )    	
    	{
    		act = (NetElement)it.next();
    		if ( act == n )
    		{
    			//Search for left and right neighbour
	        	//Last of outerface is the element before n if n comes first
	        	if ( left == null ) left = outerface.getLast();
	        	left = ((Edge)left).getOtherEnd( n );
	        	act = (NetElement)it.next();
	        	//( Must be an edge )
	        	right = ((Edge)act).getOtherEnd( n );
	        	// The node before n in outer-face order is stored as right neighbour and the one
	        	// after as left. removeFaceFromOuterFace uses the same orientation and
	        	// createLMCOrdering matches on getRightNeighbour, so all three must agree.
	        	Pn.setRightNeighbour( (Node)left );
	        	Pn.setLeftNeighbour( (Node)right );
	        	break;
	        }     
    		left = act;
    	}


    	//(2.) Search for all faces around n and update them    	    
    	List fref = (List)n.getLabel( FACEREFS );
    	Iterator fit = fref.iterator();
    	while ( fit.hasNext() )
    	{
    		
    		Face face = (Face)fit.next();
    		faces.remove( face );
    		removeAfter.add( face );
    		
    		if ( face == outerface  ) continue;  //Nothing to update    		
    		//(3.) Search for n
    		Face nnew = new Face();		
    		Iterator cyclicElements = face.elementsCyclic();
    		

    		while ( true )
    		{
    		  NetElement fel = (NetElement)cyclicElements.next();    		
    		  if ( fel == n ) break;    		
    		}    
    		
    		//(4.) Update the face 
    		Edge bef = (Edge)cyclicElements.next(); //edge before n
    		NetElement el;
    		while ( true )
    		{    			    		    		
    			el = (NetElement)cyclicElements.next();
    			
    			//If act is an edge and it's attached to 
    			//n we found our h(n)
    			if ( el instanceof Edge && ((Edge)el).getEnds().contains( n ) )
    			{
    				break;
    			}
    			
    			// Prepending reverses the face, so nnew starts at the far end of the edge closing
    			// back to n and ends at the far end of bef. It is keyed in smap by that first
    			// node.
    			nnew.addFirst( el );
    		}
    		
    		bef.removeLabel( FACEREFS );
    		n.removeLabel( FACEREFS );
    		n.removeLabel( VISITED );
    		
    		smap.put( nnew.getFirst(), nnew );    		
    	}
    	
    	// Trace through the graph and find all new faces.
    	// Chain all together and rebuild outerface.
    	Face all = new Face();
    	all.addFirst( right );
    	removeFaceReferences( right, removeAfter );
    	
    	// Starting at the node after n, each step appends the face path that begins at the current
    	// node and moves on to its last node, until left is reached. Every neighbour of n gets
    	// VISITED raised by one. If no path begins at the current node, or a path passes an
    	// element already chained or on the outer face other than left (n then separates the
    	// graph with that node, whose outer face would pass it twice), false is returned with
    	// labels left partly changed.
    	do
    	{
    		Face nnew = (Face)smap.get( right );
    		if ( nnew == null ) return false;
    		
    		Iterator it2 = nnew.elements();    		    		    		    		    		    		    		
    		Node first = (Node)it2.next();
    		Integer visited = (Integer)first.getLabel( VISITED );
    		first.setLabel( VISITED, new Integer( visited.intValue()+1 ) );
    		
    		while ( it2.hasNext() )
    		{
    			NetElement nf = (NetElement) it2.next();
    			if ( all.contains( nf ) || nf != left && outerface.contains( nf ) ) return false;
    			all.addFirst( nf );
    			removeFaceReferences( nf, removeAfter );
    		}
    		right = all.getFirst();    		
    	} 
    	while ( right != left );
    	
    	Integer visited = (Integer)left.getLabel( VISITED );
		left.setLabel( VISITED, new Integer( visited.intValue()+1 ) );
		
		updateOuterFace( all );
    	
    	return true;
    }
    
    /**
     * Removes all referenced faces from the element
     */
    private void removeFaceReferences( NetElement el, List list )
    {
       List faceref = (List)el.getLabel( FACEREFS );
       Iterator it = list.iterator();
       while ( it.hasNext() )
       {
    	  faceref.remove( it.next() );
       }
    }    
    
    private void removeFaceFromOuterFace( Face f )
    {
    	faces.remove( f );
    	VertexSet Pf = new VertexSet();
    	vertexSets.addFirst( Pf );
    	
    	//Step 1 find boundaries of Pk
    	Face all = new Face();
    	Node left  = null;
    	Node right = null;
        // f's outer nodes form one contiguous run, which may wrap around the cycle. Nodes of f
        // seen before the first non-f node are skipped. After that, left is the first node of the
        // run and right the last, and the walk ends only at the break on the next non-f node.
        // The base edge bounds the run as a non-f node does, so the walk also ends when f holds
        // every outer node, v1 and v2 among them.
        Iterator it = outerface.elementsCyclic();
    	boolean bundary = false;
        while( it.hasNext() )
	    {    	    	
    		NetElement n = (NetElement) it.next();
    		if ( n instanceof Edge && n != baseEdge ) continue;
    		if ( n != baseEdge && ((List)n.getLabel( FACEREFS )).contains( f ) )
    		{
    			if ( bundary ) 
    			{
    			   if ( left == null ) left = (Node) n;
    			   else right = (Node) n;
    			}
    		}
    		else
    		{
    			bundary = true;    			
    			// Left must be set, right can not be set
    			// otherwise marker is in front of boundaries
    			if ( right != null )
    			{
    			   break;
    			}
    		}
    	}
    	
        // Assign boundaries and P
        Pf.setRightNeighbour( left );
        Pf.setLeftNeighbour( right );
        
        // Update face and chain all nodes and edges together
    	Iterator cyclicElements = f.elementsCyclic();
    	NetElement el;
    	
    	// Forward to start
    	while( true )
    	{
    		el = (NetElement) cyclicElements.next();
    		if ( el == left )
    		{    			
    			break;
    		}
    	}

    	// Remove all till right
    	while ( true )
    	{
    		// Walking f from left to right yields its side that stays; it becomes the new outer
    		// path with left as start. The rest of f, from right back to left, is the old outer
    		// path, and its inner nodes form Pf. Example: outer nodes left, x, right joined by 2
    		// edges give Pf = [x].
    		all.addLast( el );    		
    		List faceref = (List)el.getLabel( FACEREFS );    		    		
    		faceref.remove( f );
    		
    		if ( el == right ) break;
    		el = (NetElement) cyclicElements.next();
    	}
    	    	
    	//Remove face refs from the remaining elements of f between right and left
        while ( true )
        {
           el = (NetElement) cyclicElements.next();
           if ( el == left ) break;
           el.removeLabel( FACEREFS );
           
           if ( el instanceof Edge ) continue;
           
           el.removeLabel( VISITED );         
           Pf.addLast( el );           
        }
    	
    	//Update refs of left and right
    	left.setIntLabel( VISITED, left.getIntLabel( VISITED ) + 1 );
    	right.setIntLabel( VISITED, right.getIntLabel( VISITED ) + 1 );
    	
    	//Replace f by all in outerface
    	updateOuterFace( all );
    }
    
    private void calculateStatusValues()
    {
    	
    	statusValues.clear();
    	
    	Iterator it = outerface.elements();
    	while ( it.hasNext() )
    	{
    		NetElement el  = (NetElement) it.next();
    		
    		// Skipping the base edge keeps the face on v1-v2 from counting it as an outer edge.
    		if ( el == baseEdge ) continue;
    		
    		List fref = (List)el.getLabel( FACEREFS );
    		Iterator fit = fref.iterator();
    		while ( fit.hasNext() )
    		{
    			Face f = (Face) fit.next();
    			if ( f == outerface ) continue;
    			
    			int fv[] = (int[])statusValues.get( f );
    			if ( fv == null ) statusValues.put( f, fv = new int[2] );
    			
    			if ( el instanceof Node ) fv[OUTV]++;
    			else
    			if ( el instanceof Edge ) fv[OUTE]++;
    		}    		
    	}    	
    }
    
    /**
     * Creates P( v1 v2 ) and P( f*) from the final
     * outerface which remains if mainloop hits an
     * exit condition
     */
    private void processFinalFace()
    {
        // The first loop clears labels up to v2 and the second from v2 round to v1, so together
        // they cover the whole cycle. P gets the nodes strictly between v2 and v1.
        VertexSet P = new VertexSet();
    	Iterator it = outerface.elementsCyclic();
    	while ( true )
    	{
    	  NetElement el = (NetElement)it.next();
    	  el.removeLabel( FACEREFS );
    	  if ( el instanceof Node ) el.removeLabel( VISITED );
    	  if ( el == v2 ) break;
    	}
    	
    	while ( true )
    	{
    	  NetElement el = (NetElement)it.next();
    	  el.removeLabel( FACEREFS );
    	  if ( el instanceof Node ) el.removeLabel( VISITED );
    	  if ( el == v1 ) break;
    	  if ( el instanceof Node ) P.addFirst( el );
    	}
    	
    	P.setLeftNeighbour( v1 );
    	P.setRightNeighbour( v2 );
    	vertexSets.addFirst( P );
    	
    	VertexSet vs = new VertexSet();
    	vs.addLast( v1 );
    	vs.addLast( v2 );
    	
    	// Prepended last, [v1, v2] heads vertexSets; createLMCOrdering takes it first and
    	// initGeometry skips it.
    	vertexSets.addFirst( vs );
    }
    
    private ArrayList createLMCOrdering( LinkedList vs )
    {
    	// Depth first from v2: take a remaining set whose right neighbour is on top of the stack,
    	// append it, and push its nodes in reverse so its first node ends up on top. Pop when no
    	// set matches. The given list is consumed.
    	NodeStack stack = new NodeStack();
    	ArrayList result = new ArrayList( vs.size() );
    	
    	VertexSet first = (VertexSet) vs.removeFirst();    	
    	result.add( first );
    	
    	stack.push( v2 );
    	while ( !stack.isEmpty() )
    	{
    		Iterator it = vs.iterator();
    		boolean found = false;
    		while ( it.hasNext() )
    		{
    			VertexSet cur = (VertexSet)it.next();
    			if ( cur.getRightNeighbour() != stack.top() )
    				continue;
    			
    			found = true;
    			it.remove();
    			result.add( cur );
    			    			    			
    			ListIterator it2 = cur.listIterator( cur.size() );
    			while ( it2.hasPrevious() ) stack.push( (Node)it2.previous() );
    			break;
    		}
    		if ( !found ) stack.pop();    		
    	}
    	
    	return result;
    }
        
    private void initGeometry( ArrayList vsets )
    {
    	//Setup for first visited shifts
    	ArrayList Cout = new ArrayList();
    	
    	v1.setIntLabel( SHIFT, 0 );
    	v1.setIntLabel( YSHIFT, 0 );
    	// v1 starts at x 0 and v2 at x 2, both at height 0; Cout is the contour, ordered from v1
    	// to v2.
    	v2.setIntLabel( SHIFT, 2 );
    	v2.setIntLabel( YSHIFT, 0 );
    	Cout.add( v1 );
    	Cout.add( v2 );    	    	
    	Iterator it = vsets.iterator();
    	it.next();
    	
    	while ( it.hasNext() )
    	{
    		VertexSet vs = (VertexSet) it.next();
    		Cout = updateOuterface( Cout, vs );
    	}    	

    	//The width of the graph in points
    	int x = v2.getIntLabel( SHIFT ) + 2;
    	//The height of the graph in points
    	int y = vn.getIntLabel( YSHIFT ) + 2;
    	
    	int xpage = 1000;
    	int ypage = 1000;
    	
    	// Example: v2 at x 10 gives width 12 and xinc 1000 / 12 = 83. With integer division, a
    	// width over 1000 gives an increment of 0.
    	int xinc = xpage / x;
    	int yinc = ypage / y;
    	
    	// Only contour nodes are visited directly; all others are reached through NODEREFS.
    	Iterator nit = Cout.iterator();
    	while ( nit.hasNext() )
    	{
    		Node node = (Node)nit.next();
    		calculateNodeCoordinates( node, xinc, yinc );
    	}
    	
    	cleanupLayoutLabels();
    }
    
    private void calculateNodeCoordinates( Node node, int xinc, int yinc )
    {
		int xshift = node.getIntLabel( SHIFT );
		int yshift = node.getIntLabel( YSHIFT );
		int x = xshift * xinc;
		int y = yshift * yinc;
		
		node.getGeometry().setX( x+xinc );
		node.getGeometry().setY( y+yinc );
		
		ArrayList nodeshifts = (ArrayList)node.getLabel( NODEREFS );
		if ( nodeshifts.size() <= 0 ) return;
		
		Iterator it = nodeshifts.iterator();
		while ( it.hasNext() )
			calculateNodeCoordinates( (Node)it.next(), xinc, yinc );
		
    	
    }
    
    private ArrayList updateOuterface( ArrayList cur, VertexSet vset )
    {
       ArrayList result = new ArrayList(); 
    	
       int vc = vset.size();       
	   int vl = vset.getLeftNeighbour().getIntLabel( SHIFT );
	   int yl = vset.getLeftNeighbour().getIntLabel( YSHIFT );
	   int vr = vset.getRightNeighbour().getIntLabel( SHIFT );
	   int yr = vset.getRightNeighbour().getIntLabel( YSHIFT );
	   
	   // q is the right neighbour's x after it moves by 2 * vc. The new nodes hang under the point
	   // where the +45 degree line from the left neighbour meets the -45 degree line from the
	   // shifted right neighbour: x = (vl - yl + q + yr) / 2 and y = x - vl + yl. Example:
	   // neighbours at (0,0) and (2,0) with vc = 1 give q = 4, an apex at (2,2) and the new node
	   // at (2,2).
	   int q =  2 * vc + vr;
	   
	   int vshift = (vl - yl + 1 * q + yr) / 2;
	   int yshift = (-vl + yl + 1 * q + yr) / 2;
	   
	   // The new nodes share one row at y = apex y + 1 - vc, with x starting at apex x + 1 - vc in
	   // steps of 2, centred under the apex. With the same neighbours and vc = 2: q = 6, apex
	   // (3,3), nodes at (2,2) and (4,2), right neighbour at x 6.
	   int newX = vshift + 1 - vc;
	   int newY = yshift + 1 - vc;
	   
	   Iterator it = cur.iterator();
	   while ( it.hasNext() )
	   {
		   Node n = (Node) it.next();
		   result.add( n );
		   // Copies up to and including the left neighbour, which must come before the right
		   // neighbour in cur.
		   if ( n == vset.getLeftNeighbour() ) break;
	   }
	   
	   Iterator it2 = vset.listIterator();
	   while ( it2.hasNext() )
	   {
		  Node n = (Node) it2.next();		  		 		  
		  n.setIntLabel( SHIFT, newX );
		  n.setIntLabel( YSHIFT, newY );
		  result.add( n );
		  newX += 2;		  
	   }
	   
	   // Modify x of v_l+2 ..vr+1
	   int last = result.size()-1;
	   // Nodes strictly between the neighbours leave the contour. They move by vc and become
	   // dependents of the last new node, so any later shift of that node carries them along.
	   ArrayList f = (ArrayList)((Node)result.get( last )).getLabel( NODEREFS );
	   
	   while ( it.hasNext() )
	   {
		   Node n = (Node) it.next();
		   // The right neighbour and everything after it move by 2 * vc, together with their
		   // dependents.
		   if ( n == vset.getRightNeighbour() )
		   {
			   // Modify x of vr+1
			   n.setIntLabel( SHIFT, n.getIntLabel( SHIFT ) +  2 * vc );
			   ArrayList nl = (ArrayList)n.getLabel( NODEREFS );
			   if ( nl.size() > 0 ) shiftDependendNodes( nl, 2 * vc );
			   result.add( n );
			   break;
		   }
		   n.setIntLabel( SHIFT, n.getIntLabel( SHIFT ) +  1 * vc );
		   ArrayList nl = (ArrayList)n.getLabel( NODEREFS ); 
		   if ( nl.size() > 0 ) shiftDependendNodes( nl, 1 * vc );
		   f.add( n );
	   }
	   
	   ((Node)result.get( last )).setLabel( NODEREFS, f );

	   // Modify x of the rest + 2 * vc	   
	   while ( it.hasNext() )
	   {
		   Node n = (Node) it.next();
		   n.setIntLabel( SHIFT, n.getIntLabel( SHIFT ) +  2 * vc );
		   ArrayList nl = (ArrayList)n.getLabel( NODEREFS );
		   if ( nl.size() > 0 ) shiftDependendNodes( nl, 2 * vc );
		   result.add( n );
	   }
	   
	   return result;	   
    }
    
    /**
     * Adds shift to every node reachable through NODEREFS, depth first.
     */
    private void shiftDependendNodes( ArrayList nl, int shift )
    {
    	
    	Iterator nli = nl.iterator();
    	while ( nli.hasNext() )
    	{
    		Node nn = (Node) nli.next();
    		ArrayList sub = (ArrayList)nn.getLabel( NODEREFS );
    		if ( sub.size() > 0 ) shiftDependendNodes( sub, shift );
    		nn.setIntLabel( SHIFT, nn.getIntLabel( SHIFT ) + shift );
    	}
    }
    
    private void cleanupLayoutLabels()
    {
    	Iterator it = inGraph.nodes();
    	while ( it.hasNext() )
    	{
    		Node node = (Node)it.next();
    		node.removeLabel( SHIFT );
    		node.removeLabel( YSHIFT );
    	}
    }   
    
    private void cleanupFailedRun()
    {
    	// initReferences only creates labels where FACEREFS is missing, so leftover face labels
    	// would leak into the next run.
    	Iterator it = inGraph.nodes();
    	while ( it.hasNext() )
    	{
    		NetElement el = (NetElement) it.next();
    		el.removeLabel( FACEREFS );
    		el.removeLabel( VISITED );
    	}
    	it = inGraph.edges();
    	while ( it.hasNext() )
    	{
    		NetElement el = (NetElement) it.next();
    		el.removeLabel( FACEREFS );
    	}
    }
    
    private void msg( String msg )
    {
        GraphApplication.getInstance().displayMessage( msg );
    }
    
}
