package unnamed;

/** Arithmetic on a slot table's packed groups. */
public final class SlotTables {
    private SlotTables() {
    }

    /** The group's first own slot: its data anchor past the node, object key and aux slots (info bits 30, 29, 28). */
    public static int slotAnchor(int[] groups, int group) {
        int address = group * 5;
        // Bits 28 to 30 each add one slot. With node and aux set the value is 5, so the anchor
        // moves by 2.
        return groups[address + 4] + Integer.bitCount(groups[address + 1] >>> 28 & 7);
    }
}
