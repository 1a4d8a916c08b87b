/*
 * Pairs a name with an int size. getCode() always returns 31, and toFlow() passes a new kind-1
 * KeyedTask built from both fields to AppUtils2.immediateFuture.
 */
package unnamed;

public final class TypedKey implements KeyedSource {
    public final int size;

    public final String name;

    public TypedKey(String string, int i) {
        this.name = string;
        this.size = i;
    }

    @Override
    public final int getCode() {
        return 31;
    }

    @Override
    public final ResultFuture toFlow() {
        return AppUtils2.immediateFuture(new KeyedTask(this.name, this.size, (byte) 1));
    }
}
