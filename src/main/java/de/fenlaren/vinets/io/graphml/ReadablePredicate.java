package de.fenlaren.vinets.io.graphml;

import de.fenlaren.vinets.io.graphml.extensions.Extension;
import de.fenlaren.vinets.util.FilterIterator;

/**
 * predicate for extensions being recognized on reading of GML files
 */
class ReadablePredicate implements FilterIterator.Predicate
{
    /**
     * returns true if object is not null and is Readable
     *
     * @return true or false
     */
    public boolean accept(Object extension)
    {
        // Null is rejected before the cast. Only readable extensions take part in the fallback
        // loop of readExtension.
        return (extension != null && ((Extension) extension).isReadable());
    }
}
