/*
 * Robolectric tests of the app specifics. The first checks the layers table built from the base
 * and overlay class lists, plus the metadata row and its version. It then checks that an upgrade
 * rebuilds the built-in rows while keeping user rows and hidden flags. The second checks the
 * paid-version answer under several default locales. After each test the layer holders are
 * released so that changed rows do not carry over.
 */
package com.miberen.mapapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppUtils;
import unnamed.LayerInfoProvider;
import com.miberen.mapapp.manager.LayerManager;

@RunWith(RobolectricTestRunner.class)
public class SpecificsTest {
    /** The layers database outlives the test; its rows changed here must not reach later maps. */
    @After
    public void releaseLayers() {
        LayerInfoProvider.holder.release();
        LayerManager.Companion.release();
    }


    /**
     * Returns the class column of the rows that match the where clause, ordered by _id.
     * Comparisons with the class arrays therefore check order as well as membership.
     */
    private static List<String> classes(SQLiteDatabase db, String where) {
        List<String> names = new ArrayList<>();
        try (Cursor c = db.query("layers", new String[]{"class"}, where, null, null, null, "_id")) {
            while (c.moveToNext()) {
                names.add(c.getString(0));
            }
        }
        return names;
    }

    /**
     * Maps classes to their getName form in array order, which is the form the class column is
     * compared against.
     */
    private static List<String> names(Class<?>[] classes) {
        List<String> names = new ArrayList<>();
        for (Class<?> cls : classes) {
            names.add(cls.getName());
        }
        return names;
    }

    @Test
    public void layersDatabaseGetsBuiltInRowsAndUpgradeRebuildsThemKeepingUserRowsAndHidden() {
        Context ctx = RuntimeEnvironment.getApplication();
        SMMBaseAppSpecifics specifics = AppUtils.getSpecifics(ctx);
        SQLiteDatabase db = ((LayerInfoProvider) SMMBaseAppSpecifics.getAppDatabase(ctx)).db;
        assertEquals(names(specifics.baseLayerClasses), classes(db, "overlay=0"));
        assertEquals(names(specifics.overlayClasses), classes(db, "overlay=1"));
        assertEquals(36L, DatabaseUtils.longForQuery(db, "SELECT version FROM layers_meta", null));
        assertEquals(1L, DatabaseUtils.queryNumEntries(db, "layers_meta"));

        ContentValues user = new ContentValues();
        user.put("label", "mine");
        user.put("class", "user.Layer");
        user.put("user_defined", 1);
        db.insert("layers", "_id", user);
        // Hides one built-in row and deletes another, so that the rebuild can show that hidden
        // survives and that a deleted built-in comes back.
        db.execSQL("UPDATE layers SET hidden=1 WHERE class=?", new Object[]{GCC250MapLayer.class.getName()});
        db.execSQL("DELETE FROM layers WHERE class=?", new Object[]{AtlGoogleTileCacheInfo.GSatTC.class.getName()});
        // an upgrade that does not cross dbVersion leaves the rows as they are
        specifics.onUpgradeDb(ctx, db, 36, 40);
        // One built-in row was deleted and one user row was added, so the total still equals the
        // built-in count of 27. Nothing was rebuilt or dropped.
        assertEquals(27L, DatabaseUtils.queryNumEntries(db, "layers"));

        // Crossing into version 36 rebuilds the built-in rows in full and in class-list order,
        // including the deleted one.
        specifics.onUpgradeDb(ctx, db, 35, 36);
        assertEquals(names(specifics.baseLayerClasses), classes(db, "overlay=0 AND user_defined=0"));
        assertEquals(names(specifics.overlayClasses), classes(db, "overlay=1 AND user_defined=0"));
        assertEquals(List.of("user.Layer"), classes(db, "user_defined=1 AND label='mine'"));
        assertEquals(List.of(GCC250MapLayer.class.getName()), classes(db, "hidden=1"));
    }

    @Test
    public void hasFullVersionAnswersUnpaidInEveryLocale() {
        Context ctx = RuntimeEnvironment.getApplication();
        // Locale.setDefault is process-wide, so the old default is kept here and restored in
        // finally for later tests.
        Locale before = Locale.getDefault();
        try {
            for (String lang : new String[]{"en", "ru", "zh"}) {
                Locale.setDefault(new Locale(lang));
                // The language is passed as the assertion message, so a failure names its locale.
                assertFalse(lang, AppUtils.getSpecifics(ctx).hasFullVersion(ctx));
            }
        } finally {
            Locale.setDefault(before);
        }
    }
}
