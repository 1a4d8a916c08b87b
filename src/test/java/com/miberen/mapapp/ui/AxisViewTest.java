/*
 * Checks that the axis view maps data to screen pixels: with a 400×300 layout and points spanning
 * x 0..200 and y 100..300, the data extremes must land on the padding edges, with y inverted.
 */
package com.miberen.mapapp.ui;

import static org.junit.Assert.assertEquals;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AxisViewResources;

@RunWith(RobolectricTestRunner.class)
public class AxisViewTest {
    /** The axes' end ticks (minX..maxX, minY..maxY) span the plot inside the paddings; y grows upward. */
    @Test
    public void dataRangeSpansThePlotBetweenItsPaddings() {
        AxisView axis = new AxisView(RuntimeEnvironment.getApplication(), null);
        // Gives the view its 400×300 bounds; every expected pixel below is derived from them.
        axis.layout(0, 0, 400, 300);
        axis.setData(new ArrayList<>(Arrays.asList(new PointF(0, 100), new PointF(200, 300))));
        AxisViewResources r = axis.avRes;
        assertEquals(r.paddingLeft, axis.toScreenX(0), 1e-3);
        assertEquals(400 - r.paddingRight, axis.toScreenX(200), 1);
        // The bottom end subtracts both paddingBottom and yAxisOffset, so y=100 sits at 300 minus
        // both rather than at the padding edge.
        assertEquals(300 - r.paddingBottom - r.yAxisOffset, axis.toScreenY(100), 1e-3);
        assertEquals(r.paddingTop, axis.toScreenY(300), 1);
    }
}
