package unnamed;

import java.util.Iterator;

/** Errors about iterators. */
public final class Iterators {
    private Iterators() {
    }

    /** The error for an element where none was expected (the iterator's next one). */
    public static IllegalArgumentException unexpectedElement(Iterator iterator) {
        // Takes one element from the iterator to name it in the message.
        return new IllegalArgumentException("Unexpected element: " + iterator.next());
    }
}
