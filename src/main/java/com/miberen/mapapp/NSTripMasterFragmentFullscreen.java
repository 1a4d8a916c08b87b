/*
 * Builds the trip-master cell grid for a full-screen layout. The constructor fixes column and row
 * counts per orientation through fragment arguments. buildGrid inflates one item view per cell
 * with one-dip gaps, fills the inherited views list and grid, and wraps the views in a
 * GridAdapter.
 */
package com.miberen.mapapp;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.miberen.mapapp.ui.CellLayoutParams;

import java.util.ArrayList;

/**
 * Version of the TripMaster fragment
 * that expects to use the whole screen estate (eg. in a full screen activity).
 */
public class NSTripMasterFragmentFullscreen extends TripMasterFragment {

    /**
     * Sets the grid dimensions for landscape and portrait.
     */
    public NSTripMasterFragmentFullscreen() {
        // Landscape gets 5 columns by 3 rows and portrait the transposed 3 by 5, so both hold 15
        // cells.
        Bundle args = new Bundle();
        args.putInt("ls.cols", 5);
        args.putInt("ls.rows", 3);
        args.putInt("pt.cols", 3);
        args.putInt("pt.rows", 5);
        setArguments(args);
    }

    @Override
    protected void buildGrid(LayoutInflater inflater, Resources res, boolean isLandscape, int cols, int rows) {
        views = new ArrayList<>();
        int dip1 = res.getDimensionPixelOffset(DimenRes.dip1);

        View v;
        CellLayoutParams cellLP;
        for (int y = 0; y < rows; y++) {
            for (int x = 0; x < cols; x++) {
                v = inflater.inflate(ResLayout.ns_tripmaster_fragment_item, null);
                // Ids encode row and column as y * 10 + x, so the cell at x 2, y 3 gets 32; ids
                // stay distinct while cols is at most 10.
                v.setId(y * 10 + x);
                cellLP = new CellLayoutParams(x, y);
                // Landscape puts a gap above and right of every cell; portrait puts one above
                // every cell, below the last row and left of every column but the first.
                if (isLandscape) {
                    cellLP.topMargin = dip1;
                    cellLP.bottomMargin = 0;
                    cellLP.leftMargin = 0;
                    cellLP.rightMargin = dip1;
                } else {
                    cellLP.topMargin = dip1;
                    cellLP.bottomMargin = (y == rows - 1 ? dip1 : 0);
                    cellLP.leftMargin = (x == 0 ? 0 : dip1);
                    cellLP.rightMargin = 0;
                }
                grid.addView(v, cellLP);
                views.add(v);
            }
        }

        adapter = new GridAdapter(getActivity(), inflater, new PageViews(getActivity(), views, TripMasterFragment.class.getName()));
    }
}
