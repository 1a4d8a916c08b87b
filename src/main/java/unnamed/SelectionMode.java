/*
 * Three selection states, declared in ordinal order None, Cursor, Selection.
 */
package unnamed;

public enum SelectionMode {
    None,
    Cursor,
    Selection;

    private SelectionMode() {
    }
}
