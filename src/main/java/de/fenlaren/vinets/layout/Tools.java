package de.fenlaren.vinets.layout;

import de.fenlaren.vinets.structure.Edge;
import de.fenlaren.vinets.structure.Graph;
import de.fenlaren.vinets.structure.Node;
import de.fenlaren.vinets.structure.NodePair;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.Iterator;

/**
 * Provides some functions for beeing used by the layout algorithms.
 *
 */
public class Tools {

	
	/**
	 * Count all intersections between the given graphs edges.
	 * Edges sharing a node are not counted as crossing.
	 * @param G Graph for counting intersections
	 * @return Number of intersections in G
	 */
	public static int countCrossings( Graph G ) {
		int crossings = 0;
		if (G.isHyperGraph())
			throw new IllegalArgumentException("This Algorithm doesn't work on HyperGraphs.");
		for (Iterator ei = G.edges(); ei.hasNext();) {
			Edge e = (Edge)ei.next();
			for (Iterator fi = G.edges(); fi.hasNext();) {
				Edge f = (Edge)fi.next();
				// e != f keeps an edge from being compared with itself.
				if (e != f && crosses(e, f) == true) 
					crossings++;
			}
		}
		// Jede Kreuzung wurde nun doppelt gezaehlt
		return crossings / 2;
	}
	
	
	private static boolean crosses(Edge e1, Edge e2) {
		Node s1, t1;
		s1 = e1.getSource();
		t1 = e1.getTarget();
		
		NodePair np2 = e2.getEnds();
		// Edges sharing a node are never counted, even when their segments overlap.
		if ( np2.contains(s1) || np2.contains(t1) )
			return false;
		
		Node s2, t2;
		s2 = e2.getSource();
		t2 = e2.getTarget();
		
		Point2D p1N = s1.getGeometry().getPosition();
		Point2D p2N = t1.getGeometry().getPosition();
		Line2D line1 = new Line2D.Double(p1N, p2N);
		Point2D p3N = s2.getGeometry().getPosition();
		Point2D p4N = t2.getGeometry().getPosition();
		Line2D line2 = new Line2D.Double(p3N, p4N);
		
		// This tests straight segments between current node positions. Under Line2D, segments that
		// only touch also count as intersecting.
		return line1.intersectsLine(line2);
	}
}
