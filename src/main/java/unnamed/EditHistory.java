package unnamed;

import java.util.ArrayList;

/**
 * The undo/redo list of an edit mode: the commands in the order they were applied; position counts
 * the applied ones, so the commands from position on are the ones that can be redone.
 */
public final class EditHistory {
    public final ArrayList<RouteCommand> items = new ArrayList<>();
    public int position;

    /** Applies the command and records it; the commands that were undone are dropped. */
    public void push(RouteCommand command) {
        // The redo tail is dropped first, e.g. with 5 items and position 3, items 4 and 5 go
        // before the new one is added.
        while (items.size() > position) {
            items.remove(items.size() - 1);
        }
        // Applied before it is recorded, so if apply throws, nothing is recorded and position
        // stays the same.
        command.apply();
        items.add(command);
        position++;
    }

    public boolean undo() {
        if (position == 0) {
            return false;
        }
        // Decrements first, because the last applied command sits at position - 1.
        items.get(--position).revert();
        return true;
    }

    public boolean redo() {
        if (position >= items.size()) {
            return false;
        }
        items.get(position++).apply();
        return true;
    }

    /** Whether any applied change is left to store. */
    public boolean hasChanges() {
        // Undoing everything counts as no changes, even while commands remain to redo.
        return position > 0;
    }
}
