package de.fenlaren.vinets.layout;

import de.fenlaren.vinets.algorithm.Algorithm;
import de.fenlaren.vinets.algorithm.Parameter;
import de.fenlaren.vinets.geometry.NetElementGeometry;
import de.fenlaren.vinets.structure.Edge;
import de.fenlaren.vinets.structure.Graph;
import de.fenlaren.vinets.structure.Node;
import de.fenlaren.vinets.util.AdjacentNodesIterator;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

/**
 * Arranges the Nodes on an invisible Cycle.
 */
public class CircularCrossingReduction implements Algorithm{

	/**
	 * Key for temporary Node-label.
	 */
	private final static Object DEGREE = new Object();
	/**
	 * Key for temporary Node-label.
	 */
	private final static Object LEFTSUM = new Object(); 
	/**
	 * Key for temporary Node-label.
	 */
	private final static Object RIGHTSUM = new Object();
	/**
	 * Key for temporary Node-label.
	 */
	private final static Object PLACED = new Object();
	/**
	 * Key for temporary Node-label.
	 */
	private final static Object SEQUENZNUMBER = new Object();
	
	/**
	 * The Graph
	 */
	private Graph G;
    
	/**
	 * Permutation of Nodes on the invisible cycle.
	 */
	protected LinkedList cyclicList;

    
    /**
     * @see de.fenlaren.vinets.algorithm.Algorithm#getName()
     */
    public String getName() {
        return "CircularCrossingReduction";
    }

    /**
     * @see de.fenlaren.vinets.algorithm.Algorithm#getHint()
     */
    public String getHint() {
        return "Lays out the nodes on a cycle. " +
               "The node permutation should reduce the number of crossings.";
    }

    /**
     * @see de.fenlaren.vinets.algorithm.Algorithm#accept(Parameter)
     */
    public boolean accept(Parameter P) {
	G = P.getGraph();
	    // Test whether the Graph exists
	    if (G == null){
		P.setMessage("The Graph is null");
		return false;
	    }
	    
	if (G.isHyperGraph()) {
	    P.setMessage("This Algorithm doesn't work on HyperGraphs.");
	    return false;
	}
	if (G.countNodes() < 2) {
	    P.setMessage("This Algorithm needs at least two nodes.");
	    return false;
	}
	
	return true;
    }
    
    /**
     * @see de.fenlaren.vinets.algorithm.Algorithm#execute(Parameter)
     */
    public Parameter execute(Parameter P) {
    	// Both counts come from Tools.countCrossings, which throws on HyperGraphs, so this relies
    	// on accept() having rejected them and set G. This first figure measures the positions the
    	// nodes had before this layout.
    	P.setMessage("Input Graph has " + Tools.countCrossings(G) + " crossings.  ");
    	// The labels must exist before initialLayout, because getSmallestDegreeNode reads PLACED
    	// and DEGREE. circularShifting then improves the cyclicList order built here, and
    	// setLayoutGeometry places the nodes in that order.
    	initLabels();
    	initialLayout();
    	circularShifting();
    	setLayoutGeometry();
    	P.appendMessage("Circular Crossing Reduction completed with " + Tools.countCrossings(G) + " crossings.");
    	return P;
    }
        
    
    /**
     * Initialize the necessary Node-labels for the algorithm.
     */
    protected void initLabels() {
    	Iterator nodes = G.nodes();
    	while (nodes.hasNext()) {
    		Node V = (Node)nodes.next();
    		// DEGREE starts as the sum of these three counts. It is lowered as neighbours get
    		// placed, so a node with few edges to placed nodes is chosen early.
    		int degree = V.degree() + V.indegree() + V.outdegree();
    		V.setIntLabel(DEGREE, degree);
    		V.setBooleanLabel(PLACED,false);
    	}
    }
    
    
    /**
     * Compute an initial Permutation of the Nodes on the invisible cycle.
     */
    protected void initialLayout() {
    	initTwoNodesList( );
    	// initTwoNodesList has already placed two nodes, so each pass places one of the remaining
    	// countNodes()-2.
    	for (int i=2 ; i < G.countNodes() ; i++){
    		Node Nmin = getSmallestDegreeNode();
    		List placedNeighbous = new ArrayList();
    		// Each placed neighbour loses one DEGREE, since its edge to Nmin now has both ends on
    		// the cycle.
    		Iterator neighbous = new AdjacentNodesIterator(Nmin, Nmin.incidentEdges());
    		while (neighbous.hasNext()) {
    			Node N = (Node)neighbous.next();
    			if (N.getBooleanLabel(PLACED)){
    				placedNeighbous.add(N);
    				N.setIntLabel(DEGREE,N.getIntLabel(DEGREE)-1);
    			}
    		}

			// LEFTSUM is the DEGREE total of the nodes before N, and RIGHTSUM is the total of
			// those after it. For degrees A=2, B=1, C=3, LEFTSUM is A=0, B=2, C=3 and RIGHTSUM is
			// C=0, B=3, A=4.
			int leftSum = 0;
			ListIterator li = cyclicList.listIterator();
			while (li.hasNext()){
				Node N = (Node)li.next();
				N.setIntLabel(LEFTSUM,leftSum);
				leftSum += N.getIntLabel(DEGREE);
			}
			int rightSum = 0;
			// The same iterator is reused from where the forward pass left it, so this walks from
			// the last node back to the first.
			while (li.hasPrevious()){
				Node N = (Node)li.previous();
				N.setIntLabel(RIGHTSUM,rightSum);
				rightSum += N.getIntLabel(DEGREE);
			
			}
    		
    		//Fall 1 : Einfügen links
    		int SumLeft = 0;
    		int SumRight = 0;
    		Iterator neighbousitr = placedNeighbous.iterator();
    		while (neighbousitr.hasNext()){
    			Node N = (Node)neighbousitr.next();
    			SumLeft += N.getIntLabel(LEFTSUM);
    			SumRight += N.getIntLabel(RIGHTSUM);
    	    }
    		// Nmin goes to the front only when its placed neighbours' left totals are smaller. A
    		// tie, including no placed neighbours (0 < 0 is false), appends it at the end.
    		if (SumLeft < SumRight){
    			cyclicList.addFirst(Nmin);
    		} else {
    		// Fall 2 : Einfügen rechts
    			cyclicList.add(Nmin);
    		}
    	    // Setting PLACED here keeps the next getSmallestDegreeNode call from choosing Nmin
    	    // again.
    	    Nmin.setBooleanLabel(PLACED,true);
    	}
    	// Numbers are assigned once at the end, because addFirst shifts every index.
    	setSequenzNumber();
    }
    
    
    
