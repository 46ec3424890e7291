/*
 * Reads small XML documents from byte streams into a ConfigurationFile and checks key lookup, the
 * typed getters, writing and rereading, adding and removing annotated values, and the exceptions
 * for broken or absent input.
 */
package de.fenlaren.vinets.control;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.jdom.JDOMException;
import org.junit.Test;

public class ConfigurationFileTest {

	/**
	 * Two factory elements carry their class name as text with type children; the io file value
	 * carries a reader attribute, which is read back as an annotation.
	 */
	private static final String XML = "<conf><core>"
		+ "<factory>a.b.SimpleGraph<type>DIRECTED</type><type>MIXED</type></factory>"
		+ "<factory>a.b.OtherGraph<type>HYPERGRAPH</type></factory>"
		+ "<version> 1.0 </version><count>7</count><on>true</on></core>"
		+ "<io><file reader=\"GraphML\">/tmp/x.graphml</file></io></conf>";

	private static ConfigurationFile read(String xml) throws Exception {
		ConfigurationFile conf = new ConfigurationFile();
		conf.readStream(new ByteArrayInputStream(xml.getBytes("UTF-8")));
		return conf;
	}

	@Test
	public void keysSelectValuesInDocumentOrder() throws Exception {
		ConfigurationFile conf = read(XML);
		// The @*SimpleGraph step picks only the factory whose text matches that pattern, here
		// a.b.SimpleGraph, before descending to its types.
		assertArrayEquals(new String[] {"DIRECTED", "MIXED"},
			conf.getValues("core.factory@*SimpleGraph.type"));
		assertArrayEquals(new String[] {"a.b.SimpleGraph", "a.b.OtherGraph"}, conf.getValues("core.factory"));
		// The text " 1.0 " in the document comes back trimmed.
		assertEquals("1.0", conf.getSingleValue("core.version"));
		assertEquals(Integer.valueOf(7), conf.getIntegerValue("core.count"));
		assertEquals(Boolean.TRUE, conf.getBooleanValue("core.on"));
		assertEquals("GraphML", conf.getConfigurationValues("io.file")[0].getAnnotation("reader"));
	}

	@Test
	public void missingKeysGiveNullOrEmpty() throws Exception {
		ConfigurationFile conf = read(XML);
		assertNull(conf.getSingleValue("core.nothing"));
		assertNull(conf.getBooleanValue("core.nothing"));
		assertEquals(0, conf.getValues("core.factory@*Missing.type").length);
	}

	@Test
	public void setSingleValueCreatesThePathAndSurvivesWriting() throws Exception {
		ConfigurationFile conf = read(XML);
		// No deploy element exists in the document, so setting the value builds the missing path.
		// The Double goes out as text and getDoubleValue parses it after the round trip.
		conf.setSingleValue("deploy.SimpleGraph.node-width", Double.valueOf(30));
		conf.setSingleValue("core.version", "2.0");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		conf.writeStream(out);
		conf.readStream(new ByteArrayInputStream(out.toByteArray()));
		assertEquals(Double.valueOf(30), conf.getDoubleValue("deploy.SimpleGraph.node-width"));
		assertEquals("2.0", conf.getSingleValue("core.version"));
	}

	@Test
	public void recentFilesAreAddedAndRemoved() throws Exception {
		ConfigurationFile conf = read(XML);
		conf.addValue("io.file", "/tmp/y.graphml", "reader", "GraphML");
		// Values are removed by matching their text, so the original file entry goes and the added
		// one stays.
		conf.removeValue("io.file", "/tmp/x.graphml");
		assertArrayEquals(new String[] {"/tmp/y.graphml"}, conf.getValues("io.file"));
	}

	@Test(expected = JDOMException.class)
	public void malformedDocumentThrows() throws Exception {
		read("<conf><open></conf>");
	}

	@Test(expected = java.io.IOException.class)
	public void missingResourceThrows() throws Exception {
		new ConfigurationFile().readStream((InputStream) null);
	}
}
