package de.fenlaren.vinets.io.graphml;

import de.fenlaren.vinets.io.FileFormatHandler;

/**
 * common format information for the GraphML readers and writers
 */
public abstract class GraphMLHandler implements FileFormatHandler
{

    /**
     * returns the data format name
     *
     * @return GraphML
     */
    public String getFormatName()
    {
        return "GraphML";
    }


    /**
     * returns the file format extensions
     *
     * @return file-format extensions
     */
    public String[] getFileExtensions()
    {
        // A fresh array on each call, so a caller may change it without affecting others.
        return new String[] { "xml", "graphml" };
    }


    /**
     * returns the default file format extension
     *
     * @return default file-format extension
     */
    public String getDefaultFileExtension()
    {
        return "xml";
    }


    /**
     * returns the storage level of GraphML (always PRESENTATION LEVEL)
     *
     * @return PRESENTATION-level flag
     */
    public Object getStorageLevel()
    {
        // A shared marker object from FileFormatHandler; compare it by identity.
        return FileFormatHandler.PRESENTATION;
    }
}
