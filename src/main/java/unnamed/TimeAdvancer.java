/*
 * Declares one operation that maps bounds, two longs and an hp2 value to a long.
 */
package unnamed;

public interface TimeAdvancer {
    long advance(BoundsRect constraints, long sizeInMinutes, hp2 itemsInView, long itemSize);
}
