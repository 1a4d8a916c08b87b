/*
 * Iterable wrapper around an ArrayList of items tied to a BaseActivity2 owner. Iteration walks the
 * list in insertion order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class ItemCollection implements Iterable {
    public final ArrayList items;
    public final BaseActivity2 owner;

    public ItemCollection(BaseActivity2 owner1) {
        owner = owner1;
        items = new ArrayList();
    }

    @Override
    public final Iterator iterator() {
        return items.iterator();
    }
}
