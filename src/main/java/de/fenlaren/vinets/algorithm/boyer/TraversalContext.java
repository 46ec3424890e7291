package de.fenlaren.vinets.algorithm.boyer;

/**
 * A context collecting all the necessary information to traverse
 * a BESElement
 *
 * @see BESElement
 *
 */
public class TraversalContext {

    private BESElement position  = null;

    /** link indicator, either 0 or 1 */
    private int direction = 0;

    /**
     * The direction is checked through setDirection, so any value other than 0 or 1 throws.
     */
    public TraversalContext(BESElement element, int direction) {
        this.position = element;
        setDirection(direction);
    }

    public void setPosition(BESElement element) {
        this.position = element;
    }

    public BESElement getPosition() {
        return this.position;
    }

    public int getDirection() {
        return this.direction;
    }

    public void setDirection(int direction) {
        // Only 0 and 1 are accepted; anything else throws IllegalArgumentException and leaves the
        // old value unchanged.
        if (direction != 0 && direction != 1) {
            throw new IllegalArgumentException("Illegal link indicator");
        } else {
            this.direction = direction;
        }
    }

}
