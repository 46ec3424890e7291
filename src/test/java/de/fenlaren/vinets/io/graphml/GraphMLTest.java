/*
 * Round-trips graphs through the GraphML writer and reader from IoProvider, and reads hand-written
 * GraphML files. drawn attaches a small mixed graph to the shared application and then sets sizes,
 * positions and a representation on its nodes. export writes the graph into the per-test temporary
 * folder, and read parses a file with the reader found under the format name GraphML. The checks
 * cover edge direction, positions, sizes, representation classes, the UTF-8 encoding, drawing data
 * owned by nodes after the graph type changes during a read, the error for an abstract
 * representation, and how unknown key data is kept and written.
 */
package de.fenlaren.vinets.io.graphml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.fenlaren.vinets.MenuJobs;
import de.fenlaren.vinets.TestApp;
import de.fenlaren.vinets.control.GraphApplication;
import de.fenlaren.vinets.graphics.BoxNodeRepresentation;
import de.fenlaren.vinets.graphics.CircleNodeRepresentation;
import de.fenlaren.vinets.graphics.NodeRepresentation;
import de.fenlaren.vinets.graphics.NodeRepresentationFactory;
import de.fenlaren.vinets.io.IoProvider;
import de.fenlaren.vinets.io.graphml.extensions.UnknownExtension;
import de.fenlaren.vinets.structure.Edge;
import de.fenlaren.vinets.structure.Graph;
import de.fenlaren.vinets.structure.GraphType;
import de.fenlaren.vinets.structure.Node;
import de.fenlaren.vinets.structure.SimpleGraph;

import java.awt.geom.Point2D;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.Map;

import org.jdom.Element;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * GraphML export and import through the writer and reader that vinets-conf.xml
 * registers (File > Export Graph / Import Graph > GraphML).
 */
public class GraphMLTest {

	/**
	 * A new temporary folder for each test, so each export writes its own graph.graphml.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static GraphApplication app;

	@BeforeClass
	public static void start() {
		app = TestApp.start();
	}

	/** A mixed graph Köln -> Bonn - Aachen, drawn as the window draws it. */
	private Graph drawn() throws Exception {
		Graph g = new SimpleGraph(GraphType.MIXED);
		Node koeln = g.createNode("K\u00f6ln"), bonn = g.createNode("Bonn"), aachen = g.createNode("Aachen");
		// One directed and one undirected edge make the graph mixed.
		g.createEdge(koeln, bonn, true);
		g.createEdge(bonn, aachen, false);
		// The nodes are created without geometry; after attaching they have one, and the sizes and
		// positions below are set on it.
		MenuJobs.attach(app, g);
		koeln.getGeometry().setSize(40, 30);
		koeln.getGeometry().setPosition(new Point2D.Double(120, 340));
		aachen.getGeometry().setPosition(new Point2D.Double(610, 75));
		bonn.setRepresentation(NodeRepresentationFactory.getInstance()
			.createNodeRepresentation(bonn, BoxNodeRepresentation.class.getName()));
		return g;
	}

	private File export(Graph g) throws Exception {
		File f = new File(tmp.getRoot(), "graph.graphml");
		IoProvider.getInstance().getDefaultWriter().writeGraph(g, f.getPath());
		return f;
	}

	private static Graph read(File f) throws Exception {
		return IoProvider.getInstance().findReaderByFormat("GraphML").readGraph(f.getPath());
	}

	@Test
	public void mixedGraphComesBack() throws Exception {
		Graph g = read(export(drawn()));
		assertTrue(g.isMixed());
		assertEquals(3, g.countNodes());
		assertEquals(2, g.countEdges());
		Node koeln = MenuJobs.node(g, "K\u00f6ln"), bonn = MenuJobs.node(g, "Bonn"), aachen = MenuJobs.node(g, "Aachen");
		assertNotNull(koeln);
		assertNotNull(bonn);
		assertNotNull(aachen);
		assertEquals(new Point2D.Double(120, 340), koeln.getGeometry().getPosition());
		assertEquals(40, koeln.getGeometry().getWidth(), 0.001);
		assertEquals(30, koeln.getGeometry().getHeight(), 0.001);
		assertEquals(new Point2D.Double(610, 75), aachen.getGeometry().getPosition());
		// Aachen's width was never set, so 20 is the width it received when it was attached.
		assertEquals(20, aachen.getGeometry().getWidth(), 0.001);
		assertEquals(BoxNodeRepresentation.class, bonn.getRepresentation().getClass());
		// Köln was never given a representation, so it reads back as a circle, while Bonn keeps
		// its box.
		assertEquals(CircleNodeRepresentation.class, koeln.getRepresentation().getClass());
		// Exactly one edge must be directed, from Köln to Bonn; the undirected edge must join Bonn
		// and Aachen in either order.
		int directed = 0;
		for (Iterator i = g.edges(); i.hasNext();) {
			Edge e = (Edge) i.next();
			if (e.isDirected()) {
				directed++;
				assertSame(koeln, e.getSource());
				assertSame(bonn, e.getTarget());
			} else
				assertTrue(e.getEnds().contains(bonn) && e.getEnds().contains(aachen));
		}
		assertEquals(1, directed);
	}

