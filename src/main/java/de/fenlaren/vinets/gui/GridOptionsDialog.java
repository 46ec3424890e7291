package de.fenlaren.vinets.gui;

import de.fenlaren.vinets.algorithm.Configurable;
import de.fenlaren.vinets.algorithm.Configurator;
import de.fenlaren.vinets.algorithm.Parameter;
import de.fenlaren.vinets.control.GraphApplication;
import de.fenlaren.vinets.control.View;
import de.fenlaren.vinets.geometry.NetElementGeometry;
import de.fenlaren.vinets.graphics.SnappingGrid;
import de.fenlaren.vinets.graphics.StaticGrid;
import de.fenlaren.vinets.gui.options.BooleanOption;
import de.fenlaren.vinets.gui.options.NumberOption;
import de.fenlaren.vinets.gui.options.OptionConstraints;
import de.fenlaren.vinets.structure.Graph;

/**
 * <code>GridOptionsDialog</code> - Asks for the edit area's static grid (drawn at fixed view
 * distances) and the current graph's snapping grid (in net coordinates), each on/off with its two
 * distances, and applies them.
 */
public class GridOptionsDialog {

	private static final GraphApplication controller = GraphApplication.getInstance();

	private static final String STATIC = "STATIC_", SNAP = "SNAP_", ON = "ON", X = "X", Y = "Y";

	/** Grids have no getters for their distances, so the static grid's last ones are kept here. */
	private static double staticX = 20, staticY = 20;

	/**
	 * Shows the dialog and applies the grids on OK.
	 */
	public void invoke() {
		final Graph graph = controller.getGraph();
		final View area = controller.getWindow().getEditArea();
		if (graph == null) {
			controller.displayMessage("No graph.");
			return;
		}

		Parameter params = new Parameter(graph, null);
		boolean aborted = new SwingConfigurator(controller.getWindow(), params, new Configurable() {
			public Parameter queryConfigurationOptions(Configurator cfg, Graph g) {
				NetElementGeometry geom = g.getGeometry();
				addGrid(cfg, STATIC, "Show static grid", "Static grid",
						area.getStaticGrid() != null, staticX, staticY);
				addGrid(cfg, SNAP, "Snap to grid", "Snapping grid",
						geom.isGridSnappingOn(), geom.getXGrid(), geom.getYGrid());
				return cfg.getParameterObject();
			}
		}).isAborted();
		if (aborted) {
			controller.displayMessage("Aborted...");
			return;
		}

		if (params.getBooleanProperty(STATIC + ON)) {
			staticX = distance(params, STATIC + X, staticX);
			staticY = distance(params, STATIC + Y, staticY);
			area.setStaticGrid(new StaticGrid(staticX, staticY));
		} else
			area.setStaticGrid(null);

		NetElementGeometry geom = graph.getGeometry();
		if (params.getBooleanProperty(SNAP + ON))
			// This constructor also switches snapping on in the geometry.
			area.setSnappingGrid(new SnappingGrid(graph,
					distance(params, SNAP + X, geom.getXGrid()),
					distance(params, SNAP + Y, geom.getYGrid())));
		else {
			geom.setGridSnappingOn(false);
			area.setSnappingGrid(null);
		}
	}

	/**
	 * Adds the check box of a grid and its two distances, which are editable (and returned) only
	 * while the box is ticked.
	 */
	private static void addGrid(Configurator cfg, String key, String boxLabel, String name,
			boolean on, double x, double y) {
		BooleanOption box = new BooleanOption(key + ON, boxLabel, boxLabel);
		box.setValue(on);
		cfg.addOption(box);

		OptionConstraints whenOn = new OptionConstraints();
		whenOn.setDefiningOption(box);
		whenOn.addForbiddenValue(Boolean.FALSE);
		addDistance(cfg, key + X, name + " x distance", x, whenOn);
		addDistance(cfg, key + Y, name + " y distance", y, whenOn);
	}

	private static void addDistance(Configurator cfg, String key, String label, double value,
			OptionConstraints constraints) {
		NumberOption op = new NumberOption(key, label, "Distance between two grid lines");
		op.setMinimum(1.0);
		op.setMaximum(1000.0);
		op.setValue(new Double(value));
		op.addOptionConstraints(constraints);
		cfg.addOption(op);
	}

	/**
	 * The entered distance (the dialog keeps it within 1..1000), or the old one if none was
	 * entered.
	 */
	private static double distance(Parameter params, String key, double old) {
		double d = params.getDoubleProperty(key);
		return Double.isNaN(d) ? old : d;
	}
}
