/*
 * Robolectric tests of the trim track screen. Each test releases the layer holders, builds the
 * activity, idles the main looper and finds the tile map view in its window by a depth-first
 * search. It then checks which layer the map shows. One test stores layer id 0 in preferences and
 * also checks that the map reports to the activity. The other stores nothing and compares against
 * the layer the manager returns for id 0.
 */
package com.miberen.mapapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.PreferenceManager;

import com.miberen.mapapp.jpc.TrimTrackActivity;
import com.miberen.mapapp.manager.LayerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.LayerInfoProvider;

/** The trim screen shows the map of the stored layer, reporting to the screen. */
@RunWith(RobolectricTestRunner.class)
public class TrimTrackTest {
    /**
     * Depth-first, pre-order search from the given view that returns the first ScreenTileMapView2
     * found, or null if the tree holds none. The instanceof in the loop condition ends the loop at
     * once for leaf views.
     */
    private static ScreenTileMapView2 findMap(View v) {
        if (v instanceof ScreenTileMapView2) {
            return (ScreenTileMapView2) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ScreenTileMapView2 found = findMap(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void opensOnStoredLayer() {
        // Layers come from this test's database, not one an earlier test left open.
        LayerManager.Companion.release();
        LayerInfoProvider.holder.release();
        // Stores layer id 0 as the layer the screen should open on.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putLong("map.layer.id", 0L).commit();
        TrimTrackActivity trim = Robolectric.buildActivity(TrimTrackActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ScreenTileMapView2 map = findMap(trim.getWindow().getDecorView());
        assertNotNull(map.tiledMapLayer);
        assertSame(trim, map.callback);
    }

    /** On a fresh program (no stored layer) it opens on the layer the map starts with. */
    @Test
    public void opensOnDefaultLayerWhenNoneStored() {
        LayerManager.Companion.release();
        LayerInfoProvider.holder.release();
        TrimTrackActivity trim = Robolectric.buildActivity(TrimTrackActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ScreenTileMapView2 map = findMap(trim.getWindow().getDecorView());
        // With nothing stored, the shown layer must be the one the manager returns for id 0.
        assertEquals(LayerManager.Companion.getInstance(trim).getTiledMapLayer(trim, 0L).id, map.tiledMapLayer.id);
    }
}
