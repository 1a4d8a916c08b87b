package unnamed;

import android.graphics.Bitmap;

/**
 * A loaded tile image, or a failed download with the server's status code.
 */
public final class TileResult {
    public LoadResult status;
    public Bitmap bitmap;
    public int statusCode;

    public TileResult() {
        // The default is a failed retrieve with no bitmap and a status code of 0.
        this.status = LoadResult.Error_Retrieve;
    }

    public TileResult(LoadResult status, Bitmap bitmap) {
        this.status = status;
        this.bitmap = bitmap;
    }
}
