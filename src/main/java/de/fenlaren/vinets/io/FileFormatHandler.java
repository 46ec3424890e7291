package de.fenlaren.vinets.io;

/**
 * the filehandler has the information and order to have <BR>
 * - several storage levels<BR>
 * - file-extensions<BR>
 */
public interface FileFormatHandler
{
    /**
     * paramter for getStorageLevel
     */
    public static final Object STRUCTURE = new Object();
    
    /**
     * paramter for getStorageLevel
     */
    public static final Object GEOMETRY = new Object();
    
    /**
     * paramter for getStorageLevel
     */
    public static final Object PRESENTATION = new Object();
    
    
    /**
     * returns a human-readable name for the data format
     * 
     * @return data format identifier
     */
    public String getFormatName();
    
    /**
     * returns the supported file extensions of this format
     * 
     * @return set of extensions
     */
    public String[] getFileExtensions();
    
    /**
     * returns the default file extension for fime format
     * 
     * @return default extension
     */
    public String getDefaultFileExtension();
    
    /**
     * returns the storage level
     *
     * @return one of STRUCTURE, GEOMETRY, PRESENTATION
     */
    public Object getStorageLevel();
}
