package com.miberen.mapapp;

/**
 * Layouts of the library's screens and dialogs.
 */
public final class LayoutIds {
    /**
     * Only holds constants; never instantiated.
     */
    private LayoutIds() {
    }

    /**
     * Names follow the resource names, except preferenceWidgetSeekBar for pref_widget_seekbar.
     */
    public static final int dlg_expandable_listview = R.layout.dlg_expandable_listview;
    public static final int expandable_list_group = R.layout.expandable_list_group;
    public static final int list_item_multiple_choice = R.layout.list_item_multiple_choice;
    public static final int list_item_single_choice = R.layout.list_item_single_choice;
    public static final int preferenceWidgetSeekBar = R.layout.pref_widget_seekbar;

    /** The bulk download screen while its download is stored. */
    public static final int q = R.layout.activity_bulk_download;
}
