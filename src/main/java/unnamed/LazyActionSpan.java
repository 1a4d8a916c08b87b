/*
 * Span whose integer value comes from an Action held in a LazyValue; each computeValue call
 * invokes that Action again and converts its result to int.
 */
package unnamed;

public final class LazyActionSpan extends SpanBase {

    public final LazyValue value;

    public LazyActionSpan(int v, float z, Action vt) {
        super(v, z);
        value = ComposeUtils.lazyOf(vt);
    }

    static {
        Registry.register(new ByteKeyFactory((byte) 18), new ByteValueFactory((byte) 22));
    }

    @Override
    public int computeValue() {
        // The Action must return a Number, or this cast throws ClassCastException.
        Number downlist = (Number) ((Action) value.getValue()).invoke();
        return downlist.intValue();
    }

}
