package de.fenlaren.vinets.io.graphml;

import de.fenlaren.vinets.control.ConfigurationFile;
import de.fenlaren.vinets.control.GraphApplication;
import de.fenlaren.vinets.io.graphml.extensions.Extension;
import de.fenlaren.vinets.io.graphml.extensions.UnknownExtension;
import de.fenlaren.vinets.structure.NetElement;
import de.fenlaren.vinets.util.FilterIterator;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.jdom.Element;

/**
 * provides functionality for handling the different extensions,
 * controlling which one shall be read/write, their definition elements
 */
public class ExtensionHandler
{
    /**
     * singleton instance
     */
    private static ExtensionHandler instance;

    /**
     * provides functionality to keep the extensions together with ids, to give
     * access to each extension over the id and to prevent duplicate
     * content
     */
    private final Map extensionMap = new HashMap();

    /**
     * string array containing the ids of the default extensions
     */
    private String[] defaultext;

    /**
     * the constructor reads the extension class names from configuration
     * and creates instances of these classes. The new instances were added
     * to the extension map. The names for the default extensions were read
     * from the configuration, too.
     */
    private ExtensionHandler()
    {
        // Published before the configuration is read, so an extension that calls getInstance while
        // being built gets this instance instead of creating another.
        instance = this;

        ConfigurationFile config = GraphApplication.getInstance().getConfig();

        String extpath = config.getSingleValue("io.graphml.extensionpath");
        String[] currentextension = config.getValues("io.graphml.extension");

        // Each class has its own try. A class that fails is left out with its error printed; the
        // rest are still loaded and the handler is still created.
        for (int i = 0; i < currentextension.length; i++)
        {
            try
            {
                // Each class name is extpath + "." + name, for example path "a.b" and name "X"
                // load class "a.b.X". Entries are keyed by getId(), so a later class with the same
                // id replaces an earlier one.
                this.addExtension((Extension) java.lang.Class
                    .forName(extpath + "." + currentextension[i])
                    .newInstance());
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }

        // If this is null, useDefaultExtension falls back to a fixed list of ids.
        this.defaultext = config.getValues("io.graphml.defaultextension.name");
    }


    /**
     * returns the singleton instance of the Extensionhandler
     *
     * @return the Extensionhandler
     */
    public static ExtensionHandler getInstance()
    {
        if (instance == null)
        {
            new ExtensionHandler();
        }

        return instance;
    }

    /**
     * returns the iterator for the Extension map
     *
     * @return the Extension iterator
     */
    public Iterator getExtensions()
    {
        return this.extensionMap.values().iterator();
    }


    /**
     * returns the iterator for the definable extension map
     *
     * @return definable Extesion iterator
     */
    public Iterator getExtensionDefinitionElements()
    {
        // A filtered view over the live map values; it is not a copy.
        return new FilterIterator(this.extensionMap.values().iterator(),
            new DefineablePredicate());
    }


    /**
     * Sets the definitions read from the xml file for certain
     * extension elements. If unknown extensions can't be
     * found in the ExtensionHandler an additional extension element
     * is added.
     *
     * @param e the Element containing content for the extension
     * @return true if the setting is successful,
     *         otherwise false
     */
    public boolean setExtensionDefintionElements(Element e)
    {
        boolean found = false;

        if (null == e)
        {
            return false;
        }

        // Matching uses equals of each stored extension against this wrapper. Only when none
        // reports equality is it added under its own id, replacing any entry with that id.
        UnknownExtension unknownext = new UnknownExtension();

        unknownext.setDefinition(e);

        Iterator extension = this.extensionMap.values().iterator();

        while (extension.hasNext())
        {
            if (extension.next().equals(unknownext))
            {
                found = true;
                break;
            }
        }

        if (!found)
        {
            this.addExtension(unknownext);
        }

        // True whether or not the element was added; only null input gives false.
        return true;
    }


    /**
     * Sets the default extensions which were defined
     * in the configuration. This method will be called before writing.
     */
    public void useDefaultExtension()
    {
        Extension extension;
        Iterator iter = this.getExtensions();
        String id;

        while (iter.hasNext())
        {
            extension = (Extension) iter.next();
            id = extension.getId();

            if (this.defaultext != null)
            {
                for (int i = 0; i < this.defaultext.length; i++)
                {
                    // Ids match case-insensitively. A mismatch resets the flag, but the break
                    // after a match leaves it true. An empty default list leaves every flag
                    // unchanged.
                    if (id.equalsIgnoreCase(this.defaultext[i]))
                    {
                        extension.setUsed(true);
                        break;
                    }
                    else
                    {
                        extension.setUsed(false);
                    }
                }
            }
            else
            {
                // Without a configured default list, only these four ids are marked used.
                extension.setUsed(id.equals(GraphML.GD_EXTENSION_POINT) ||
                    id.equals(GraphML.GD_EXTENSION_POS) ||
                    id.equals("name") ||
                    id.equals("representation"));
            }
        }
    }


    /**
     * Reads the extension from the graphml-file and builds an
     * internal component.
     *
     * @param parent the element the extension data belongs to
     * @param elm    the element containing the data for the extension
     * @return extension for the element
     */
    public NetElement readExtension(NetElement parent, Element elm)
    {
        // When the key attribute names a registered extension, that extension alone reads the
        // element and its result is returned.
        String id = elm.getAttributeValue(GraphML.ATTRIBUTE_KEY);

        if (id != null)
        {
            Extension ext = (Extension) this.extensionMap.get(id);

            if (ext != null)
            {
                return ext.readElement(parent, elm);
            }
        }

        // Otherwise, including an unknown key, every readable extension that accepts the parent
        // reads the same element. Their results are dropped and the parent is returned.
        Iterator readable = new FilterIterator(this.extensionMap.values()
            .iterator(), new ReadablePredicate());

        while (readable.hasNext())
        {
            Extension currentext = (Extension) readable.next();

            if (currentext.acceptToRead(parent))
            {
                currentext.readElement(parent, elm);
            }
        }
        return parent;
    }


    /**
     * writes the extension to JDOM document
     *
     * @param e    the element whose data is written
     * @param ourE the JDOM element receiving the Element data
     * @return true if writing was successful,
     *         otherwise false
     */
    public boolean writeExtensions(NetElement e, Element ourE)
    {
        // Every writeable extension that accepts the target element writes to it. The result is
        // always true.
        Iterator iter = new FilterIterator(this.extensionMap.values().iterator(),
            new WriteablePredicate());

        Extension cur;

        while (iter.hasNext())
        {
            cur = (Extension) iter.next();
            if (cur.acceptToWrite(ourE))
            {
                cur.writeNetElement(e, ourE);
            }
        }
        return true;
    }


    /**
     * add a new Extension to the extensionMap which is
     * an instance of Extension
     *
     * @param new_ext the new Extension to add
     * @return old extension at the given key
     */
    public Extension addExtension(Extension new_ext)
    {
        // Returns the replaced entry with the same id, or null if there was none.
        return (Extension) this.extensionMap.put(new_ext.getId(), new_ext);
    }


    /**
     * get the Extension by the unique id
     *
     * @param id the extension id as Object
     * @return extension at the given key
     */
    public Extension getExtensionByID(Object id)
    {
        return (Extension) this.extensionMap.get(id);
    }


    /**
     * remove an extension from the map
     *
     * @param ext extension to remove
     * @return removed extension
     */
    public Extension removeExtension(Extension ext)
    {
        return (Extension) this.extensionMap.remove(ext.getId());
    }


}
