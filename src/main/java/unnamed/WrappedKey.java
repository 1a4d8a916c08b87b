/*
 * Wraps an IdentityValue so that two wrappers are equal and hash alike exactly when their values
 * do, letting it serve as a hash key.
 */
package unnamed;

public final class WrappedKey {
    public final IdentityValue value;

    static {
        // Runs once, when the class is initialised.
        new TaggedAction((byte) 13).run();
        Integer.toString(0, 36);
    }

    public WrappedKey(IdentityValue identityValue) {
        this.value = identityValue;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof WrappedKey)) {
            return false;
        }
        WrappedKey wrappedKey = (WrappedKey)object;
        // value must be non-null, or equals and hashCode throw.
        return this.value.equals(wrappedKey.value);
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }
}
