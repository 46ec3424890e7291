package de.fenlaren.vinets.io;

import java.util.Set;

/**
 * Provider-implementation for Readers/Writers
 */
public final class IoProvider
{
    /**
     * singleton instance
     */
    private static IoProvider instance;
    
    /**
     * system-wide default reader
     */
    private GraphReader defaultReader;
    /**
     * system-wide default writer
     */
    private GraphWriter defaultWriter;
    
    /**
     * set of registered readers
     */
    private final Set regReaders;
    /**
     * set of registered writers
     */
    private final Set regWriters;
    
    /**
     * singleton constructor
     */
    private IoProvider()
    {
        // The constructor stores itself in the static field, and getInstance relies on this
        // instead of assigning the result of new.
        instance = this;
        
        // Linked sets keep registration order, so iteration and the find methods see handlers
        // first-registered first. Adding a handler that is already there neither duplicates nor
        // moves it.
        regReaders = new java.util.LinkedHashSet();
        regWriters = new java.util.LinkedHashSet();
    }
    
    /**
     * returns the singleton instance
     * 
     * @return instance
     */
    public static IoProvider getInstance()
    {
        // Created on first use; the constructor fills in instance.
        if (instance == null)
            new IoProvider();
        
        return instance;
    }
    
    /**
     * returns the default reader for the application
     * 
     * @return default reader
     */
    public GraphReader getDefaultReader()
    {
        return this.defaultReader;
    }
    
    /**
     * returns the default writer for the application
     * 
     * @return default writer
     */
    public GraphWriter getDefaultWriter()
    {
        return this.defaultWriter;
    }
    
    /**
     * sets the default reader
     *
     * reader is added to the list of registered readers
     * 
     * @param defaultReader default reader of the application
     */
    public void setDefaultReader(GraphReader defaultReader)
    {
        // A null argument is ignored, so the previous default stays in place.
        if (defaultReader != null)
        {
            this.defaultReader = defaultReader;
            // The default is also registered, so it shows up in the iterators and lookups.
            // Replacing the default leaves the old one registered.
            regReaders.add(defaultReader);
        }
    }
    
    /**
     * sets the default writer
     *
     * writer is added to the list of registered writers
     * 
     * @param defaultWriter default writer of the application
     */
    public void setDefaultWriter(GraphWriter defaultWriter)
    {
        if (defaultWriter != null)
        {
            this.defaultWriter = defaultWriter;
            regWriters.add(defaultWriter);
        }
    }
    
    /**
     * registers a reader
     * 
     * @param reader new reader
     */
    public void registerReader (GraphReader reader)
    {
        if (reader != null)
            regReaders.add(reader);
    }
    
    /**
     * registers a writer
     * 
     * @param writer new writer
     */
    public void registerWriter (GraphWriter writer)
    {
        if (writer != null)
            regWriters.add(writer);
    }
    
    /**
     * returns a iterator for the registered readers
     *
     * Objects returned by the iterator are of the type
     * GraphReader
     *
     * @return iterator for readers
     */
    public java.util.Iterator getRegisteredReaders()
    {
        return regReaders.iterator();
    }
    
    /**
     * returns a iterator for the registered writers
     *
     * Objects returned by the iterator are of the type
     * GraphWriter
     *
     * @return iterator for writers
     */
    public java.util.Iterator getRegisteredWriters()
    {
        return regWriters.iterator();
    }
    
    /**
     * finds a reader by its file-format name
     *
     * if no reader with the given file-format name was found, the
     * return value is null
     *
     * @param filetypename file-format name
     *
     * @return reader
     */
    public GraphReader findReaderByFormat(String filetypename)
    {
        // Linear search in registration order, where the first exact, case-sensitive match wins. A
        // null name never matches, so the result is null.
        for (java.util.Iterator eachReader = regReaders.iterator();
        eachReader.hasNext();)
        {
            GraphReader currReader = (GraphReader)eachReader.next();
            
            if (currReader.getFormatName().equals(filetypename))
                return currReader;
        }
        return null;
    }
    
    /**
     * finds a writer by its file-format name
     *
     * if no writer with the given file-format name was found, the
     * return value is null
     *
     * @param filetypename file-format name
     *
     * @return writer
     */
    public GraphWriter findByFormatName(String filetypename)
    {
        // Same rule as for readers: the first writer in registration order with an exactly equal
        // format name, otherwise null.
        for (java.util.Iterator eachWriter = regWriters.iterator();
        eachWriter.hasNext();)
        {
            GraphWriter currWriter = (GraphWriter)eachWriter.next();
            
            if (currWriter.getFormatName().equals(filetypename))
                return currWriter;
        }
        return null;
    }
    
}
