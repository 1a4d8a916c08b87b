package com.miberen.mapapp;

import android.content.Context;

import java.util.List;

/**
 * The items of a grid screen and the label each shows.
 */
public interface GridItemProvider<T> {
    List<T> getItems(Context context);

    /**
     * The text the grid shows in the item's cell.
     */
    String getLabel(T item);
}
