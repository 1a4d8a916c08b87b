/*
 * Produces a value on demand from one source object, according to a byte code. Codes 0, 3, 6, 8
 * and 10 return the source cast to a stored type. Codes 1, 4, 7, 9 and any code not listed treat
 * the source as another SwitchSupplier, invoke it and cast what it returns, so instances can form
 * chains. Code 2 derives a color, and code 5 groups a list of keyed items into a map.
 */
package unnamed;

import java.util.ArrayList;

public final class SwitchSupplier implements Action {
    public final byte typeCode;
    public final Object source;

    public SwitchSupplier(Object source, byte typeCode) {
        this.typeCode = typeCode;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (typeCode) {
            case 0:
                return (StoredState) source;
            case 1:
                // The chain ends at the first instance whose code returns its source directly.
                return (ProvidedValue) ((SwitchSupplier) source).invoke();
            case 2:
                ColorPair note = ((ColorSettings) source).colors;
                long base = note.start;
                long amount = note.end;
                // The easing curve is taken at 0.0, and the color is interpolated from start
                // toward end by that fraction.
                float mult = Easings.standard.transform(0.0F);
                long adj = Colors.lerp(base, amount, mult);
                return new ColorValue(adj);
            case 3:
                return (StoredConfig) source;
            case 4:
                Object r = ((SwitchSupplier) source).invoke();
                return (ProvidedValue) r;
            case 5:
                // Maps each group key to either a lone item or an ItemGroup: for items A, B and C
                // with keys 7, 7 and 9 and no object keys, the first 7 stores A, the second wraps
                // A and B into a new group, and 9 stores C, giving 7 → [A, B] and 9 → C.
                ArrayList span = ((KeyedItemList) source).items;
                int estimate = span.size();
                HashBucketMap bucket = new HashBucketMap(estimate);
                int limit = span.size();
                int index = 0;

                while (index < limit) {
                    int spot = index++;
                    KeyedItem node = (KeyedItem) span.get(spot);
                    Object anchor = node;
                    int handle = node.key;
                    // Items with an object key are grouped by the pair, others by the int key alone
                    Object groupKey;
                    if (node.objectKey != null) {
                        groupKey = new JoinedKey(handle, node.objectKey);
                    } else {
                        groupKey = handle;
                    }
                    // A negative result means the key is absent and ~result is the slot to fill;
                    // otherwise it is the slot that already holds the key.
                    int key = bucket.findInsertIndex(groupKey);

                    boolean firsthalf;
                    if (key < 0) {
                        firsthalf = true;
                    } else {
                        firsthalf = false;
                    }

                    Object held;
                    if (firsthalf) {
                        held = null;
                    } else {
                        held = bucket.values[key];
                    }

                    Object fin = anchor;
                    if (held != null) {
                        // A third or later item is added to the existing group in place; a second
                        // item turns the lone stored item into a new group of two.
                        if (held instanceof ItemGroup) {
                            ItemGroup set = (ItemGroup) held;
                            set.add(anchor);
                            fin = set;
                        } else {
                            Object[] empty = EmptyArrays.objects;
                            ItemGroup list = new ItemGroup(2);
                            list.add(held);
                            list.add(anchor);
                            fin = list;
                        }
                    }

                    if (firsthalf) {
                        int dest = ~key;
                        bucket.keys[dest] = groupKey;
                        bucket.values[dest] = fin;
                    } else {
                        bucket.values[key] = fin;
                    }
                }

                return new GroupedItems(bucket);
            case 6:
                return (StoredOptions) source;
            case 7:
                Object m = ((SwitchSupplier) source).invoke();
                return (ProvidedValue) m;
            case 8:
                return (StoredStyle) source;
            case 9:
                Object mx = ((SwitchSupplier) source).invoke();
                return (ProvidedValue) mx;
            case 10:
                return (StoredTheme) source;
            default:
                Object mx9 = ((SwitchSupplier) source).invoke();
                return (ProvidedValue) mx9;
        }
    }
}
