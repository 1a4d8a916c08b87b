/*
 * Checks that Vector2D's parcel form is two doubles, x then y, by reading one from a parcel and
 * writing it back.
 */
package de.miberen.tilemapview.model;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Vector2DTest {
    @Test
    public void parcelKeepsXAndYInOrder() {
        Parcel parcel = Parcel.obtain();
        parcel.writeDouble(3.5);
        parcel.writeDouble(-7.25);
        // Rewinds to the start; without it, createFromParcel would read from past the written
        // doubles.
        parcel.setDataPosition(0);
        Vector2D v = (Vector2D) Vector2D.CREATOR.createFromParcel(parcel);
        Parcel out = Parcel.obtain();
        v.writeToParcel(out, 0);
        out.setDataPosition(0);
        assertEquals(3.5, out.readDouble(), 0);
        assertEquals(-7.25, out.readDouble(), 0);
    }
}
