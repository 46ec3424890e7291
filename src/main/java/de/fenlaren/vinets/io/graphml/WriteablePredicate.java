package de.fenlaren.vinets.io.graphml;

import de.fenlaren.vinets.io.graphml.extensions.Extension;
import de.fenlaren.vinets.util.FilterIterator;

/**
 * predicate for extensions being written out on GraphML-files
 */
class WriteablePredicate implements FilterIterator.Predicate
{
    /**
     * returns true if object is not null and is writeable
     *
     * @return true or false
     */
    public boolean accept(Object extension)
    {
        // Null is rejected before the cast. Only writeable extensions are offered to
        // writeExtensions.
        return (extension != null && ((Extension) extension).isWriteable());
    }
}
