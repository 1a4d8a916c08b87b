/*
 * Abstract base holding one mutable byte tag for its subclasses.
 */
package unnamed;

public abstract class TaggedBase {

    public byte tag;

}
