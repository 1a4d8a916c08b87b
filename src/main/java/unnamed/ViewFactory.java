/*
 * Declares one method that builds a ViewHolder from a Context2.
 */
package unnamed;

public interface ViewFactory {
    public abstract ViewHolder create(Context2 context);
}
