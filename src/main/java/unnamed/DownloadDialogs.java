package unnamed;

import android.content.Context;

import androidx.preference.PreferenceManager;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Loads the app's data sources from the server. A source's address is the setting
 * "source_url.&lt;name&gt;"; none is set in this build.
 */
public final class DownloadDialogs {
    public static final DownloadDialogs INSTANCE = new DownloadDialogs();

    /** The address of the named source, or null when none is set. */
    public final String getSource(Context ctx, String name) {
        // Null when the setting is absent, which callers read as no service.
        return PreferenceManager.getDefaultSharedPreferences(ctx).getString("source_url." + name, null);
    }

    /** The text at the address, or null when there is no address or the server fails. */
    public static String load(Context ctx, String url) throws java.io.IOException {
        // With no address, no connection is tried.
        if (url == null) {
            return null;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Any other status, other 2xx codes too, gives null rather than an exception; I/O
            // failures still throw.
            if (conn.getResponseCode() != 200) {
                return null;
            }
            try (InputStream in = conn.getInputStream()) {
                // The whole body is read into memory and decoded as UTF-8, whatever charset the
                // server names.
                return new String(in.readAllBytes(), "UTF-8");
            }
        } finally {
            // Runs on every path, the null return for a bad status included.
            conn.disconnect();
        }
    }

    /** A source description holds at least one entry. */
    public static boolean isValid(JSONObject json) {
        // An empty object is invalid; json must not be null.
        return json.length() > 0;
    }

    /**
     * Asks the elevation source ("source_url.elevation") for the height of the waypoint's place,
     * off the main thread; the JSON reply (its "result" array) or an error message comes back on
     * the activity's main thread.
     */
    public final void fetchAltitude(android.app.Activity activity, Waypoint waypoint, java.util.function.Consumer<JSONObject> onResult,
            java.util.function.Consumer<String> onError) {
        // The place and the source are read on the calling thread, before the worker starts.
        android.location.Location l = waypoint.getLocation();
        String source = getSource(activity, "elevation");
        new Thread(() -> {
            try {
                // With no source the server is not asked; json stays null and the message below
                // says there is no service.
                JSONObject json = source == null ? null : loadAltitude(activity, source, l.getLatitude(), l.getLongitude());
                activity.runOnUiThread(() -> {
                    if (json != null) {
                        onResult.accept(json);
                    } else {
                        // A null reply while a source is set means the server failed, so the
                        // generic error is shown.
                        onError.accept(activity.getString(source == null ? com.miberen.sovietmaps.free.R.string.no_elevation_service : com.miberen.sovietmaps.free.R.string.error_occurred));
                    }
                });
            } catch (java.io.IOException | org.json.JSONException e) {
                // Network and parse failures also become the generic error, delivered on the main
                // thread.
                activity.runOnUiThread(() -> onError.accept(activity.getString(com.miberen.sovietmaps.free.R.string.error_occurred)));
            }
        }).start();
    }

    /**
     * The elevation source's JSON reply (its "result" array) for the height at a place, asked as
     * ?lat=..&lon=..; null when the server fails. Blocks: call it off the main thread.
     */
    public static JSONObject loadAltitude(Context ctx, String source, double lat, double lon) throws IOException, org.json.JSONException {
        // Locale.US keeps the decimal point a dot whatever the device locale, with six decimals,
        // e.g. lat=52.520008&lon=13.404954.
        String text = load(ctx, String.format(java.util.Locale.US, "%s?lat=%.6f&lon=%.6f", source, lat, lon));
        // A body that is not JSON throws JSONException rather than giving null.
        return text != null ? new JSONObject(text) : null;
    }

    /**
     * A connection to the address; an https one trusts the device's certificate store (the key
     * store and TLS set-up failures are the checked exceptions).
     */
    public static HttpURLConnection openConnection(Context ctx, String url) throws IOException,
            CertificateException, NoSuchAlgorithmException, KeyStoreException, KeyManagementException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        if (conn instanceof HttpsURLConnection) {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null key store makes the factory use the platform's default trusted certificates.
            tmf.init((KeyStore) null);
            SSLContext ssl = SSLContext.getInstance("TLS");
            // Null key managers offer no client certificate; null randomness takes the default
            // source.
            ssl.init(null, tmf.getTrustManagers(), null);
            ((HttpsURLConnection) conn).setSSLSocketFactory(ssl.getSocketFactory());
        }
        // Not yet connected; the caller sets up the request.
        return conn;
    }

    /** Remembers a service address the user loaded, among the recent ones of its kind ("wms"). */
    public static void saveRecentUrl(Context ctx, String url, String kind) {
        android.content.SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        // Copied because the set the preferences return must not be changed in place. A repeated
        // address collapses into one entry, and no order or limit is kept.
        java.util.HashSet<String> urls = new java.util.HashSet<>(sp.getStringSet("recent_urls_" + kind, new java.util.HashSet<>()));
        urls.add(url);
        sp.edit().putStringSet("recent_urls_" + kind, urls).apply();
    }
}
