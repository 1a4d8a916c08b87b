/*
 * Holds a zero constant and one shared, mutable static integer.
 */
package unnamed;

public abstract class Defaults {
    public static final int NONE = 0;
    public static int logTag;

    static {
        Defaults.class.getClassLoader();
    }
}
