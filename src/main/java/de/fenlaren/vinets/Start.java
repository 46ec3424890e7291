/*
 * Starts the program by requesting the GraphApplication instance; command-line arguments are
 * ignored.
 */
package de.fenlaren.vinets;

import de.fenlaren.vinets.control.GraphApplication;

/**
 * Main Program
 */
public class Start {
	
	public static void main(String[] args) {
		GraphApplication.getInstance();
	}
}
