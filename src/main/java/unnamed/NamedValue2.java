/*
 * Holder for a single name string fixed at construction.
 */
package unnamed;

public final class NamedValue2 {
    public final String name;

    public NamedValue2(String name1) {
        name = name1;
    }
}
