/*
 * Holds one shared static table of thirteen int ids, listed in ascending order; the abstract class
 * has no behavior.
 */
package unnamed;

public abstract class StyleAttributes {
    public static final int[] attrIds = new int[]{
            16843071,
            16843072,
            2130968759,
            2130968760,
            2130968761,
            2130968763,
            2130968764,
            2130968765,
            2130968965,
            2130968966,
            2130968968,
            2130968969,
            2130968971
    };
}
