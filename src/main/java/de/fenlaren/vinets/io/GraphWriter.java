package de.fenlaren.vinets.io;

import de.fenlaren.vinets.structure.Graph;

/**
 * the plug-in provides the ability to write out graphs and can be registered
 * in the application to provide one additional means of data format for saving
 * and loading data.
 */
public interface GraphWriter extends FileFormatHandler
{
    /**
     * writes a graph to disk
     *
     * @param g network to write to the writer
     * @param filename filename to write to
     *
     * @throws Exception on any problems (io, etc)
     */
    public void writeGraph(Graph g, String filename)  throws Exception;
}
