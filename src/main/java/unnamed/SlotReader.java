package unnamed;

/**
 * Reads a slot table's groups: five ints a group (key, info, parent, size, data anchor); bit 30
 * of the info marks a group with a node, whose node is the group's first data slot.
 */
public final class SlotReader {
    public final SlotTable table;
    public final int[] groups;
    public final int groupsSize;
    public final int slotsSize;

    public SlotReader(SlotTable table) {
        this.table = table;
        // The array and sizes are read once, so a later replacement of the table's fields is not
        // seen here.
        this.groups = table.groups;
        this.groupsSize = table.groupsSize;
        this.slotsSize = table.slotsSize;
    }

    public boolean isNode(int group) {
        // 0x40000000 is bit 30 of the info int.
        return (groups[group * 5 + 1] & 0x40000000) != 0;
    }

    public Object node(int group) {
        // The node sits at the data anchor itself, before the slots that slotAnchor skips to.
        return isNode(group) ? table.slots[groups[group * 5 + 4]] : null;
    }

    public Object slot(int group, int index) {
        return table.slots[SlotTables.slotAnchor(groups, group) + index];
    }

    public void close() {
    }
}
