package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.miberen.sovietmaps.free.R;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.CoroutineScope;

import org.json.JSONObject;

/** A view model's coroutine scope (cancelled with the view model), and JSON reads. */
public final class ViewModelScopes {
    /** The store this build links to for purchases and the paid edition. */
    public static final StoreType currentStore = StoreType.GOOGLE;

    private ViewModelScopes() {
    }

    public static CoroutineScope scopeOf(ViewModel viewModel) {
        return ViewModelKt.getViewModelScope(viewModel);
    }

    /** The string under the key, or null when the key is missing or JSON null. */
    public static String getStringOrNull(String key, JSONObject object) {
        // isNull is true both for a missing key and for JSON null. Otherwise optString turns any
        // value into its string.
        return object.isNull(key) ? null : object.optString(key);
    }

    public static String optStringOrNull(String key, JSONObject object) {
        return getStringOrNull(key, object);
    }

    /** Offers the waypoint's position (a geo: URI with its name) to the other apps that show places. */
    public static void useWithOtherApps(Waypoint waypoint, Context context) {
        android.location.Location p = waypoint.getLocation();
        // The name is URI-encoded and wrapped in parentheses, which a geo URI takes as the label.
        // With no name the label is left out.
        String name = waypoint.name != null ? "(" + Uri.encode(waypoint.name) + ")" : "";
        // Example: 55.75, 37.62 named "A B" gives geo:55.75,37.62?q=55.75,37.62(A%20B).
        Uri uri = Uri.parse("geo:" + p.getLatitude() + "," + p.getLongitude() + "?q=" + p.getLatitude() + "," + p.getLongitude() + name);
        startIfAny(context, new Intent(Intent.ACTION_VIEW, uri));
    }

    /** Starts turn-by-turn navigation to the waypoint in the Google navigation app. */
    public static void startGoogleNavigation(Waypoint waypoint, Context context) {
        android.location.Location p = waypoint.getLocation();
        // Only an app that handles the google.navigation scheme takes this intent; with none, the
        // toast shows.
        startIfAny(context, new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + p.getLatitude() + "," + p.getLongitude())));
    }

    /** Starts the intent; with no app to take it, says so. */
    public static void startIfAny(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Both intents may find no handler, so the user gets a short toast instead of a crash.
            Toast.makeText(context, R.string.no_app_found, Toast.LENGTH_SHORT).show();
        }
    }

    /** The string under the key, or "" when the key is missing. */
    public static String optString(String key, JSONObject object) {
        // Unlike getStringOrNull, a JSON null here comes back as the text "null", not "".
        return object.optString(key);
    }
}
