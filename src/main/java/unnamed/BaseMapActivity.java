package unnamed;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.mapapp.TileMapPreviewFragment;
import com.miberen.sovietmaps.free.R;

/**
 * A settings screen with a map preview (the layout's map fragment, id map) above its preferences:
 * mapViewInited runs once the preview's map view is ready, and each settings change reaches
 * onSharedPreferenceChanged while the screen is shown.
 */
public abstract class BaseMapActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
    private final int layoutId;

    public BaseMapActivity(int layoutId) {
        this.layoutId = layoutId;
    }

    /** The map view is ready to show the previewed style. */
    public abstract void mapViewInited(MapOverlayHost mapViewHost);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        // Registered before the preview state is applied, so mapViewInited gets the map view
        // whenever the fragment reports it ready.
        mapFragment().runWhenReady(this::mapViewInited);
        // The preview starts on the main map's layer, centre and zoom (the centre in microdegrees).
        SharedPreferences prefs = prefs();
        // Missing keys fall back to 0, 0 at zoom 1; a stored 52520000 becomes 52.52 after dividing
        // by 1e6.
        TileMapConfig state = TileMapPreviewFragment.createPreviewState(this, prefs.getInt("map.lat", 0) / 1e6,
                prefs.getInt("map.lon", 0) / 1e6, prefs.getInt("map.zoom", 1));
        // With a null state the preview keeps whatever view the fragment started with.
        if (state != null) {
            mapFragment().applyMapState(this, state);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listening only while resumed, so settings changed while this screen is paused never
        // reach onSharedPreferenceChanged.
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        // Paired with onResume, so the listener is never registered twice across pause and resume.
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    /**
     * The layout must hold a TileMapPreviewFragment with id map; otherwise the cast throws, or
     * callers get null.
     */
    public final TileMapPreviewFragment mapFragment() {
        return (TileMapPreviewFragment) getSupportFragmentManager().findFragmentById(R.id.map);
    }

    /** The host of the preview map: this screen. */
    public final BaseMapActivity getMapViewHost() {
        return this;
    }

    public final ScreenTileMapView2 getMapView() {
        return mapFragment().getMapView();
    }

    /** The app's default settings, which the previewed styles are read from. */
    public final SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(this);
    }

    /** Draws the preview map again after a style change. */
    public final void redraw() {
        mapFragment().refreshMap();
    }
}
