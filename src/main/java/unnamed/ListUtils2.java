package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/** Kotlin's collection functions as the app's Java code calls them. */
public final class ListUtils2 {
    private ListUtils2() {
    }

    /** The first element; throws NoSuchElementException when there is none. */
    public static <T> T first(Iterable<? extends T> items) {
        // Works on any Iterable, not only lists.
        return CollectionsKt.first(items);
    }

    public static <T> T firstElement(Iterable<? extends T> items) {
        return first(items);
    }

    public static <T> T firstItem(Iterable<? extends T> items) {
        return first(items);
    }

    public static <T> T firstOf(Iterable<? extends T> items) {
        return first(items);
    }

    public static <T> T firstOfItem(Iterable<? extends T> items) {
        return first(items);
    }

    public static <T> T firstOrNull(Iterable<? extends T> items) {
        // Null when there are no elements, and also when the first element is itself null.
        return CollectionsKt.firstOrNull(items);
    }

    /** The last element; throws NoSuchElementException when there is none. */
    public static <T> T last(List<? extends T> items) {
        return CollectionsKt.last(items);
    }

    public static <T> T lastOrNull(List<? extends T> items) {
        // Null for an empty list or for a null last element.
        return CollectionsKt.lastOrNull(items);
    }

    /** The first n elements (all when there are fewer). */
    public static <T> List<T> take(Iterable<? extends T> items, int n) {
        // A negative n throws IllegalArgumentException; n of 0 gives an empty list.
        return CollectionsKt.take(items, n);
    }

    /** The elements of the collection followed by those of the other. */
    public static <T> List<T> plus(Collection<? extends T> items, Iterable<? extends T> other) {
        return CollectionsKt.plus(items, other);
    }

    /** The size when it is known (a collection), else the default; for presizing lists. */
    public static int sizeOrDefault(Iterable<?> items, int defaultSize) {
        // Example: a Set of 3 gives 3; a plain Iterable gives defaultSize, as it cannot be counted
        // without iterating.
        return items instanceof Collection ? ((Collection<?>) items).size() : defaultSize;
    }

    public static int collectionSizeOrDefault(Iterable<?> items, int defaultSize) {
        return sizeOrDefault(items, defaultSize);
    }

    public static long[] toLongArray(Collection<? extends Number> items) {
        // The array is sized once from size(), so the collection must not change while it is
        // copied.
        long[] result = new long[items.size()];
        int i = 0;
        for (Number n : items) {
            // longValue drops fractions, so 2.9 becomes 2; a null element throws
            // NullPointerException.
            result[i++] = n.longValue();
        }
        return result;
    }

    public static <T> List<T> toList(Iterable<? extends T> items) {
        return CollectionsKt.toList(items);
    }

    public static <T> ArrayList<T> copyList(Collection<? extends T> items) {
        // A new ArrayList, so later changes to it do not reach the source collection.
        return new ArrayList<>(items);
    }

    public static <T> List<T> sortedWith(Iterable<? extends T> items, Comparator<? super T> comparator) {
        // Stable sort into a new list; equal elements keep their order and the input is left as it
        // is.
        return CollectionsKt.sortedWith(items, comparator);
    }

    public static <T> boolean addAll(Collection<? super T> target, Iterable<? extends T> items) {
        // True only when the target changed.
        return CollectionsKt.addAll(target, items);
    }

    /**
     * The elements as text between the separator, prefix and postfix; mask bits 2 and 4 leave
     * the prefix and postfix out, bit 32 the transform.
     */
    public static <T> String joinToString(Iterable<? extends T> items, CharSequence separator,
            CharSequence prefix, CharSequence postfix, Function1<? super T, ? extends CharSequence> transform, int mask) {
        // A limit of -1 turns truncation off, so "..." never shows. Example: items 1 and 2,
        // separator ", " and mask 38 give "1, 2" whatever prefix, postfix and transform are
        // passed.
        return CollectionsKt.joinToString(items, separator,
                (mask & 2) != 0 || prefix == null ? "" : prefix,
                (mask & 4) != 0 || postfix == null ? "" : postfix,
                -1, "...", (mask & 32) != 0 ? null : transform);
    }
}
