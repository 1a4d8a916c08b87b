package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Runs composable functions: keeps the values they remember and the ones their change checks
 * compare, slot by slot in call order, and the nodes they emit. The first pass inserts; a later
 * pass over the same groups reads the slots back and compares.
 */
public class Composer {
    /** What rememberedValue answers for a slot that holds nothing yet. */
    public static final Object EMPTY = new Object();

    public boolean inserting = true;
    public long keyHash;
    public final ArrayList<Object> slots = new ArrayList<>();
    public int slotIndex;
    public final ArrayList<Object> nodes = new ArrayList<>();
    public final ArrayList<RecomposeScope> scopes = new ArrayList<>();
    public final HashMap<CompositionLocal, Object> locals = new HashMap<>();
    private final ArrayList<Integer> groupKeys = new ArrayList<>();

    /** Starts a new pass over the same slots; the next pass compares instead of inserting. */
    public void restart() {
        inserting = slots.isEmpty();
        slotIndex = 0;
        keyHash = 0;
        groupKeys.clear();
    }

    private Object nextSlot() {
        return slotIndex < slots.size() ? slots.get(slotIndex) : EMPTY;
    }

    private void writeSlot(Object value) {
        if (slotIndex < slots.size()) {
            slots.set(slotIndex, value);
        } else {
            slots.add(value);
        }
        slotIndex++;
    }

    public boolean changed(Object value) {
        Object old = nextSlot();
        boolean changed = old == EMPTY || (old == null ? value != null : !old.equals(value));
        writeSlot(value);
        return changed;
    }

    public boolean changed(long value) {
        return changed((Object) Long.valueOf(value));
    }

    public boolean changed(boolean value) {
        return changed((Object) Boolean.valueOf(value));
    }

    public boolean changedInt(int value) {
        return changed((Object) Integer.valueOf(value));
    }

    public boolean changedInstance(Object value) {
        Object old = nextSlot();
        writeSlot(value);
        return old != value;
    }

    public Object rememberedValue() {
        return nextSlot();
    }

    public void updateRememberedValue(Object value) {
        writeSlot(value);
    }

    /** A group runs when the caller forces it (bit 0) or when one of its arguments changed. */
    public boolean shouldExecute(int forced, boolean parametersChanged) {
        return forced != 0 || parametersChanged || inserting;
    }

    public Composer startRestartGroup(int key) {
        groupKeys.add(key);
        keyHash = Long.rotateLeft(keyHash, 3) ^ key;
        return this;
    }

    public RecomposeScope endRestartGroup() {
        if (!groupKeys.isEmpty()) {
            groupKeys.remove(groupKeys.size() - 1);
        }
        RecomposeScope scope = new RecomposeScope();
        scopes.add(scope);
        return scope;
    }

    public void startReplaceGroup(int key) {
        startRestartGroup(key);
    }

    public void endReplaceGroup(boolean unused) {
        if (!groupKeys.isEmpty()) {
            groupKeys.remove(groupKeys.size() - 1);
        }
    }

    public void skipToGroupEnd() {
    }

    public void startDefaults() {
    }

    public void endDefaults() {
    }

    public boolean getDefaultsInvalid() {
        return inserting;
    }

    public Object consume(CompositionLocal local) {
        return locals.containsKey(local) ? locals.get(local) : local.defaultValue;
    }

    public CompositionLocalMap currentLocalMap() {
        return new CompositionLocalMap(new HashMap<>(locals));
    }

    public void startNode() {
    }

    public void startReusableNode() {
    }

    public void createNode(NodeFactory factory) {
        nodes.add(factory.create());
    }

    public void useNode() {
    }

    public void endNode(boolean unused) {
    }

    /** The node emitted last, which the node updaters apply their values to. */
    public Object currentNode() {
        return nodes.isEmpty() ? null : nodes.get(nodes.size() - 1);
    }
}