    /**
     * Shifts cyclically each permutation of the Nodes on the invisible cycle.
     * Each node is deleted and re-inserted from rightto left into any gap between two following Nodes.
     * The position of each node with least crossing number is updated.
     */
    protected void circularShifting() {
    	// countCrossings2 reads SEQUENZNUMBER, so the labels must match cyclicList here.
    	int Crossings = countCrossings2();
    	Iterator nodes = G.nodes();
    	while (nodes.hasNext()){
    		Node V = (Node)nodes.next();
    		// Schritt 3
    		int minCrossings = Crossings;
    		// Schritt 4
    		int minPosition = V.getIntLabel(SEQUENZNUMBER);
    		// i is V's current slot and k is the next slot clockwise, wrapping from the last slot
    		// to 0.
    		int i = minPosition;
    		int k = plus1(i);
	    	// Schritt 5
    		//kompletter Rechtsshift aller Knoten von V (Schleife)
    		for (int j=0;j<cyclicList.size()-1;j++){
	    		// Each pass swaps V with its right neighbour and updates both numbers, so
	    		// crosses() sees the new order. After size()-1 swaps V has gone once round the
	    		// cycle.
	    		Node temp = (Node)cyclicList.get(k);  		  
	    		cyclicList.set(i,temp); 
	    		temp.setIntLabel(SEQUENZNUMBER,i);
	    		cyclicList.set(k,V);
	    		V.setIntLabel(SEQUENZNUMBER,k);
	//    	    Update Crossings  	  	
	    		Crossings += updateCrossings(V,temp);
    	    	// Schritt 6
	    		// Kleinstes Kreuzungsmaß
	    		if (Crossings < minCrossings){
	    			//Schritt 7
	    			minCrossings = Crossings;
	    			minPosition = k;
	    		}
	    		i = k;
	    		k = plus1( i );
    		}
    		//Determine the optimal permutation of the Nodes    		
    		if (i != plus1(minPosition)) {
	    		cyclicList.remove(V);
	    		if (i < minPosition){
	    			cyclicList.add(minus1(minPosition),V);
	    		}
	    		else {
	    			cyclicList.add(minPosition,V);
	    		}
	    		// remove and add shift indices, so every SEQUENZNUMBER is renumbered.
	    		setSequenzNumber(); 	
	    		// The running count resets to the count at the position V was moved to.
	    		Crossings = minCrossings;
    		}
    	}
    }
    		
    
    /**
     * Arranges the Nodes geometrically on an invisible circle according to the current permutation.
     */
    protected void setLayoutGeometry() {
        NetElementGeometry NEgeo;
        Point2D.Double center = new Point2D.Double();
        double defaultRadius;
        double initialRadius;
        double SCALE_RADIUS = .8;
        double angle,angleStep;

        // The radius base is the larger of width and height. For 1000 x 600 this gives radius
        // 1000/2*0.8 = 400 around the centre (500, 300).
        defaultRadius = G.getGeometry().getWidth();
        if (G.getGeometry().getWidth() <= G.getGeometry().getHeight()) {
            defaultRadius = G.getGeometry().getHeight();
        }

        center.setLocation(G.getGeometry().getWidth() / 2, 
                           G.getGeometry().getHeight() / 2);
                    
        initialRadius = defaultRadius / 2 * SCALE_RADIUS; 
        // Nodes follow cyclicList order counter-clockwise in math terms, starting at angle 0, to
        // the right of the centre. Four nodes sit at π/2 steps.
        angleStep = Math.PI * 2.0 / G.countNodes();
       
        angle = 0;
        
        for (Iterator nodes = cyclicList.iterator(); nodes.hasNext();) {
            NEgeo = ((Node)nodes.next()).getGeometry();
            NEgeo.setX(center.getX() + Math.cos(angle) * initialRadius);
            NEgeo.setY(center.getY() + Math.sin(angle) * initialRadius);
            angle+=angleStep;
        }
        
    }
    
    
    /**
     * Updates the Node-label SEQUENZNUMBER, which numbers increase from "0" 
     * following the order of the "cyclicList". 
     */
    protected void setSequenzNumber() {
    	Iterator CyclicNodes = cyclicList.iterator();
    	int counter = 0;
	    while (CyclicNodes.hasNext()) {
    		Node V = (Node)CyclicNodes.next();
	    	V.setIntLabel(SEQUENZNUMBER,counter);
	    	counter+=1;
    	}
    }
    
 
    /**
     * Counts the number of crossings depending on the computed Permutation of Nodes.
     * @return The number of the Edge-crossings in the current Permutation of Nodes 
     */
    protected int countCrossings2() {
    	int crossings = 0;
        for (Iterator ei = G.edges(); ei.hasNext();) {
            Edge E = (Edge)ei.next();
    		Node s = E.getSource();
    		Node t = E.getTarget();
            for (Iterator fi = G.edges(); fi.hasNext();) {
            	Edge F = (Edge)fi.next();    	
            	Node u = F.getSource();
            	Node v = F.getTarget();
            	if (crosses(s,t,u,v)){
            		crossings += 1;
            	}
            }
        }
    	// Every pair is visited as (E,F) and again as (F,E), so each crossing is counted twice. An
    	// edge paired with itself yields 0 from compare and is never counted.
    	return (crossings/2);
    }
    
    
    /**
     * Determine whether the edges crosses each other.
     * Sort of Nodes following the sequence number SEQUENZNUMBER 
     * 
     * @param s,t the ends of Edge0
     * @param u,v the ends of Edge1
     * @return true if Edge0 and Edge1 crosses otherwise false
     */
    protected boolean crosses(Node s, Node t, Node u, Node v) {
    	Node temp;
    	Node firstNode = null;
		// The ends are swapped so that s comes before t and u before v on the cycle.
		if (t.getIntLabel(SEQUENZNUMBER) < s.getIntLabel(SEQUENZNUMBER)){
			temp=t;
			t=s;
			s=temp;
		}
		if (v.getIntLabel(SEQUENZNUMBER) < u.getIntLabel(SEQUENZNUMBER)){
			temp=v;
			v=u;
			u=temp;
		}
	
		/*
		 * "s" or "u" is the first node on the circle
		 */
    	if (s.getIntLabel(SEQUENZNUMBER) < u.getIntLabel(SEQUENZNUMBER)){
    		firstNode=s;
    	} else{
    		firstNode=u;
    	}
    	
    	// The chords cross only when the ends interleave: s<u<t<v or u<s<v<t. A shared end gives
    	// compare 0, so edges meeting at a node never cross.
    	boolean edgeCross = ((compare(s,u,firstNode) < 0) && (compare(u,t,firstNode) < 0) && (compare(t,v,firstNode) < 0)
    			|| (compare(u,s,firstNode) < 0) && (compare(s,v,firstNode) < 0) && (compare(v,t,firstNode) < 0));
    	return edgeCross; 
    	
    }
    
   
    
