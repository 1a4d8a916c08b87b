package com.miberen.mapapp.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.miberen.mapapp.ManageLayersListFragmentActivity;
import com.miberen.sovietmaps.free.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MapImportTest {
    @Test
    public void mbtilesFilePickedToAddAMapIsCopiedAndHandedToTheMbtilesWizardWhichAsksForPro() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        File file = new File(ctx.getCacheDir(), "sent.mbtiles");
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE metadata (name TEXT, value TEXT)");
        db.execSQL("CREATE TABLE tiles (zoom_level INTEGER, tile_column INTEGER, tile_row INTEGER, tile_data BLOB)");
        db.close();

        // manage layers, add map, "map file": the picked file goes to the assistant
        ManageLayersListFragmentActivity layers = Robolectric.buildActivity(ManageLayersListFragmentActivity.class).setup().get();
        shadowOf(layers).clickMenuItem(2300);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(chooser.getListView()).performItemClick(2);
        ShadowActivity.IntentForResult pick = shadowOf(layers).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(layers).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Intent toAssistant = shadowOf(layers).getNextStartedActivity();
        AddMapAssistantActivity assistant = Robolectric.buildActivity(AddMapAssistantActivity.class, toAssistant).setup().get();
        Intent next = null;
        for (int i = 0; i < 300 && next == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(assistant).getNextStartedActivity();
        }
        assertEquals(ctx.getString(R.string.format_name_mbtiles), assistant.tvMapFormat.getText().toString());
        assertEquals(AddMBTilesLayerFragmentActivity.class.getName(), next.getComponent().getClassName());
        File copy = new File(next.getStringExtra("fPath"));
        assertEquals(new File(ctx.getExternalFilesDir(null), "mapfiles/sent.mbtiles"), copy);
        assertTrue(copy.isFile());
        assertTrue(assistant.isFinishing());

        // MBTiles layers are a feature of the full version
        AddMBTilesLayerFragmentActivity wizard = Robolectric.buildActivity(AddMBTilesLayerFragmentActivity.class, next).setup().get();
        assertEquals(ctx.getString(R.string.dlg_pro_version_feature_title), ShadowToast.getTextOfLatestToast());
        assertTrue(wizard.isFinishing());
    }

    @Test
    public void onlineChoicesStartTheirWizardsWhichCloseInTheFreeEdition() {
        ManageLayersListFragmentActivity layers = Robolectric.buildActivity(ManageLayersListFragmentActivity.class).setup().get();
        // online tiled layers are feature 1 of the full version, WMS layers feature 8: none granted here
        Class<?>[] wizards = {AddTiledOnlineLayerFragmentActivity2.class, AddWMSLayerFragmentActivity2.class};
        for (int choice = 0; choice < wizards.length; choice++) {
            shadowOf(layers).clickMenuItem(2300);
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(choice);
            Intent started = shadowOf(layers).getNextStartedActivity();
            assertEquals(wizards[choice].getName(), started.getComponent().getClassName());
            assertTrue(Robolectric.buildActivity(wizards[choice].asSubclass(Activity.class), started).setup().get().isFinishing());
        }
    }
}
