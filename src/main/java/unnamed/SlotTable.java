package unnamed;

import java.util.Arrays;

/**
 * An open-addressed set: a control byte per slot (below 0x80 marks a used slot), eight to a long,
 * and the slots' elements.
 */
public final class SlotTable {
    /**
     * Every control byte is 0x80, which marks its slot unused.
     */
    private static final long EMPTY = 0x8080808080808080L;
    public Object[] slots;
    public long[] control;

    public SlotTable(int capacity) {
        slots = new Object[capacity];
        // One long holds eight control bytes, and two spare longs are added: capacity 16 gives 4
        // longs.
        control = new long[capacity / 8 + 2];
        reset();
    }

    /** Empties every slot. */
    public void reset() {
        Arrays.fill(control, EMPTY);
        Arrays.fill(slots, null);
    }

    /** As a composition's table: five ints a group, the groups and slots in use. */
    public int[] groups = new int[0];
    public int groupsSize;
    public int slotsSize;

    public SlotReader openReader() {
        return new SlotReader(this);
    }
}
