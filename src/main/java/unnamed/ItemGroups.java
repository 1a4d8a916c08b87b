/*
 * Keeps a list of ResultGroup objects together with one list holding all of their items in group
 * order.
 */
package unnamed;

import java.util.ArrayList;

public final class ItemGroups {
    public final ArrayList items;
    public final ArrayList flattened;

    /**
     * Every element must be a ResultGroup: a null element fails at getClass and any other type
     * fails the cast. Groups [a, b] and [c] give flattened [a, b, c].
     */
    public ItemGroups(String label, ArrayList groups) {
        this.items = groups;
        this.flattened = new ArrayList();
        for (Object next : groups) {
            next.getClass();
            ArrayList entries = ((ResultGroup) next).items;
            this.flattened.addAll(entries);
            entries.size();
        }
    }

    public ItemGroups(ArrayList items, ArrayList flattened) {
        this.items = items;
        this.flattened = flattened;
    }
}
