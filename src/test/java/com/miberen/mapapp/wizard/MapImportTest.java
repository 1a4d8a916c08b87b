/*
 * Exercises the map-import path under Robolectric: the add-map dialog opened from the layer
 * manager or the map screen, the assistant that copies a picked file into the app's mapfiles
 * folder, and the per-format wizard it hands off to. Each activity started by another is rebuilt
 * from the intent Robolectric recorded, and reading that intent consumes it. Purchased features
 * live in the static AppSettings.features, which all tests share, so it is reset after each one.
 */
package com.miberen.mapapp.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.miberen.mapapp.ManageLayersListFragmentActivity;
import com.miberen.mapapp.SovietMilitaryMapsActivity;
import com.miberen.mapapp.backup.BackupActivityTest;
import com.miberen.sovietmaps.free.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import run.BoundServices;
import unnamed.AppSettings;
import unnamed.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class MapImportTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @After
    public void freeEditionAgain() {
        // features is static, so a grant made by one test would leak into the next; 0 restores the
        // free edition.
        AppSettings.features = 0;
    }

    /** The next screen the activity starts, waited for while its background work runs. */
    private static Intent nextStarted(FragmentActivity activity) throws InterruptedException {
        // A one-element array serves as a holder the lambda can assign to, because captured locals
        // must be effectively final.
        Intent[] next = new Intent[1];
        // The next intent appears only after background work, so await polls;
        // getNextStartedActivity also removes the intent, which is why the found one is kept in
        // next[0].
        BackupActivityTest.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void mbtilesFileGivenToTheAssistantIsCopiedAndHandedToTheMbtilesWizardWhichAsksForPro() throws Exception {
        File file = new File(ctx.getCacheDir(), "sent.mbtiles");
        // Creates an SQLite file with only the metadata and tiles table schemas and no rows; the
        // assistant must still report the tile-database format for it.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE metadata (name TEXT, value TEXT)");
        db.execSQL("CREATE TABLE tiles (zoom_level INTEGER, tile_column INTEGER, tile_row INTEGER, tile_data BLOB)");
        db.close();

        // the free edition's add-map dialog (manage layers' 2300): MBTiles asks the document picker for the file
        ManageLayersListFragmentActivity layers = Robolectric.buildActivity(ManageLayersListFragmentActivity.class).setup().get();
        addMapButtons(layers, 2300).get(0).performClick();
        AddMapAssistantActivity assistant = Robolectric.buildActivity(AddMapAssistantActivity.class, shadowOf(layers).getNextStartedActivity()).setup().get();
        // Answers the assistant's document-pick request with the file's Uri, as the picker would.
        shadowOf(assistant).receiveResult(shadowOf(assistant).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Intent next = nextStarted(assistant);
        assertEquals(ctx.getString(R.string.format_name_mbtiles), assistant.tvMapFormat.getText().toString());
        assertEquals(AddMBTilesLayerFragmentActivity.class.getName(), next.getComponent().getClassName());
        File copy = new File(next.getStringExtra("fPath"));
        // The copy keeps the original name and goes to mapfiles under the external files
        // directory.
        assertEquals(new File(ctx.getExternalFilesDir(null), "mapfiles/sent.mbtiles"), copy);
        assertTrue(copy.isFile());
        assertTrue(assistant.isFinishing());

        // MBTiles layers are a feature of the full version
        AddMBTilesLayerFragmentActivity wizard = Robolectric.buildActivity(AddMBTilesLayerFragmentActivity.class, next).setup().get();
        // With features at 0 the wizard shows the full-version toast and finishes at once.
        assertEquals(ctx.getString(R.string.dlg_pro_version_feature_title), ShadowToast.getTextOfLatestToast());
        assertTrue(wizard.isFinishing());
    }

    /** The buttons of the add-map dialog that the activity shows after the menu item. */
    private static List<Button> addMapButtons(FragmentActivity activity, int menuItem) {
        // Idling after the menu click lets the DialogFragment commit and inflate before it is
        // looked up by the tag "dialog"; requireView throws if it has no view yet.
        shadowOf(activity).clickMenuItem(menuItem);
        shadowOf(Looper.getMainLooper()).idle();
        View content = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog")).requireView();
        List<Button> buttons = new ArrayList<>();
        // Breadth-first walk with a queue seeded by the root: shallower buttons come before deeper
        // ones, and siblings keep their child order. A Button is collected but not searched
        // inside, since it is not a ViewGroup.
        List<View> views = new ArrayList<>(List.of(content));
        while (!views.isEmpty()) {
            View view = views.remove(0);
            if (view instanceof Button) {
                buttons.add((Button) view);
            } else if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    views.add(((ViewGroup) view).getChildAt(i));
                }
            }
        }
        return buttons;
    }

    @Test
    public void addMapDialogShowsTheGrantedFormatsInTheirGroupsEachOpeningItsScreen() throws Exception {
        // the free edition: manage layers' dialog offers the raster formats of the mask that it passes, in one group
        ManageLayersListFragmentActivity layers = Robolectric.buildActivity(ManageLayersListFragmentActivity.class).setup().get();
        List<Button> free = addMapButtons(layers, 2300);
        // Seven entries in a fixed order; index 4 is the tile server clicked below.
        assertEquals(List.of("MBTiles", ctx.getString(R.string.add_ozi_map), ctx.getString(R.string.format_name_geopdf), ctx.getString(R.string.format_name_gtiff),
                ctx.getString(R.string.tile_server), ctx.getString(R.string.add_wms_layer), "Add WMTS Layer"),
                free.stream().map(b -> b.getText().toString()).collect(java.util.stream.Collectors.toList()));
        // The first and last buttons share a parent, so all seven sit in one group.
        assertEquals(free.get(0).getParent(), free.get(6).getParent());
        // the tile server's wizard opens and finishes behind the purchase check
        free.get(4).performClick();
        // In the free edition the tile-server wizard finishes right away.
        assertTrue(Robolectric.buildActivity(AddTiledOnlineLayerFragmentActivity2.class, shadowOf(layers).getNextStartedActivity()).setup().get().isFinishing());

        // bought (the test's own call): online tiles (1) and Garmin (16) maps; the map's menu item 38
        AppSettings.features = 1 | 16;
        // Gives the cache root 1000 blocks, all free, because Robolectric's StatFs otherwise
        // reports no space.
        ShadowStatFs.registerStats(AppUtils.getCacheRoot(ctx), 1000, 1000, 1000);
        // Registers real binders for the manifest's services, which Robolectric would otherwise
        // hand back as null to the map activity.
        BoundServices.register(RuntimeEnvironment.getApplication());
        SovietMilitaryMapsActivity map = Robolectric.buildActivity(SovietMilitaryMapsActivity.class).setup().get();
        List<Button> buttons = addMapButtons(map, 38);
        // Eight buttons: the seven above plus one for the granted feature at index 7, in a
        // different group from the first.
        assertEquals(8, buttons.size());
        assertEquals(ctx.getString(R.string.add_garmin_map), buttons.get(7).getText().toString());
        assertNotEquals(buttons.get(0).getParent(), buttons.get(7).getParent());

        // OZI and Garmin open the assistant on a file of their format, which it asks the document picker for
        buttons.get(1).performClick();
        Intent ozi = shadowOf(map).getNextStartedActivity();
        AddMapAssistantActivity assistant = Robolectric.buildActivity(AddMapAssistantActivity.class, ozi).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(assistant).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.getAction());
        // The assistant starts the document picker itself, with request code 1.
        assertEquals(1, pick.requestCode);
        // Each addMapButtons call opens a fresh dialog; button 7 starts an intent whose pickMap
        // extra is 4.
        addMapButtons(map, 38).get(7).performClick();
        assertEquals(4, shadowOf(map).getNextStartedActivity().getIntExtra("pickMap", 0));
        addMapButtons(map, 38).get(4).performClick();
        // With feature 1 granted, the tile-server wizard stays open, the opposite of the
        // free-edition check above.
        assertFalse(Robolectric.buildActivity(AddTiledOnlineLayerFragmentActivity2.class, shadowOf(map).getNextStartedActivity()).setup().get().isFinishing());
    }

    @Test
    public void oziMapGivenToTheAssistantShowsItsNameAndDetailsAndAsksForTheImageItNames() throws Exception {
        File file = new File(ctx.getCacheDir(), "alps.map");
        // ISO-8859-1 text with CRLF line ends: a header line, the map name, then the image path,
        // which carries a directory part.
        Files.write(file.toPath(), ("OziExplorer Map Data File Version 2.2\r\nAlps 1:50000\r\nC:\\maps\\alps.png\r\n1 ,Map Code,\r\n")
                .getBytes(StandardCharsets.ISO_8859_1));
        Intent toAssistant = new Intent(ctx, AddMapAssistantActivity.class).setData(Uri.fromFile(file));
        AddMapAssistantActivity assistant = Robolectric.buildActivity(AddMapAssistantActivity.class, toAssistant).setup().get();
        // The image row appears only after background parsing, so the test waits for the recycler
        // to have a child.
        BackupActivityTest.await(() -> assistant.recyclerView.getChildCount() > 0);

        assertEquals("Alps 1:50000", assistant.tvName.getText().toString());
        assertEquals("OziExplorer Map Data File Version 2.2", assistant.tvFormatDetails.getText().toString());
        assertTrue(new File(ctx.getExternalFilesDir(null), "mapfiles/alps.map").isFile());
        // the image is queued: its button asks the document picker for it under its name (request 1609)
        Button image = (Button) assistant.recyclerView.getChildAt(0);
        // The button text carries only the file name "alps.png", without the path's directory.
        assertEquals(ctx.getString(R.string.add_map_pick_file, "alps.png"), image.getText().toString());
        image.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(assistant).getNextStartedActivityForResult();
        assertEquals(1609, pick.requestCode);
        assertEquals("alps.png", assistant.expectedFileName);
    }
}