    /**
     * Calculates the Node with the smallest intDegree-Label, which is not inserted yet.
     * @return the Node with the least intDegree-Label
     */
    private Node getSmallestDegreeNode(){
    	// Returns null once every node is placed. A tie keeps the first node in G.nodes() order.
    	Iterator nodes = G.nodes();
    	Node Nmin = null;
		int minDegree = Integer.MAX_VALUE;
    	while (nodes.hasNext()){
    		Node N = (Node)nodes.next();
    		// Once placed, the node is skipped
    		if (N.getBooleanLabel(PLACED))continue;
    
    		int degree =  N.getIntLabel(DEGREE);
    		if (degree < minDegree){
    			Nmin = N;
    			minDegree = degree;
    		}
    	}
    	return Nmin;
    }
   

    
    /**
     * Select two Nodes to initialize the Permutation of Nodes.
     * These Nodes get the intnumber SEQUENZNUMBER 0 and 1.
     */
    private void initTwoNodesList(){
    	cyclicList = new LinkedList();
    	// Smallest V into V1
    	Node V1 = getSmallestDegreeNode();
    	cyclicList.add(V1);
    	V1.setBooleanLabel(PLACED,true);
    	// Smallest V into V2
    	Node V2 = getSmallestDegreeNode();
    	cyclicList.add(V2);
    	V2.setBooleanLabel(PLACED,true);
    	// decrement degree of V1 & V2 if they are adjacent
    	int degree1 = V1.getIntLabel(DEGREE);
    	int degree2 = V2.getIntLabel(DEGREE);
    	// The break lowers each degree only once, even when several edges join V1 and V2.
    	Iterator neighbous = new AdjacentNodesIterator(V1, V1.incidentEdges());
    	while (neighbous.hasNext()){
    		Node N = (Node)neighbous.next();
    		if (V2 == N){
	    		V1.setIntLabel(DEGREE,degree1-1);
	    		V2.setIntLabel(DEGREE,degree2-1);
	    		break;
    		}
    	}
    }
    
