package de.fenlaren.vinets.control;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * An XML configuration file, read and written with JDOM.
 * <p>
 * A key is a dot separated path of element names below the root element,
 * e.g. <code>swingui.window-title</code>. A value is the trimmed text of
 * an element; repeated elements give several values. A segment
 * <code>name@pattern</code> selects only the <code>name</code> elements
 * whose own value matches the pattern, where <code>*</code> matches any
 * run of characters.
 *
 */
public class ConfigurationFile {

	/** The document behind this configuration. */
	private Document doc = new Document(new Element("configuration"));

	/**
	 * A value of a configuration key together with its annotations,
	 * the attributes of its element.
	 */
	public static class ConfigurationValue {

		private final Element element;

		private ConfigurationValue(Element element) {
			this.element = element;
		}

		public String getValue() {
			return element.getTextTrim();
		}

		public String getAnnotation(String name) {
			return element.getAttributeValue(name);
		}
	}

	public void readStream(InputStream in) throws JDOMException, IOException {
		if (in == null)
			throw new IOException("No configuration stream");
		try {
			doc = new SAXBuilder().build(in);
		} finally {
			in.close();
		}
	}

	public void readFile(File file) throws JDOMException, IOException {
		doc = new SAXBuilder().build(file);
	}

	public void writeStream(OutputStream out) throws IOException {
		new XMLOutputter(Format.getPrettyFormat()).output(doc, out);
		out.flush();
	}

	public String getSingleValue(String key) {
		List found = find(key);
		return found.isEmpty() ? null : ((Element) found.get(0)).getTextTrim();
	}

	public String[] getValues(String key) {
		List found = find(key);
		String[] values = new String[found.size()];
		for (int i = 0; i < values.length; i++)
			values[i] = ((Element) found.get(i)).getTextTrim();
		return values;
	}

	public ConfigurationValue[] getConfigurationValues(String key) {
		List found = find(key);
		ConfigurationValue[] values = new ConfigurationValue[found.size()];
		for (int i = 0; i < values.length; i++)
			values[i] = new ConfigurationValue((Element) found.get(i));
		return values;
	}

	public Integer getIntegerValue(String key) {
		String value = getSingleValue(key);
		return value == null ? null : Integer.valueOf(value);
	}

	public Double getDoubleValue(String key) {
		String value = getSingleValue(key);
		return value == null ? null : Double.valueOf(value);
	}

	public Boolean getBooleanValue(String key) {
		String value = getSingleValue(key);
		return value == null ? null : Boolean.valueOf(value);
	}

	/**
	 * Stores the value in the first element of the key,
	 * creating the elements of the path that are missing.
	 */
	public void setSingleValue(String key, Object value) {
		List found = find(key);
		Element element;
		if (found.isEmpty()) {
			int dot = key.lastIndexOf('.');
			element = new Element(key.substring(dot + 1));
			parentFor(key, dot).addContent(element);
		} else
			element = (Element) found.get(0);
		element.setText(value.toString());
	}

	/**
	 * Adds another value to the key, annotated with the given attribute.
	 */
	public void addValue(String key, String value, String annotation, String annotationValue) {
		int dot = key.lastIndexOf('.');
		Element element = new Element(key.substring(dot + 1)).setText(value);
		element.setAttribute(annotation, annotationValue);
		parentFor(key, dot).addContent(element);
	}

	/**
	 * Removes every element of the key that holds the given value.
	 */
	public void removeValue(String key, String value) {
		Iterator it = find(key).iterator();
		while (it.hasNext()) {
			Element element = (Element) it.next();
			if (element.getTextTrim().equals(value))
				element.detach();
		}
	}

	/** Returns the parent element of the key's last segment, creating it when missing. */
	private Element parentFor(String key, int dot) {
		if (dot < 0)
			return doc.getRootElement();
		String parentKey = key.substring(0, dot);
		List parents = find(parentKey);
		if (!parents.isEmpty())
			return (Element) parents.get(0);
		int parentDot = parentKey.lastIndexOf('.');
		Element parent = new Element(parentKey.substring(parentDot + 1));
		parentFor(parentKey, parentDot).addContent(parent);
		return parent;
	}

	/** Returns the elements a key selects, in document order. */
	private List find(String key) {
		List current = new ArrayList();
		current.add(doc.getRootElement());
		String[] segments = key.split("\\.");
		for (int s = 0; s < segments.length; s++) {
			String name = segments[s];
			Pattern pattern = null;
			int at = name.indexOf('@');
			if (at >= 0) {
				pattern = Pattern.compile(Pattern.quote(name.substring(at + 1)).replace("*", "\\E.*\\Q"));
				name = name.substring(0, at);
			}
			List next = new ArrayList();
			for (Iterator it = current.iterator(); it.hasNext();) {
				for (Iterator c = ((Element) it.next()).getChildren(name).iterator(); c.hasNext();) {
					Element child = (Element) c.next();
					if (pattern == null || pattern.matcher(child.getTextTrim()).matches())
						next.add(child);
				}
			}
			current = next;
		}
		return current;
	}
}
