package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Looks up map file formats by their picker ids.
 */
public final class FileKinds {
    private FileKinds() {
    }

    /** The format with the id, UNKNOWN for any other id. */
    public static FileKind fromId(int id) {
        // The first match in declaration order wins; UNKNOWN is skipped here, and id 0 still gets
        // it from the fallback.
        for (FileKind kind : FileKind.values()) {
            if (kind.id == id && kind != FileKind.UNKNOWN) {
                return kind;
            }
        }
        return FileKind.UNKNOWN;
    }

    /**
     * The map format of the picked file, told by its name's extension; a ".map" file is a
     * Mapsforge map when it starts with the Mapsforge magic, else an OziExplorer map.
     */
    public static FileKind readUri(Context context, Uri uri) throws IOException {
        FileInfo info = FileInfo.of(context, uri);
        // Without file info the last path segment is used, and a null segment becomes "null".
        // Lower-casing with Locale.ROOT lets "MAP" match whatever the device locale.
        String name = (info != null ? info.name : String.valueOf(uri.getLastPathSegment())).toLowerCase(Locale.ROOT);
        int dot = name.lastIndexOf('.');
        // A name without a dot gives an empty extension, which falls to UNKNOWN.
        switch (dot == -1 ? "" : name.substring(dot + 1)) {
            case "map": {
                // 20 bytes is exactly the length of "mapsforge binary OSM".
                byte[] head = new byte[20];
                int n = 0;
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    // read may return fewer bytes than asked, so this loops until 20 bytes or end
                    // of stream. A null stream leaves n at 0, which gives OZI.
                    while (in != null && n < head.length) {
                        int r = in.read(head, n, head.length - n);
                        if (r == -1) {
                            break;
                        }
                        n += r;
                    }
                }
                // A file shorter than 20 bytes cannot match, so it counts as OZI.
                return new String(head, 0, n, StandardCharsets.US_ASCII).equals("mapsforge binary OSM") ? FileKind.MAPSFORGE : FileKind.OZI;
            }
            case "mbtiles":
                return FileKind.MBTILES;
            case "img":
                return FileKind.GARMIN;
            case "pdf":
                return FileKind.GEOPDF;
            case "tif":
            case "tiff":
                return FileKind.GTIFF;
            case "kmz":
                return FileKind.KMZ;
            default:
                return FileKind.UNKNOWN;
        }
    }
}
