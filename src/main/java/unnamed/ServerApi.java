package unnamed;

import android.content.Context;

import androidx.preference.PreferenceManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

/** The app's requests to its servers; their addresses come from the settings. */
public final class ServerApi {
    private ServerApi() {
    }

    public static final Helper helper = new Helper();
    public static final LazyValue<HttpFetcher> fetcher = new LazyValue<>(HttpFetcher::new);

    /** The body of a GET of the url, or null when the server answers other than 200. */
    public static String fetchString(Context context, String url) throws IOException {
        // Only the url is used; context is not read.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Any other code, such as 204 or a redirect that was not followed, gives null rather
            // than an exception.
            if (connection.getResponseCode() != 200) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                // The body is read fully into memory and decoded as UTF-8, whatever charset the
                // server names.
                return new String(StreamUtils.readBytes(in), "UTF-8");
            }
        } finally {
            // In finally, so the connection is closed on every path, including the null return.
            connection.disconnect();
        }
    }

    /** TileJSON names at least one tile url. */
    public static boolean isValidTileJson(JSONObject json) {
        JSONArray tiles = json.optJSONArray("tiles");
        // A missing or empty "tiles" array makes the TileJSON invalid.
        return tiles != null && tiles.length() > 0;
    }

    /** Resolves the servers' urls. */
    public static final class Helper {
        /** A url relative to the server base setting is made absolute; others stay. */
        public String resolveUrl(Context context, String url) {
            // Anything containing "://" counts as absolute. Otherwise base and url are joined as
            // they are, with no slash added: base "x/" and "y.json" give "x/y.json".
            return url.contains("://") ? url : getConfig(context).getUrl(0) + url;
        }

        public Config getConfig(Context context) {
            return new Config(context.getApplicationContext());
        }
    }

    /** The servers' urls by index, as set in the settings (server_url_0, server_url_1, ...). */
    public static final class Config {
        public final Context context;

        public Config(Context context) {
            this.context = context;
        }

        public String getUrl(int index) {
            // Read fresh on each call, so a changed setting takes effect on the next request.
            return PreferenceManager.getDefaultSharedPreferences(context).getString("server_url_" + index, "");
        }
    }
}
