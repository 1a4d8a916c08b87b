/*
 * Robolectric tests, with native graphics so that drawn bitmaps hold real pixels, of the style
 * preference screens and their parts. The tests cover the preview map's map button, the live-track
 * preview's line colour and width, the grid colour picked in the palette dialog, the float seek
 * bar's value mapping, and hit testing and state restore in ColorPaletteView. gridStyle() hosts
 * the grid fragment in a plain activity, linePixels() counts pixels of one exact colour in a drawn
 * map, and tapCell() sends an ACTION_UP at the centre of a cell in a 300 x 300 palette.
 */
package com.miberen.mapapp.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.widget.SeekBar;

import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;
import androidx.preference.SeekBarPreference;

import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.mapapp.ui.FloatSeekBarPreference;
import com.miberen.sovietmaps.free.R;
import com.miberen.ui.view.ColorPaletteView;

import unnamed.BBoxPickerDialog;
import unnamed.GridOverlay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import tileserver.TileServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StylePreferencesTest {
    private static V11GridOverlayStylePreferenceFragment gridStyle() {
        AppCompatActivity act = Robolectric.setupActivity(AppCompatActivity.class);
        V11GridOverlayStylePreferenceFragment f = new V11GridOverlayStylePreferenceFragment();
        // commitNow attaches the fragment synchronously, so its preferences exist when it is
        // returned.
        act.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return f;
    }

    /** The preview map's map button opens the area picker (ClickDispatcher 26) over the style screen. */
    @Test
    public void previewMapButtonOpensTheAreaPicker() {
        V11GridOverlayStylePreferenceActivity act = Robolectric.setupActivity(V11GridOverlayStylePreferenceActivity.class);
        ShadowLooper.idleMainLooper();
        // The main looper is idled first so that the map fragment's view exists before its button
        // is clicked.
        act.mapFragment().requireView().findViewById(R.id.bt_choose_map).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(act.getSupportFragmentManager().findFragmentByTag("dialog") instanceof BBoxPickerDialog);
    }

    /**
     * The live track style screen starts its preview map on the stored layer (its tiles asked from
     * the stand-in) and draws the sample track in the picked colour, wider once the width is raised.
     */
    @Test
    public void liveTrackPreviewDrawsTheMapAndTheLineAndFollowsTheStyle() throws Exception {
        // try-with-resources closes the server when the test ends, even on failure.
        try (TileServer server = new TileServer()) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
            // The tile URL points at the local server, so the preview's tile requests can be seen
            // in server.requests; commit() stores it before the activity starts.
            prefs.edit().putString("tile_server_url.ggcAll", server.baseUrl() + "/").putLong("map.layer.id", 2).commit();
            V11TrackLiveStylePreferenceActivity act = Robolectric.setupActivity(V11TrackLiveStylePreferenceActivity.class);
            ShadowLooper.idleMainLooper();
            V11TrackLiveStylePreferenceFragment f = (V11TrackLiveStylePreferenceFragment)
                    act.getSupportFragmentManager().findFragmentById(R.id.frag_tracklive_style_preferences);
            // This exact ARGB value is the one linePixels counts.
            f.onColorSelected(0xFFFF00FF);
            int thin = linePixels(act.getMapView());
            // Tiles are fetched off the main thread, so the test waits up to 100 x 100 ms of real
            // time for the first request.
            for (int i = 0; i < 100 && server.requests.isEmpty(); i++) {
                Thread.sleep(100);
            }
            assertFalse(server.requests.isEmpty());
            assertTrue(thin > 0);
            ((SeekBarPreference) f.findPreference("pref_live_track_style_line_width_int")).setValue(16);
            // After the width is set to 16, a redraw must cover more pixels of the line colour
            // than before.
            assertTrue(linePixels(act.getMapView()) > thin);
        }
    }

    /** The pixels of the preview map drawn in the live track colour picked above. */
    private static int linePixels(ScreenTileMapView2 map) {
        // The bitmap matches the map view's laid-out size; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888);
        map.draw(new Canvas(bitmap));
        int count = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // Only exact matches count, so blended edge pixels of the line are ignored.
                count += bitmap.getPixel(x, y) == 0xFFFF00FF ? 1 : 0;
            }
        }
        return count;
    }

    /** A tap in the middle of the cell at row, col of a palette laid out at 300 x 300 px. */
    private static void tapCell(ColorPaletteView palette, int row, int col) {
        // A bare 300 has no mode bits, so it reads as an UNSPECIFIED measure spec with size 300.
        palette.measure(300, 300);
        palette.layout(0, 0, 300, 300);
        // Three 100 px cells per side, so row 0 and column 1 is tapped at (150, 50).
        float cell = 300 / 3f;
        long t = SystemClock.uptimeMillis();
        // A single ACTION_UP is sent straight to onTouchEvent, with no ACTION_DOWN before it.
        palette.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, col * cell + cell / 2, row * cell + cell / 2, 0));
    }

    /** The colour picked on the grid style screen is stored, shown in its swatch and drawn by the preview's grid. */
    @Test
    public void pickedGridColourIsStoredAndShownInItsSwatch() {
        V11GridOverlayStylePreferenceActivity act = Robolectric.setupActivity(V11GridOverlayStylePreferenceActivity.class);
        ShadowLooper.idleMainLooper();
        GridOverlay grid = (GridOverlay) act.mapFragment().getOverlayManager().getOverlay(12);
        V11GridOverlayStylePreferenceFragment f = (V11GridOverlayStylePreferenceFragment)
                act.getSupportFragmentManager().findFragmentById(R.id.frag_gridoverlay_style_preferences);
        ColorPalettePreference colour = f.findPreference("pref_gridoverlay_line_color");
        colour.performClick();
        ShadowLooper.idleMainLooper();
        // The palette dialog is looked up under the tag "color" in the fragment's parent manager.
        DialogFragment dlg = (DialogFragment) f.getParentFragmentManager().findFragmentByTag("color");
        // With three columns, row 0 and column 1 is palette index 1, the colour read from the
        // array below.
        tapCell(dlg.getDialog().findViewById(R.id.colorpalette), 0, 1);
        ShadowLooper.idleMainLooper();
        int black = f.getResources().getIntArray(R.array.colorpalette_grid_overlay)[1];
        assertEquals(black, PreferenceManager.getDefaultSharedPreferences(f.requireContext()).getInt("pref_gridoverlay_line_color", 0));
        // The centre pixel of the preference's icon bitmap must be the picked colour.
        Bitmap swatch = ((BitmapDrawable) colour.getIcon()).getBitmap();
        assertEquals(black, swatch.getPixel(swatch.getWidth() / 2, swatch.getHeight() / 2));
        assertEquals(black, grid.lineColor);
        // Both the overlay's colour field and its painter's Paint must carry the new colour.
        assertEquals(black, grid.painter.linePaint.getColor());
    }

    @Test
    public void floatSeekBarMapsProgressToSteppedValuesWithinItsRange() {
        FloatSeekBarPreference width = gridStyle().findPreference("pref_gridoverlay_line_width");
        SeekBar bar = new SeekBar(width.getContext());
        // Progress 3 of 1000 lies near the bottom of the range and is stored as 2.0; full progress
        // 1000 is stored as 8.0.
        bar.setMax(1000);
        bar.setProgress(3);
        width.onStopTrackingTouch(bar);
        assertEquals(2.0f, width.getSharedPreferences().getFloat("pref_gridoverlay_line_width", 0), 0);
        bar.setProgress(1000);
        width.onStopTrackingTouch(bar);
        assertEquals(8.0f, width.getSharedPreferences().getFloat("pref_gridoverlay_line_width", 0), 0);
    }

    /** On a portrait palette the white cell is picked like any other, and a tap right of the cells picks nothing. */
    @Test
    public void paletteSelectsWhiteAndIgnoresATapRightOfItsCells() {
        AppCompatActivity act = Robolectric.setupActivity(AppCompatActivity.class);
        ColorPaletteView palette = new ColorPaletteView(act, null);
        palette.setColorPalette(R.array.colorpalette_grid_overlay);
        List<Integer> picked = new ArrayList<>();
        palette.setColorSelectListener(picked::add);
        // Portrait 300 x 400 layout; white spans x 9 + 2 * (86 + 8) = 197 to 283 and y 106 to 192,
        // so (240, 149) falls on it, while x 295 lies past 283 and picks nothing.
        palette.measure(300, 400);
        palette.layout(0, 0, 300, 400);
        // 3 columns of 86 px cells with 8 px spacing, starting at x 9 and y 106; white is row 0, column 2
        long t = SystemClock.uptimeMillis();
        palette.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 240, 149, 0));
        palette.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 295, 149, 0));
        // Exactly one colour is reported, from the first tap only.
        assertEquals(List.of(0xFFFFFFFF), picked);
    }

    @Test
    public void paletteSelectsTheTappedCellAndKeepsItAcrossRestore() {
        AppCompatActivity act = Robolectric.setupActivity(AppCompatActivity.class);
        int[] colours = act.getResources().getIntArray(R.array.colorpalette_default);
        ColorPaletteView palette = new ColorPaletteView(act, null);
        palette.setColorPalette(R.array.colorpalette_default);
        // saveHierarchyState keys saved state by view id, so both views need the same id for the
        // selection to carry over.
        palette.setId(1);
        // Row 1 and column 2 of a three-column palette is index 1 * 3 + 2 = 5.
        tapCell(palette, 1, 2);
        assertEquals(colours[5], palette.getSelectedColor());
        SparseArray<Parcelable> state = new SparseArray<>();
        palette.saveHierarchyState(state);
        ColorPaletteView restored = new ColorPaletteView(act, null);
        restored.setId(1);
        restored.setColorPalette(R.array.colorpalette_default);
        // The restored view is measured and laid out like the original before its state is
        // applied.
        restored.measure(300, 300);
        restored.layout(0, 0, 300, 300);
        restored.restoreHierarchyState(state);
        assertEquals(colours[5], restored.getSelectedColor());
    }
}
