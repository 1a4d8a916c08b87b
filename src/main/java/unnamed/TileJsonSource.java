package unnamed;

import android.content.Context;

import java.io.File;

import org.json.JSONObject;

/**
 * A tile source described by TileJSON: fetched from its url when it uses TileJSON, else (or when
 * that fails) read from the local copy in the app's data folder.
 */
public final class TileJsonSource {
    public final Context context;
    public final boolean useTileJson;
    public final String tileJsonUrl;
    public final String localFileName;

    public TileJsonSource(Context context, boolean useTileJson, String tileJsonUrl, String localFileName) {
        this.context = context;
        this.useTileJson = useTileJson;
        this.tileJsonUrl = tileJsonUrl;
        this.localFileName = localFileName;
    }

    /** The local copy, or null when there is none or it can't be read. */
    public JSONObject loadLocal() {
        // Without a file name there is no local fallback copy.
        if (localFileName == null) {
            return null;
        }
        File file = new File(AppUtils.getDataDir(context), localFileName);
        try {
            // A missing file gives null without reading. A failed read or JSON parse is caught
            // below and also gives null, so callers can't tell the two cases apart.
            return file.exists() ? new JSONObject(kotlin.io.FilesKt.readText(file, kotlin.text.Charsets.UTF_8)) : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** The TileJSON in use: the file written from the server's answer, or the local copy as fallback. */
    public Object urlBuilder;
    /** Set once loading has finished, whichever way it went. */
    public boolean initialized;
}
