/*
 * One Comparator type whose byte mode picks one of many unrelated orderings for the compare
 * method. The mode is fixed at construction. Each branch casts both arguments to the type it
 * expects, so a mode may only sort elements of that type. Modes 0 to 28 have their own branches
 * and any other value falls to the overlay z-index branch. Most branches set c and return it at
 * the end. The tree branch and the character branch can return early from inside their loops.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Comparator;
import java.util.HashMap;
import java.util.WeakHashMap;

public final class ComparatorMode implements Comparator {

    /**
     * Selects the branch in compare.
     */
    public final byte mode;

    /**
     * The five named constants cover modes 0 to 4. Higher modes are reached only through the
     * constructor.
     */
    public static final ComparatorMode FOCUS_TREE_ORDER = new ComparatorMode((byte) 0);
    public static final ComparatorMode BOUNDS_ORDER = new ComparatorMode((byte) 1);
    public static final ComparatorMode ANCESTOR_ORDER = new ComparatorMode((byte) 2);
    public static final ComparatorMode LAYER_ORDER = new ComparatorMode((byte) 3);
    public static final ComparatorMode PRIORITY_ORDER = new ComparatorMode((byte) 4);

    public ComparatorMode(byte b) {
        mode = b;
    }

    @Override
    public final int compare(Object obj0, Object obj1) {
        int c;
        byte mode = this.mode;
        switch (mode) {
            case 0: {
                // Mode 0: when both are eligible they are ordered by tree position. When only one
                // is eligible it sorts first. When neither is, the result is 0.
                FocusModifier focus0 = (FocusModifier) obj0;
                FocusModifier focus1 = (FocusModifier) obj1;
                if (FocusChecks.isEligible(focus0) && FocusChecks.isEligible(focus1)) {
                    TreeNode node0 = FocusUtils.treeNodeOf(focus0);
                    TreeNode node1 = FocusUtils.treeNodeOf(focus1);
                    // Equal tree nodes skip the path walk and end with 0.
                    if (!StringUtils2.equal(node0, node1)) {
                        // Collect both ancestor chains root-first, then compare at the first divergence.
                        Object[] path0 = new TreeNode[16];
                        int size0 = 0;
                        // Each ancestor is shifted in at index 0 while walking up through
                        // parent(), so path0 ends root-first with the node itself last.
                        for (; node0 != null; node0 = node0.parent()) {
                            int needed = size0 + 1;
                            if (path0.length < needed) {
                                int capacity = path0.length;
                                // Capacity doubles when full. For example, the 17th node grows 16
                                // slots to 32.
                                Object[] grown = new Object[Math.max(needed, capacity * 2)];
                                System.arraycopy(path0, 0, grown, 0, capacity);
                                path0 = grown;
                            }
                            if (size0 != 0) {
                                System.arraycopy(path0, 0, path0, 1, size0);
                            }
                            path0[0] = node0;
                            size0++;
                        }
                        Object[] path1 = new TreeNode[16];
                        int size1 = 0;
                        // The same root-first path is built for the second node.
                        for (; node1 != null; node1 = node1.parent()) {
                            int needed = size1 + 1;
                            if (path1.length < needed) {
                                int capacity = path1.length;
                                Object[] grown = new Object[Math.max(needed, capacity * 2)];
                                System.arraycopy(path1, 0, grown, 0, capacity);
                                path1 = grown;
                            }
                            if (size1 != 0) {
                                System.arraycopy(path1, 0, path1, 1, size1);
                            }
                            path1[0] = node1;
                            size1++;
                        }
                        // Index of the deepest level both paths have. For example, sizes 3 and 5
                        // give 2, so only levels 0 to 2 are compared.
                        int last = Math.min(size0 - 1, size1 - 1);
                        if (last >= 0) {
                            int i = 0;
                            while (true) {
                                if (!StringUtils2.equal(path0[i], path1[i])) {
                                    // At the first level where the paths differ, the two differing
                                    // nodes are ordered by their order() values. For example,
                                    // paths [r, a, b] and [r, a, c] compare b against c.
                                    return StringUtils2.compareInt(((TreeNode) path0[i]).order(), ((TreeNode) path1[i]).order());
                                }
                                if (i == last) {
                                    break;
                                }
                                i++;
                            }
                        }
                        // Reached when no shared level differs, for instance when one node is an
                        // ancestor of the other. If the call returns, c becomes 0.
                        IllegalStateLog.error("Could not find a common ancestor between the two FocusModifiers.");
                    }
                } else {
                    if (FocusChecks.isEligible(focus0)) {
                        return -1;
                    }
                    if (FocusChecks.isEligible(focus1)) {
                        return 1;
                    }
                }
                c = 0;
                break;
            }
            case 1: {
                Bounds b0 = ((Bounded) obj0).bounds();
                Bounds b1 = ((Bounded) obj1).bounds();
                // Mode 1: ascending by left, then top, then bottom, then right.
                c = Float.compare(b0.left, b1.left);
                if (c == 0) {
                    c = Float.compare(b0.top, b1.top);
                    if (c == 0) {
                        c = Float.compare(b0.bottom, b1.bottom);
                        if (c == 0) {
                            c = Float.compare(b0.right, b1.right);
                        }
                    }
                }
                break;
            }
            case 2: {
                TreeNode node0 = (TreeNode) obj0;
                TreeNode node1 = (TreeNode) obj1;
                // Mode 2: arguments are reversed so deeper nodes come first. Equal depths fall
                // back to hash codes, which gives a fixed but arbitrary order.
                c = StringUtils2.compareInt(node1.depth, node0.depth);
                if (c == 0) {
                    c = StringUtils2.compareInt(node0.hashCode(), node1.hashCode());
                }
                break;
            }
            case 3: {
                Bounds b0 = ((Bounded) obj0).bounds();
                Bounds b1 = ((Bounded) obj1).bounds();
                // Mode 3: right descending, then top and bottom ascending, then left descending.
                c = Float.compare(b1.right, b0.right);
                if (c == 0) {
                    c = Float.compare(b0.top, b1.top);
                    if (c == 0) {
                        c = Float.compare(b0.bottom, b1.bottom);
                        if (c == 0) {
                            c = Float.compare(b1.left, b0.left);
                        }
                    }
                }
                break;
            }
            case 4: {
                DoublePair doublePair0 = (DoublePair) obj0;
                DoublePair doublePair1 = (DoublePair) obj1;
                // Mode 4: the second element of each pair is read as Bounds and sorted by top,
                // then bottom.
                c = Float.compare(((Bounds) doublePair0.second).top, ((Bounds) doublePair1.second).top);
                if (c == 0) {
                    c = Float.compare(((Bounds) doublePair0.second).bottom, ((Bounds) doublePair1.second).bottom);
                }
                break;
            }
            case 5: {
                String str0 = (String) obj0;
                String str1 = (String) obj1;
                try {
                    // Mode 5: numeric when both strings parse. For example, "10" against "9" gives
                    // 1, so "9" comes first. If either fails to parse, plain string order is used,
                    // so "a" against "9" uses compareTo.
                    c = Integer.parseInt(str0) - Integer.parseInt(str1);
                } catch (NumberFormatException e) {
                    c = str0.compareTo(str1);
                }
                break;
            }
            case 6: {
                // Mode 6: difference of the first elements of the two int arrays.
                c = ((int[]) obj0)[0] - ((int[]) obj1)[0];
                break;
            }
            case 7:
            case 8:
                // Modes 7 and 8 share the same key comparison.
                c = KeyCodeUtils.compareValues(((Keyed) obj0).key, ((Keyed) obj1).key);
                break;
            case 9: {
                // Mode 9: ascending by timestamp.
                c = Long.compare(((Timestamped) obj0).timestamp, ((Timestamped) obj1).timestamp);
                break;
            }
            case 10: {
                // Mode 10: ascending by weight as a float.
                c = Float.compare(((ShapeData) obj0).weight, ((ShapeData) obj1).weight);
                break;
            }
            case 11: {
                c = ((Suggestion) obj0).text.compareTo(((Suggestion) obj1).text);
                break;
            }
            case 12: {
                ShapeData shapeData0 = ((ShapeHolder) obj0).shape;
                Float weight1 = null;
                // Ascending by weight; a missing shape passes null.
                Float weight0 = shapeData0 != null ? Float.valueOf(shapeData0.weight) : null;
                ShapeData shapeData1 = ((ShapeHolder) obj1).shape;
                if (shapeData1 != null) {
                    weight1 = shapeData1.weight;
                }
                c = KeyCodeUtils.compareValues(weight0, weight1);
                break;
            }
            case 13: {
                // Mode 13: a null root counts as time 0.
                long amp = ((CacheRoot) obj0) != null ? ((CacheRoot) obj0).file.lastModified() : 0;
                long amp2 = ((CacheRoot) obj1) != null ? ((CacheRoot) obj1).file.lastModified() : 0;
                // Arguments are passed reversed, obj1's time before obj0's, so the order is the
                // inverse of plain modification-time order.
                c = StringUtils2.compareLong(amp2, amp);
                break;
            }
            case 14: {
                // Characters are compared from index 4 on; the full lengths decide a tie.
                String str0 = (String) obj0;
                String str1 = (String) obj1;
                int length = Math.min(str0.length(), str1.length());
                int i = 4;
                while (i < length) {
                    char char0 = str0.charAt(i);
                    char char1 = str1.charAt(i);
                    if (char0 != char1) {
                        // The first differing character decides, reduced to exactly -1 or 1.
                        return StringUtils2.compareInt(char0, char1) < 0 ? -1 : 1;
                    }
                    i++;
                }
                // When all compared characters match, the shorter string sorts first. For example,
                // "abcdx" against "abcdxy" gives -1.
                int length1 = str0.length();
                int length2 = str1.length();
                if (length1 == length2) {
                    c = 0;
                } else {
                    c = length1 < length2 ? -1 : 1;
                }
                break;
            }
            case 15: {
                View view0 = (View) obj0;
                View view1 = (View) obj1;
                WeakHashMap map = ViewCompatCache.transitionNames;
                // Mode 15: the view with the higher Z sorts first.
                float z0 = view0.getZ();
                float z1 = view1.getZ();
                c = z0 > z1 ? -1 : z0 < z1 ? 1 : 0;
                break;
            }
            case 16: {
                // Mode 16: string order of the name field.
                c = ((NamedItem) obj0).name.compareTo(((NamedItem) obj1).name);
                break;
            }
            case 17: {
                // Mode 17: ascending depth, the reverse of mode 2, with the same hash-code
                // tie-break.
                int depth0 = ((TreeNode) obj0).depth;
                int depth1 = ((TreeNode) obj1).depth;
                c = StringUtils2.compareInt(depth0, depth1);
                if (c == 0) {
                    c = StringUtils2.compareInt(((TreeNode) obj0).hashCode(), ((TreeNode) obj1).hashCode());
                }
                break;
            }
            case 18: {
                int value0 = ((IntHolder) obj0).value;
                int value1 = ((IntHolder) obj1).value;
                // Mode 18: difference of the int values.
                c = value0 - value1;
                break;
            }
            case 19: {
                Object length0;
                HashMap extras0 = ((FileNode) obj0).extras;
                Object length1 = null;
                if (extras0 == null) {
                    length0 = null;
                } else {
                    length0 = extras0.get("length");
                }
                HashMap extras1 = ((FileNode) obj1).extras;
                if (extras1 != null) {
                    length1 = extras1.get("length");
                }
                // A missing attributes map or a missing "length" gives 0. Values must be Float.
                if (!(length0 == null || length1 == null)) {
                    // Both lengths present: ascending float order.
                    c = Float.compare(((Float) length0).floatValue(), ((Float) length1).floatValue());
                } else {
                    c = 0;
                }
                break;
            }
            case 20: {
                ItemState state0 = (ItemState) obj0;
                ItemState state1 = (ItemState) obj1;
                RecyclerView recyclerView0 = state0.recyclerView;
                // Mode 20: items whose recyclerView is set come before items without one. Among
                // those, pinned items come before unpinned ones.
                if ((recyclerView0 == null) != (state1.recyclerView == null)) {
                    c = recyclerView0 == null ? 1 : -1;
                } else if (state0.pinned != state1.pinned) {
                    c = state0.pinned ? -1 : 1;
                } else {
                    // Higher positions come first. For example, positions 3 and 7 give 4, so the
                    // item at 7 leads. On equal positions the smaller offset leads.
                    c = state1.position - state0.position;
                    if (c == 0) {
                        c = state0.offset - state1.offset;
                    }
                }
                break;
            }
            case 21: {
                // Mode 21: arguments are reversed so larger sizes come first.
                c = Long.compare(((FileNode) obj1).size, ((FileNode) obj0).size);
                break;
            }
            case 22: {
                // Mode 22: ranks are compared with arguments reversed.
                c = KeyCodeUtils.compareValues(((RankedItem) obj1).info.rank(), ((RankedItem) obj0).info.rank());
                break;
            }
            case 23: {
                // Mode 23: names in case-insensitive order.
                c = ((FileNode) obj0).name.compareToIgnoreCase(((FileNode) obj1).name);
                break;
            }
            case 24: {
                int index0 = ((Position) obj0).index;
                int index1 = ((Position) obj1).index;
                // Mode 24: difference of the two indices.
                c = index0 - index1;
                break;
            }
            case 25: {
                // Both items carry the same fixed priority.
                Integer priority = 2;
                c = KeyCodeUtils.compareValues(priority, priority);
                break;
            }
            case 26: {
                // Both items carry the same fixed priority.
                Integer priority = 0;
                c = KeyCodeUtils.compareValues(priority, priority);
                break;
            }
            case 27: {
                // Mode 27: only the sign of the distance difference is returned.
                c = MathUtils.sign(((RouteRecord) obj0).distance - ((RouteRecord) obj1).distance);
                break;
            }
            case 28: {
                boolean flagged0 = ((RouteRecord) obj0).folder;
                boolean flagged1 = ((RouteRecord) obj1).folder;
                // Folders sort before routes.
                c = (flagged1 ? 1 : 0) - (flagged0 ? 1 : 0);
                break;
            }
            default: {
                // Any mode outside 0 to 28 compares overlay z-indices.
                c = KeyCodeUtils.compareValues(((Overlay) obj0).getZIndex(), ((Overlay) obj1).getZIndex());
                break;
            }
        }
        return c;
    }
}
