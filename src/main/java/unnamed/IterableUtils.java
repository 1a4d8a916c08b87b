package unnamed;

import java.util.List;

/**
 * Iterable helpers; the same as CollectionUtils, which does the work.
 */
public final class IterableUtils {
    private IterableUtils() {
    }

    public static int collectionSizeOrDefault(Iterable<?> items, int defaultSize) {
        return CollectionUtils.collectionSizeOrDefault(items, defaultSize);
    }

    public static <T> List<T> take(Iterable<? extends T> items, int n) {
        return CollectionUtils.take(items, n);
    }
}
