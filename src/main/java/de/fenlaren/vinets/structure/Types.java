package de.fenlaren.vinets.structure;

/**
 * 
 * This class implements types as a way to describe single objects
 * and sets of objects. A type of objects can be a Node or an Edge type.
 * We create types as objects as they can be held in collections.
*/

public class Types
{
    private String name;

    /**
     * Creates a new type object.
     *
     * @param pName
     *              name of the type
     */
    public Types(String pName) {
        // The name is stored in upper case using the default locale, so "directed" and "DIRECTED"
        // name equal types. A null name throws a NullPointerException.
        name = pName.toUpperCase();
    }

    /**
     * Returns the type as a String in upper case.
     *
     * @return the name of the type
     */
    public String toString() {
        return name;
    }

    /**
     * Compares this Types with another Types object. Only objects of the same
	 * extended class are checked for (e.g. two GeneralGraphTypes). The parameter
	 * type of Object makes it possible to compare also Objects with different types.
     *
     * @param obj
     *            object to compare
     * @return true, if successful
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Types) {
            // Equality needs the same runtime class and name, so two different Types subclasses
            // with one name stay unequal. Any object that is not a Types is compared by identity.
            return (this.getClass() == obj.getClass() && (((Types) obj).name).equals(this.name));
        } else {
            return super.equals(obj);
        }
    }

    @Override
    public int hashCode() {
        // Equal objects always share a name, so hashing the name alone keeps hashCode consistent
        // with equals.
        return name.hashCode();
    }
}
