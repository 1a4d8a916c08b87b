/*
 * Mutable record pairing a fixed Node key with a changeable index and value.
 */
package unnamed;

public final class SlotEntry {

    public final Node key;
    public int index;

    public Object value;

    public SlotEntry(Node k, int i, Object v) {
        this.key = k;
        this.index = i;
        this.value = v;
    }

}
