package de.fenlaren.vinets.io.graphml;

/**
 * Constants class with name definitions for the GraphML
 */
public interface GraphML
{//elements names
    /**
     * xml-element "graphml"
     */
    String ELEMENT_GRAPHML = "graphml".intern();
    /**
     * xml-element "graph"
     */
    String ELEMENT_GRAPH = "graph".intern();
    /**
     * xml-element "node"
     */
    String ELEMENT_NODE = "node".intern();
    /**
     * xml-element "edge"
     */
    String ELEMENT_EDGE = "edge".intern();
    /**
     * xml-element "hyperedge"
     */
    String ELEMENT_HYPEREDGE = "hyperedge".intern();
    /**
     * xml-element "endpoint"
     */
    String ELEMENT_ENDPOINT = "endpoint".intern();
    /**
     * xml-element "port"
     */
    String ELEMENT_PORT = "port".intern();
    /**
     * xml-element "locator"
     */
    String ELEMENT_LOCATOR = "locator".intern();
    /**
     * xml-element "key"
     */
    String ELEMENT_KEY = "key".intern();
    /**
     * xml-element "desc"
     */
    String ELEMENT_DESC = "desc".intern();
    /**
     * xml-element "default"
     */
    String ELEMENT_DEFAULT = "default".intern();
    /**
     * xml-element "data"
     */
    String ELEMENT_DATA = "data".intern();
    /**
     * xml-element "all"
     */
    String ALL_ELEMENTS = "all".intern();
    //general extension names
    /**
     * xml-extension "point"
     */
    String GD_EXTENSION_POINT = "point".intern();
    /**
     * xml-extension "pos"
     */
    String GD_EXTENSION_POS = "pos".intern();
    /**
     * xml-extension "coords"
     */
    String GD_EXTENSION_COORDS = "coords".intern();
    /**
     * xml-extension "order"
     */
    String GD_EXTENSION_ORDER = "order".intern();
    /**
     * xml-extension "paint"
     */
    String GD_EXTENSION_PAINT = "paint".intern();
    /**
     * xml-extension "area"
     */
    String GD_EXTENSION_AREA = "area".intern();
    /**
     * xml-extension "bend"
     */
    String GD_EXTENSION_BEND = "bend".intern();
    /**
     * xml-extension "fill"
     */
    String GD_EXTENSION_FILL = "fill".intern();
    /**
     * xml-extension "label"
     */
    String GD_EXTENSION_LABEL = "label".intern();
    //attribute names
    /**
     * xml-attribute "id"
     */
    String ATTRIBUTE_ID = "id".intern();
    /**
     * xml-attribute "for"
     */
    String ATTRIBUTE_FOR = "for".intern();
    /**
     * xml-attribute "attr.type"
     */
    String ATTRIBUTE_TYPE = "attr.type".intern();
    /**
     * xml-attribute "attr.name"
     */
    String ATTRIBUTE_NAME = "attr.name".intern();
    /**
     * xml-attribute "key"
     */
    String ATTRIBUTE_KEY = "key".intern();
    /**
     * xml-attribute "edgedefault"
     */
    String ATTRIBUTE_EDGEDEFAULT = "edgedefault".intern();
    /**
     * xml-attribute "source"
     */
    String ATTRIBUTE_SOURCE = "source".intern();
    /**
     * xml-attribute "target"
     */
    String ATTRIBUTE_TARGET = "target".intern();
    /**
     * xml-attribute "directed"
     */
    String ATTRIBUTE_DIRECTED = "directed".intern();
    //graphml types
    /**
     * <b>string</b>: Variable-length character string.
     */
    String TYPE_STRING = "string".intern();
    /**
     * <b>boolean</b>:True or false.
     */
    String TYPE_BOOLEAN = "boolean".intern();
    /**
     * <b>int</b>: Integer; at least from -2^31 to 2^31 - 1.
     */
    String TYPE_INT = "int".intern();
    /**
     * <b>double</b>: IEEE double-precision 64-bit floating-point type.
     */
    String TYPE_DOUBLE = "double".intern();
    /**
     * <b>long</b>: Integer; at least from -2^63 to 2^63 - 1.
     */
    String TYPE_LONG = "long".intern();
    /**
     * <b>float</b>: IEEE single-precision 32-bit floating-point type.
     */
    String TYPE_FLOAT = "float".intern();
}
