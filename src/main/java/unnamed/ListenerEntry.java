package unnamed;

import java.util.BitSet;

/**
 * A registered listener (DispatchRunnable3 kind 5 tells each one an event): its value, whether
 * it was removed, whether it was told, and the event indexes it was told of.
 */
public final class ListenerEntry {
    public final Object value;
    public final IndexSink sink = new IndexSink();
    public boolean cancelled;
    public boolean notified;

    public ListenerEntry(Object value) {
        this.value = value;
    }

    /** The indexes of the events told since the last flush. */
    public static final class IndexSink {
        public final BitSet indexes = new BitSet();

        public void setIndex(int index) {
            // The BitSet grows as needed; a negative index throws IndexOutOfBoundsException.
            indexes.set(index);
        }
    }
}
