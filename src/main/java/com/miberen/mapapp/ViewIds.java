package com.miberen.mapapp;

/**
 * View ids of the library's layouts.
 */
public final class ViewIds {
    /**
     * No instances. The class only holds constants.
     */
    private ViewIds() {
    }

    /**
     * Re-exports the R.id value as a plain constant.
     */
    public static final int group_title = R.id.group_title;
}
