package com.miberen.mapapp.util;

import java.util.ArrayDeque;
import java.util.ArrayList;

/**
 * Undo and redo stacks of edit actions. A pushed action is executed at once; undo and redo move
 * it between the stacks. The labels are the undo and redo texts of the menu.
 */
public class UndoManager {

    /** An edit that can be done and undone. */
    public interface Action {
        void execute();

        void undo();
    }

    private final String undoLabel, redoLabel;
    private final ArrayDeque<Action> undoStack = new ArrayDeque<>();
    private final ArrayDeque<Action> redoStack = new ArrayDeque<>();
    private final ArrayList<UndoListener> listeners = new ArrayList<>();

    public UndoManager(String undoLabel, String redoLabel) {
        this.undoLabel = undoLabel;
        this.redoLabel = redoLabel;
    }

    public void addListener(UndoListener listener) {
        listeners.add(listener);
    }

    public void push(Action action) {
        // The action is executed before it is stacked, so if execute throws, nothing is pushed and
        // redo stays intact.
        action.execute();
        undoStack.push(action);
        // A new action drops the whole redo history.
        redoStack.clear();
        changed();
    }

    public void undo() {
        // Undo with an empty stack does nothing and tells no listener.
        if (canUndo()) {
            Action action = undoStack.pop();
            action.undo();
            redoStack.push(action);
            changed();
        }
    }

    public void redo() {
        if (canRedo()) {
            Action action = redoStack.pop();
            action.execute();
            undoStack.push(action);
            changed();
        }
    }

    public boolean canUndo() {
        return !undoStack.isEmpty();
    }

    public boolean canRedo() {
        return !redoStack.isEmpty();
    }

    /** True while an action stands that is not undone. */
    public boolean hasChanges() {
        return canUndo();
    }

    public String getUndoLabel() {
        return undoLabel;
    }

    public String getRedoLabel() {
        return redoLabel;
    }

    private void changed() {
        // Listeners are told in the order they were added. A listener added twice is told twice.
        for (UndoListener l : listeners) {
            l.onUndoStateChanged();
        }
    }
}
