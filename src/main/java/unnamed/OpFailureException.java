/*
 * Unchecked exception for a failed numbered op that keeps the previous and current state and the
 * step involved, alongside the cause. Its message is built on each call from lines that a sequence
 * block produces over this exception, keeps only the last 50 and places them under a heading with
 * the op number.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;

public final class OpFailureException extends RuntimeException {

    public final OpState previous;
    public final OpState current;
    public final OpStep step;
    public final int opNumber;

    public OpFailureException(OpState previous, OpState current, OpStep step, int opNumber, Exception cause) {
        super(cause);
        this.previous = previous;
        this.current = current;
        this.step = step;
        this.opNumber = opNumber;
    }

    @Override
    public final String getMessage() {
        SequenceIterator lines = SequenceBuilders.iterator(new MessageLinesBlock(this, null));
        List allLines;
        // The sequence is collected into the smallest fitting list: a shared empty list, a
        // singleton, or an ArrayList for two or more lines.
        if (!lines.hasNext()) {
            allLines = EmptyListHolder.INSTANCE;
        } else {
            Object first = lines.next();
            if (!lines.hasNext()) {
                allLines = SingletonLists.of(first);
            } else {
                ArrayList collected = new ArrayList<>();
                collected.add(first);
                while (lines.hasNext()) {
                    collected.add(lines.next());
                }
                allLines = collected;
            }
        }
        int size = allLines.size();
        List items;
        // Fifty or fewer lines are kept whole. With 120 lines, entries 70 to 119 survive, read by
        // index when the list supports random access and by a list iterator otherwise.
        if (50 >= size) {
            items = ListUtils2.toList((Iterable) allLines);
        } else {
            // keep only the last 50 entries
            ArrayList lastLines = new ArrayList<>(50);
            if (allLines instanceof RandomAccess) {
                for (int i = size - 50; i < size; i++) {
                    lastLines.add(allLines.get(i));
                }
            } else {
                Iterator iterator = allLines.listIterator(size - 50);
                while (iterator.hasNext()) {
                    lastLines.add(iterator.next());
                }
            }
            items = lastLines;
        }
        return Strings.trimMargin("\n            |Failed to execute op number " + this.opNumber + ":\n            |" + ListUtils2.joinToString((Iterable) items, "\n", null, null, null, 62) + "\n            ");
    }
}
