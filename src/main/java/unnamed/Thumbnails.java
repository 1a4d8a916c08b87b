package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/** Decodes a photo file to a square thumbnail of a given size. */
public final class Thumbnails {
    private Thumbnails() {
    }

    /** The photo cropped to its centre square and scaled to size pixels; null if it can't be read. */
    public static Bitmap decode(File file, int size) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        int sample = 1;
        // Doubles the sample while the shorter side, divided by the doubled sample, stays at least
        // size. A 4000x3000 photo at size 500 gives sample 4 and a shorter side of 750.
        while (Math.min(bounds.outWidth, bounds.outHeight) / (sample * 2) >= size) {
            sample *= 2;
        }
        opts.inSampleSize = sample;
        Bitmap full = BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
        // A file that cannot be decoded ends here with null.
        if (full == null) {
            return null;
        }
        int side = Math.min(full.getWidth(), full.getHeight());
        // Crops the centred square. With an odd leftover, the extra pixel falls on the right or
        // bottom.
        Bitmap square = Bitmap.createBitmap(full, (full.getWidth() - side) / 2, (full.getHeight() - side) / 2, side, side);
        return Bitmap.createScaledBitmap(square, size, size, true);
    }
}
