package unnamed;

import androidx.appcompat.app.AppCompatActivity;

import com.miberen.mapapp.ScreenTileMapView2;

/** A screen with a map beside its list; a waypoint picked in the list is shown on that map. */
public abstract class MapHostActivity extends AppCompatActivity {
    /**
     * Null until assigned, as fields default to null.
     */
    public ScreenTileMapView2 map;
}
