package de.fenlaren.vinets.io;

import de.fenlaren.vinets.structure.Graph;

/**
 * this reader provides the ability to read graphs from a file
 */
public interface GraphReader extends FileFormatHandler
{
    /**
     * returns the graph
     *
     * @param filename filename to read from
     *
     * @return read graph
     *
     * @throws Exception on any problems (io, parsing, etc)
     */
    public Graph readGraph(String filename) throws Exception;
}
