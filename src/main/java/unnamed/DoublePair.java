/*
 * An immutable pair whose equality and hash code go by both values, with nulls allowed, so it can
 * serve as a map key.
 */
package unnamed;

import java.util.Objects;

/**
 * Two values held together.
 */
public final class DoublePair<A, B> {
    public final A first;
    public final B second;

    public DoublePair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof ignores type arguments, so pairs of any generic types compare by their values
        // alone.
        if (!(o instanceof DoublePair)) {
            return false;
        }
        DoublePair<?, ?> p = (DoublePair<?, ?>) o;
        return Objects.equals(first, p.first) && Objects.equals(second, p.second);
    }

    @Override
    public int hashCode() {
        // Computes 31 times the hash of first plus the hash of second, counting null as 0; a pair
        // of two nulls hashes to 0.
        return Objects.hashCode(first) * 31 + Objects.hashCode(second);
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ")";
    }
}
