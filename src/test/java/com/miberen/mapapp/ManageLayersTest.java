/*
 * Covers the layer management screens: a user-defined layer row inserted straight into the layers
 * table is hidden and then deleted from its details screen, and a layer picked with the details
 * screen's select button must be the one the reopened map shows. The two static helpers host the
 * layer list fragment in a bare activity and read the labels it shows after a fresh load.
 */
package com.miberen.mapapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miberen.sovietmaps.free.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.miberen.mapapp.manager.LayerManager;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;

import unnamed.AppUtils;
import unnamed.LayerFilter;
import unnamed.LayerInfoProvider;

@RunWith(RobolectricTestRunner.class)
public class ManageLayersTest {

    /** The labels the list shows once its load has run. */
    static List<String> listed(ManageLayersListFragment list) throws InterruptedException {
        // Clearing the adapter lets the loop below tell when the new load has set one.
        list.recyclerView.setAdapter(null);
        list.loadLayers(-1);
        // Polls up to 200 times at 10 ms, about two seconds, idling the main looper each round so
        // a finished load can post its adapter.
        for (int i = 0; i < 200 && list.recyclerView.getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        RecyclerView rv = list.recyclerView;
        // A tall layout of 100000 px makes the RecyclerView create a child for every row, not only
        // those a screen would show; labels are read from those children.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 100000);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            labels.add(((TextView) rv.getChildAt(i).findViewById(R.id.tv_label)).getText().toString());
        }
        return labels;
    }

    static ManageLayersListFragment openList() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ManageLayersListFragment list = new ManageLayersListFragment();
        // commitNow attaches the fragment synchronously, so its view and recyclerView exist when
        // the helper returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        return list;
    }

    @Test
    public void userLayerIsHiddenThenDeletedFromItsDetails() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        SQLiteDatabase db = LayerInfoProvider.holder.get(ctx).db;
        ContentValues row = new ContentValues();
        row.put("label", "My layer");
        row.put("class", "unnamed.CustomTileCacheInfo");
        row.put("user_defined", 1);
        // The row is inserted directly with user_defined set to 1; its generated id opens the
        // details screen.
        long id = db.insert("layers", "_id", row);

        ManageLayerDetailsFragmentActivity details = Robolectric.buildActivity(ManageLayerDetailsFragmentActivity.class,
                new Intent(ctx, ManageLayerDetailsFragmentActivity.class).putExtra("layerId", id)).setup().get();
        details.findViewById(R.id.bt_hide).performClick();
        ManageLayersListFragment list = openList();
        // After hiding, the list with its filter as created still shows the label, while a new
        // LayerFilter with showHidden true leaves it out.
        assertTrue(listed(list).contains("My layer"));
        list.filter = new LayerFilter();
        list.filter.showHidden = true;
        assertFalse(listed(list).contains("My layer"));

        details.findViewById(R.id.bt_delete).performClick();
        // Delete removes the row itself from the table and finishes the details screen.
        assertEquals(0L, DatabaseUtils.queryNumEntries(db, "layers", "_id=?", new String[]{Long.toString(id)}));
        assertTrue(details.isFinishing());
    }

    /** "Show on map" in a layer's details brings the map back showing that layer, though the map below stored another. */
    @Test
    public void aLayerShownFromItsDetailsIsTheMapsLayer() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // The cache root gets registered file system stats so code reading free space there under
        // Robolectric gets values.
        ShadowStatFs.registerStats(AppUtils.getCacheRoot(ctx), 1000, 1000, 1000);
        run.BoundServices.register(RuntimeEnvironment.getApplication());
        // Releasing both singletons makes the manager built next read this test's layer table.
        LayerInfoProvider.holder.release();
        LayerManager.Companion.release();
        LayerManager layers = LayerManager.Companion.getInstance(ctx);
        long id = layers.queryLayerInfos("class=?", new String[]{AtlESRITileCacheInfo.ESTopoTC.class.getName()}).get(0).getLayerId();
        // The stored map layer is set to the GCC250 layer, so an ESTopo id on the reopened map can
        // only come from the details screen.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putBoolean("lic.accepted", true)
                .putLong("map.layer.id", layers.queryLayerInfos("class=?", new String[]{GCC250MapLayer.class.getName()}).get(0).getLayerId()).commit();

        ActivityController<SovietMilitaryMapsActivity> below = Robolectric.buildActivity(SovietMilitaryMapsActivity.class).setup();
        ManageLayerDetailsFragmentActivity details = Robolectric.buildActivity(ManageLayerDetailsFragmentActivity.class,
                new Intent(ctx, ManageLayerDetailsFragmentActivity.class).putExtra("layerId", id)).setup().get();
        details.findViewById(R.id.bt_select).performClick();
        // the map that opened the layers screen stores its own layer as it goes
        below.pause().stop().destroy();
        Intent shown = shadowOf(details).getNextStartedActivity();
        assertEquals(SovietMilitaryMapsActivity.class.getName(), shown.getComponent().getClassName());
        SovietMilitaryMapsActivity map = Robolectric.buildActivity(SovietMilitaryMapsActivity.class, shown).setup().get();
        // Idling lets the new map apply its layer before the id is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(id, map.getMapView().getTiledMapLayer().id);
    }
}