   /**
     * Help-function to calculate the SEQUENZNUMBER + 1 (with consideration of the Rundlauf)
     * @param i SEQUENZNUMBER
     * @return "i+1" if 0 <= i+1 <= "Number_of_Nodes-1" or 0 if i = "Number_of_Nodes-1"
    */
    private int plus1(int i) {
    	int countNodes = G.countNodes();
    	// With 5 nodes, plus1(4) is 0. An index outside 0..countNodes-1 throws.
    	if (i<0 || i>countNodes-1) 
    		throw new IndexOutOfBoundsException();
    	return i<countNodes-1? i+1:0;
    }

   /**
     * Help-function to calculate the SEQUENZNUMBER -1 (with consideration of the Rundlauf)
     * @param i SEQUENZNUMBER
     * @return "i-1" if 0 <= i-1 <= "Number_of_Nodes-1" or "Number_of_Nodes-1" if i = 0
    */

    private int minus1(int i) {
    	int countNodes = G.countNodes();
    	if (i<0 || i>=countNodes) 
    		throw new IndexOutOfBoundsException();
    	// With 5 nodes, minus1(0) is 4.
    	return i>0?i-1:countNodes-1;
    }

    /**
     * Calculate the difference between the new crossing number and the old one after each shiftings of the Node
     * @param V shifting Node
     * @param temp a Node on the right of V
     * @return changesCrossings difference between the new crossings and the old ones 
    */
    private int updateCrossings(Node V, Node temp){
	 	// Swapping adjacent V and temp flips whether edge V-u crosses edge temp-v. A pair that
	 	// crosses now did not cross before (+1), and one that does not cross now did (-1). Pairs
	 	// sharing an end are skipped because they never cross.
	 	int crossings = 0;
		int changesCrossings = 0;
	   	Iterator nodes = new AdjacentNodesIterator(V, V.incidentEdges());
	   	while (nodes.hasNext()){
    		Node u = (Node)nodes.next();
    		if (u == temp) continue;
	    	Iterator nodes2 = new AdjacentNodesIterator(temp, temp.incidentEdges());
		    while (nodes2.hasNext()){
		    	Node v = (Node)nodes2.next();
	    		if (v == V || v == u) continue;
		    	if (crosses(V,u,temp,v)){
	    			crossings += 1;
	    		} else {
	    			changesCrossings -= 1;
	    		}
    		}
    	}
    	changesCrossings += crossings;
    	return changesCrossings;
    }
    
    
    /**
     * Sort of Nodes regard to the Node order in the cyclicList.
     * @param a to be compared Node
     * @param b to be compared Node
     * @param firstNode First Node in the List of Nodes   
     * @return a before b: NegativeNumber; a=b:0; a after b: PositiveNumber
     */
    private int compare(Node a, Node b, Node firstNode){
    	int node_number = G.countNodes();
    	int first_number = firstNode.getIntLabel(SEQUENZNUMBER);
    	// Positions are taken as offsets from firstNode. In crosses() all four ends lie at or
    	// after firstNode, so the offsets keep plain sequence order.
    	return ((a.getIntLabel(SEQUENZNUMBER) - first_number) % node_number) - 
    		   ((b.getIntLabel(SEQUENZNUMBER) - first_number) % node_number);   	 
    }
    
	   
}
