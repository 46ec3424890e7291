package de.fenlaren.vinets.gui;

import de.fenlaren.vinets.control.GraphApplication;
import de.fenlaren.vinets.structure.Graph;

import javax.swing.JOptionPane;

/**
 * <code>GraphInfoDialog</code> - Shows the current graph's type and its numbers of nodes and
 * edges. Constructing it shows the (modal) message.
 */
public class GraphInfoDialog {

	public GraphInfoDialog() {
		GraphApplication controller = GraphApplication.getInstance();
		JOptionPane.showMessageDialog(controller.getWindow(), describe(controller.getGraph()),
				"Graph information", JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * The text of the dialog.
	 */
	static String describe(Graph graph) {
		if (graph == null)
			return "No graph";
		return "Type: " + graph.getGraphType()
			+ "\nNodes: " + graph.countNodes()
			+ "\nEdges: " + graph.countEdges();
	}
}
