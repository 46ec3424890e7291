package de.fenlaren.vinets.io.graphml;

import de.fenlaren.vinets.io.graphml.extensions.Extension;
import de.fenlaren.vinets.util.FilterIterator;

/**
 * predicate for Definable extensions, used in 
 * FilterIterator objects in the ExtensionHandler class
 */
class DefineablePredicate implements FilterIterator.Predicate
{
    /**
     * returns true if object is not null and the extension
     * has a definition
     *
     * @return true or false
     */
    public boolean accept(Object extension)
    {
        // Null is rejected before the cast. Any non-null entry that is not an Extension fails with
        // ClassCastException.
        return ( extension != null && ((Extension) extension).hasDefinition());
    }
}
