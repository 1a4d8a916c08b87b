/*
 * Robolectric test that lays out a 3 x 2 AGridLayout at 301 x 200 px and checks where two children
 * land according to their GridLayoutParams, and that zero columns are rejected.
 */
package com.miberen.mapapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.view.View;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.GridLayoutParams;

@RunWith(RobolectricTestRunner.class)
public class AGridLayoutTest {
    /** Children sit in their cells as TripMasterActivity adds them; the last column and row take the rest. */
    @Test
    public void placesChildrenInTheirCells() {
        Context ctx = RuntimeEnvironment.getApplication();
        AGridLayout grid = new AGridLayout(ctx);
        grid.setCols(3);
        grid.setRows(2);
        View middle = new View(ctx);
        View last = new View(ctx);
        // As the assertions show, the first argument is the column and the second the row.
        grid.addView(middle, new GridLayoutParams(1, 0));
        grid.addView(last, new GridLayoutParams(2, 1));
        // 301 does not divide by 3, so columns 0 and 1 are 100 px wide and the last column takes
        // the remaining 101 px (200 to 301); each of the two rows is 100 px high.
        grid.measure(MeasureSpec.makeMeasureSpec(301, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY));
        grid.layout(0, 0, 301, 200);
        assertEquals(100, middle.getLeft());
        assertEquals(200, middle.getRight());
        assertEquals(100, middle.getBottom());
        assertEquals(200, last.getLeft());
        assertEquals(301, last.getRight());
        assertEquals(200, last.getBottom());
        // setCols(0) must throw IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> grid.setCols(0));
    }
}
