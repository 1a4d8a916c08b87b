/*
 * Supplies the grid with shapes from ShapeRepository, labelled by name.
 */
package com.miberen.mapapp;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import unnamed.ShapeItem;
import unnamed.ShapeRepository;

/**
 * The stored shapes (no folders) for the shape grid.
 */
public final class ShapeGridItemProvider implements GridItemProvider<ShapeItem> {
    @Override
    public List<ShapeItem> getItems(Context context) {
        ArrayList<ShapeItem> shapes = new ArrayList<>();
        // The selection leaves out rows whose itemType is 1; each returned object is cast to
        // ShapeItem.
        for (Object s : ShapeRepository.queryShapes(ShapeRepository.HOLDER.get(context), "itemType<>1", null, 0)) {
            shapes.add((ShapeItem) s);
        }
        return shapes;
    }

    @Override
    public String getLabel(ShapeItem item) {
        return item.name;
    }
}
