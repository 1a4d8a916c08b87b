/*
 * Immutable pair of a ListItem and an int index; neither is validated.
 */
package unnamed;

public final class IndexedItem {
    public final int index;
    public final ListItem item;

    public IndexedItem(ListItem item, int index) {
        this.item = item;
        this.index = index;
    }
}
