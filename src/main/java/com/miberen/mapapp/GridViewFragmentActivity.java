/*
 * Base class for grid screens. onCreate asks the subclass for a provider, turns each of its items
 * into a label in provider order, and shows those labels as plain text cells in an auto-fitting
 * grid.
 */
package com.miberen.mapapp;

import android.os.Bundle;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * A grid of the items that the subclass's provider gives, each shown by its label.
 */
public abstract class GridViewFragmentActivity extends AppCompatActivity {

    /**
     * Called once in each onCreate.
     */
    public abstract GridItemProvider createItemProvider();

    /** Window features; called before super.onCreate. */
    public void prepareWindow() {
        supportRequestWindowFeature(Window.FEATURE_ACTION_BAR);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GridItemProvider provider = createItemProvider();
        ArrayList<String> labels = new ArrayList<>();
        for (Object item : provider.getItems(this)) {
            labels.add(provider.getLabel(item));
        }
        GridView grid = new GridView(this);
        // AUTO_FIT with a 96dp column width fits as many columns as the width allows, so a screen
        // about 400dp wide gets about four.
        grid.setNumColumns(GridView.AUTO_FIT);
        grid.setColumnWidth(getResources().getDimensionPixelSize(com.miberen.sovietmaps.free.R.dimen.dip96));
        grid.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        setContentView(grid);
    }
}
