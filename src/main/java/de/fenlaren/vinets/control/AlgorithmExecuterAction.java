package de.fenlaren.vinets.control;

import de.fenlaren.vinets.algorithm.Algorithm;
import de.fenlaren.vinets.algorithm.Configurable;
import de.fenlaren.vinets.algorithm.Parameter;
import de.fenlaren.vinets.gui.SwingConfigurator;
import de.fenlaren.vinets.structure.Graph;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * An Action that runs an Algorithm (or layout) on the current graph. Menu
 * items are built from it; it is named after the algorithm and has the
 * algorithm's hint as tooltip.
 */
public class AlgorithmExecuterAction extends AbstractAction
{

	private final Algorithm algorithm;



	/**
	 * @param algorithm    the algorithm this action runs.
	 */
	public AlgorithmExecuterAction( Algorithm algorithm )
	{
		super( algorithm.getName() );
		putValue( SHORT_DESCRIPTION, algorithm.getHint() );
		this.algorithm = algorithm;
	}



	/**
	 * Enables this action only while a graph is attached that the algorithm accepts.
	 */
	public void checkEnabled()
	{
		Graph graph = GraphApplication.getInstance().getGraph();
		setEnabled( graph != null && algorithm.accept( new Parameter( graph, null ) ) );
	}



	/**
	 * Runs the algorithm on the current graph: accept, the configuration
	 * dialog of a Configurable, execute. The messages go to the log, and the
	 * result becomes an undo entry. One Parameter serves all steps, since an
	 * algorithm may keep what accept computed.
	 *
	 * @param e    not used
	 */
	public void actionPerformed( ActionEvent e )
	{
		GraphApplication controller = GraphApplication.getInstance();
		Parameter parameter = new Parameter( controller.getGraph(), null );

		if ( !algorithm.accept( parameter ) ) {
			controller.displayMessage( parameter.getMessage() );
			return;
		}

		// The dialog is modal and fills the parameter's properties when confirmed.
		if ( algorithm instanceof Configurable
			&& new SwingConfigurator( controller.getWindow(), parameter,
				(Configurable) algorithm ).isAborted() )
			return;

		Parameter result = algorithm.execute( parameter );
		if ( result != null )
			controller.displayMessage( result.getMessage() );
		controller.update();
	}
}
