package com.miberen.mapapp.dlg;

/** Hears a single-choice list dialog: the choice which was picked in the list asked with what. */
public interface SingleSelectionListener {
    /**
     * One listener can serve several lists. what tells which list asked.
     */
    void onItemSelected(int what, int which);
}
