package unnamed;

import java.util.Iterator;

/**
 * Thrown where a loop meets an element of a type that never has instances.
 */
public final class UnreachableCode {
    private UnreachableCode() {
    }

    /**
     * Reads the iterator's next element to show it in the message.
     */
    public static IllegalStateException unexpectedElement(Iterator iterator) {
        return new IllegalStateException("Unexpected element: " + iterator.next());
    }
}
