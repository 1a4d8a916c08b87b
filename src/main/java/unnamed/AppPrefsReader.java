package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.miberen.sovietmaps.free.R;

/**
 * Reads the map's style settings (line widths, sizes, colours) from the preferences, with the
 * defaults the style screens show.
 */
public final class AppPrefsReader {
    public static final Companion INSTANCE = new Companion();

    public final Context context;

    public AppPrefsReader(Context context) {
        // Keeps the application context, so the shared reader never holds an Activity.
        this.context = context.getApplicationContext();
    }

    /** The route line colour (pref_route_style_color). */
    public final int readColor(SharedPreferences prefs) {
        // Falls back to the route_green colour while unset.
        return prefs.getInt("pref_route_style_color", context.getColor(R.color.route_green));
    }

    /** The shared reader and the width settings, stored as whole dp (the *_int keys) or px. */
    public static final class Companion extends SingletonHolder<AppPrefsReader, Context> {
        Companion() {
            // One shared reader, created from the first context it is given.
            super(AppPrefsReader::new);
        }

        private static float dp(Context context, SharedPreferences prefs, String key, int defaultDp) {
            // The stored whole dp are turned into px. For example, 4 dp at density 2.625 gives
            // 10.5 px.
            return prefs.getInt(key, defaultDp) * context.getResources().getDisplayMetrics().density;
        }

        public float trackWidth(Context context, SharedPreferences prefs) {
            return dp(context, prefs, "pref_track_style_line_width_int", 4);
        }

        public float liveTrackWidth(Context context, SharedPreferences prefs) {
            return dp(context, prefs, "pref_live_track_style_line_width_int", 4);
        }

        public float routeWidth(Context context, SharedPreferences prefs) {
            return dp(context, prefs, "pref_route_style_line_width_int", 4);
        }

        public float routeNavWidth(Context context, SharedPreferences prefs) {
            return dp(context, prefs, "pref_route_nav_style_line_width_int", 6);
        }

        public float locationLineWidth(Context context, SharedPreferences prefs) {
            return dp(context, prefs, "pref_loc_overlay_style_line_width_int", 2);
        }

        /** pref_gridoverlay_line_width is a float in px (FloatSeekBarPreference, default 2). */
        public float gridLineWidth(Context context, SharedPreferences prefs) {
            // Already px, so it is not scaled by density.
            return prefs.getFloat("pref_gridoverlay_line_width", 2.0F);
        }

        /** small, normal or large (list_gridoverlay_labelsize) as sp10, sp12 or sp15. */
        public float gridLabelSize(Context context, SharedPreferences prefs) {
            String size = prefs.getString("list_gridoverlay_labelsize", "normal");
            // Any value other than small or large, including an unknown one, gives sp12.
            int id = "small".equals(size) ? R.dimen.sp10 : "large".equals(size) ? R.dimen.sp15 : R.dimen.sp12;
            return context.getResources().getDimension(id);
        }

        /** wp.size_100 is a percentage (50..300, default 100). */
        public float waypointSizeFactor(SharedPreferences prefs) {
            // Divides by 100.0F so the result is not truncated by integer division. For example,
            // 150 gives 1.5 and 50 gives 0.5.
            return prefs.getInt("wp.size_100", 100) / 100.0F;
        }
    }
}
