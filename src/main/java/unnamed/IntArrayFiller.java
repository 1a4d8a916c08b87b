/*
 * Callback that fills an int array with a given value.
 */
package unnamed;

public interface IntArrayFiller {
    public void fill(int[] array, int value);
}
