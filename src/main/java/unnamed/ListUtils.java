package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/** Kotlin's list builders and functions as the app's Java code calls them. */
public final class ListUtils {
    private ListUtils() {
    }

    @SafeVarargs
    public static <T> List<T> listOf(T... items) {
        // Copies into an ArrayList, so the result can grow and shrink, unlike Arrays.asList alone.
        return new ArrayList<>(Arrays.asList(items));
    }

    @SafeVarargs
    public static <T> List<T> toList(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    public static <T> List<T> singletonList(T item) {
        // A fixed one-element list; add or set throws UnsupportedOperationException.
        return Collections.singletonList(item);
    }

    public static List<Long> listOfId(long id) {
        // Fixed one-element list; the id is boxed to a Long.
        return Collections.singletonList(id);
    }

    public static <T> List<T> collect(T item) {
        return Collections.singletonList(item);
    }

    @SafeVarargs
    public static <T> ArrayList<T> arrayListOf(T... items) {
        // A call with no items gives an empty, growable list.
        return new ArrayList<>(Arrays.asList(items));
    }

    public static <T> T first(Iterable<? extends T> items) {
        return ListUtils2.first(items);
    }

    public static <T> T firstOrNull(Iterable<? extends T> items) {
        return ListUtils2.firstOrNull(items);
    }

    public static long[] toLongArray(Collection<? extends Number> items) {
        return ListUtils2.toLongArray(items);
    }

    /** The folder files fetched over the network are kept in; null until a screen that keeps such files sets it. */
    public static final SharedFolder shared = new SharedFolder();

    public static final class SharedFolder {
        public Object directory;
    }
}