	/** The file is UTF-8, as it declares, whatever the platform charset. */
	@Test
	public void fileIsWrittenInUtf8() throws Exception {
		byte[] bytes = Files.readAllBytes(export(drawn()).toPath());
		String text = new String(bytes, StandardCharsets.UTF_8);
		assertTrue(text.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"));
		// The ö has to decode from the file bytes as UTF-8 and appear between tags as the node's
		// name.
		assertTrue(text, text.contains(">K\u00f6ln<"));
	}

	/**
	 * An undirected file with one directed edge becomes mixed
	 * while it is read; the nodes then own their geometry and representation.
	 */
	@Test
	public void nodesConvertedWhileReadingOwnTheirDrawing() throws Exception {
		File f = tmp.newFile("mixed.graphml");
		// Node template filled in with the id, name and x; every node gets a box representation, a
		// width of 30, a height of 20 and a y of 50.
		String node = "<node id=\"%s\"><data key=\"name\">%s</data>"
			+ "<data key=\"representation\">" + BoxNodeRepresentation.class.getName() + "</data>"
			+ "<data key=\"point\"><point width=\"30.0\" height=\"20.0\"><pos x=\"%s\" y=\"50.0\"/></point></data></node>";
		Files.write(f.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><graphml>"
			+ "<key id=\"name\" for=\"node,graph,edge\" attr.name=\"name\" attr.type=\"string\"/>"
			+ "<key id=\"representation\" for=\"node\" attr.name=\"representation\" attr.type=\"string\"/>"
			+ "<graph id=\"g\" edgedefault=\"undirected\">" + String.format(node, "a", "A", "100.0")
			+ String.format(node, "b", "B", "300.0") + String.format(node, "c", "C", "500.0")
			+ "<edge source=\"b\" target=\"c\"/><edge source=\"a\" target=\"b\" directed=\"true\"/>"
			+ "</graph></graphml>").getBytes(StandardCharsets.UTF_8));
		Graph g = read(f);
		assertTrue(g.isMixed());
		assertEquals(3, g.countNodes());
		for (Iterator i = g.nodes(); i.hasNext();) {
			Node n = (Node) i.next();
			// After the conversion, each node's geometry and representation must have the node
			// itself as owner.
			assertSame(n.getName(), n, n.getGeometry().getOwner());
			assertSame(n.getName(), n, n.getRepresentation().getOwner());
			assertEquals(BoxNodeRepresentation.class, n.getRepresentation().getClass());
		}
		assertEquals(30, MenuJobs.node(g, "A").getGeometry().getWidth(), 0.001);
		// B was written with an x of 300.0.
		assertEquals(300, MenuJobs.node(g, "B").getGeometry().getX(), 0.001);
	}

	/** A node naming an abstract representation class is an error of the read. */
	@Test
	public void abstractRepresentationIsReportedByTheRead() throws Exception {
		File f = tmp.newFile("abstract.graphml");
		// The representation value names the abstract NodeRepresentation class, so the read must
		// fail with an IllegalArgumentException whose message names that class.
		Files.write(f.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><graphml>"
			+ "<key id=\"representation\" for=\"node\" attr.name=\"representation\" attr.type=\"string\"/>"
			+ "<graph id=\"g\" edgedefault=\"undirected\"><node id=\"a\"><data key=\"representation\">"
			+ NodeRepresentation.class.getName() + "</data></node></graph></graphml>").getBytes(StandardCharsets.UTF_8));
		try {
			read(f);
			fail("read an abstract representation");
		} catch (IllegalArgumentException e) {
			assertTrue(e.getMessage(), e.getMessage().contains(NodeRepresentation.class.getName()));
		}
	}

	/**
	 * Data of a key without "for" and with a default is kept on an
	 * element without user data, and is written for every element that has it.
	 */
	@Test
	public void unknownDataIsKeptAndWrittenForAllElements() {
		UnknownExtension ext = new UnknownExtension();
		// The key definition has the id color, a default of red and no for attribute.
		ext.setDefinition(new Element("key").setAttribute("id", "color")
			.addContent(new Element("default").setText("red")));
		Graph g = new SimpleGraph(GraphType.UNDIRECTED);
		Node plain = g.createNode(), blue = g.createNode();
		// Reading the data element for the blue node stores its value in the node's data map under
		// the key id.
		ext.readElement(blue, new Element("data").setAttribute("key", "color").setText("blue"));
		assertTrue(((Map) blue.getData()).containsKey("color"));
		// Marks the extension as used; writing is checked only after this.
		ext.setUsed(true);
		Element plainE = new Element("node"), blueE = new Element("node");
		assertTrue(ext.acceptToWrite(blueE));
		// The plain node has no user data, so nothing is written for it and the call returns
		// false; the blue node gets a data child holding blue.
		assertFalse(ext.writeNetElement(plain, plainE));
		assertTrue(ext.writeNetElement(blue, blueE));
		assertEquals("blue", blueE.getChild("data").getText());
	}
}
