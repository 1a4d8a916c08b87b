package com.miberen.mapapp.util;

/**
 * Told when the undo or redo stack of an {@link UndoManager} changes.
 */
public interface UndoListener {
    /**
     * Called after push, undo or redo, once both stacks are already updated.
     */
    void onUndoStateChanged();
}
