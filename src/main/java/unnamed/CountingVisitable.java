/*
 * BaseVisitable with a public count field; accept passes this object to the visitor's visit.
 */
package unnamed;

public final class CountingVisitable extends BaseVisitable {
    public int count;

    @Override
    public final void accept(Visitor visitor) {
        visitor.visit(this);
    }
}
