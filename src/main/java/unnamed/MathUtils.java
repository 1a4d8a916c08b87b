/*
 * Shared number helpers used by screens and views. They round with NaN checks, take base-2
 * logarithms for zoom steps, clamp values and format metres. They also GZIP-pack and unpack byte
 * arrays and turn data field codes into names through a fixed table. None of the methods keep
 * state.
 */
package unnamed;

import com.miberen.sovietmaps.free.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.Locale;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/** Rounding, logarithms and the other number helpers the screens and views share. */
public final class MathUtils {
    private static final double LN2 = Math.log(2.0);

    private MathUtils() {
    }

    /** Rounds half up, as Kotlin's roundToInt; NaN cannot be rounded. */
    public static int roundToInt(float value) {
        if (Float.isNaN(value)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        // Math.round on a float gives an int and rounds halves up: 2.5 becomes 3 and -2.5 becomes
        // -2.
        return Math.round(value);
    }

    public static int roundToInt(double value) {
        if (Double.isNaN(value)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        // Math.round on a double gives a long, so the result is clamped into int range before the
        // cast; 3e9 becomes Integer.MAX_VALUE.
        return (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, Math.round(value)));
    }

    public static int roundFloat(float value) {
        return roundToInt(value);
    }

    public static double log2(double value) {
        // Computes the base-2 log as ln(value) / ln 2, so log2(8) = 3. Zero gives negative
        // infinity and a negative value gives NaN, both as Math.log returns them.
        return Math.log(value) / LN2;
    }

    /** The zoom levels a scale factor stands for: 2 is one level in, 0.5 one level out. */
    public static double toZoomDelta(double scaleFactor) {
        // A scale factor of 4 gives +2 levels and 0.25 gives -2.
        return log2(scaleFactor);
    }

    public static double clamp(double value, double min, double max) {
        // The value is capped at max first and then raised to min, so when min > max the result is
        // min.
        return Math.max(min, Math.min(max, value));
    }

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    /** a * b * c + d. */
    public static double multiplyAdd(double a, double b, double c, double d) {
        return a * b * c + d;
    }

    public static int sign(double value) {
        // The cast gives -1, 0 or 1; 0 and NaN both give 0.
        return (int) Math.signum(value);
    }

    /** A UTM easting or northing in whole metres. */
    public static String formatCoordinate(double metres) {
        // Locale.ROOT keeps plain ASCII digits with no grouping, so 500123.6 gives "500124".
        return String.format(Locale.ROOT, "%d", Math.round(metres));
    }

    /** GZIP-packs the bytes. */
    public static byte[] compress(byte[] data) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The stream must be closed before toByteArray, because closing finishes the GZIP data;
        // until then the output is incomplete.
        try (OutputStream out = new GZIPOutputStream(bytes)) {
            out.write(data);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }

    /** Unpacks bytes that {@link #compress} packed. */
    public static byte[] decompress(byte[] data) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Corrupt or non-GZIP input raises an IOException, which is passed on unchecked.
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            byte[] buf = new byte[8192];
            int n;
            // Copies in chunks of up to 8192 bytes until read returns -1 at the end of the stream.
            while ((n = in.read(buf)) != -1) {
                bytes.write(buf, 0, n);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }

    /** Data field codes and their names. */
    public static final int[][] FIELD_LABELS = {
            {1, R.string.df_1},
            {2, R.string.df_2},
            {3, R.string.df_3},
            {4, R.string.df_4},
            {7, R.string.df_7},
            {8, R.string.df_8},
            {9, R.string.df_9},
            {10, R.string.df_10},
            {12, R.string.df_12},
            {14, R.string.df_14},
            {15, R.string.df_15},
            {16, R.string.df_16},
            {18, R.string.df_18},
            {19, R.string.df_19},
            {20, R.string.df_20},
            {21, R.string.df_21},
            {22, R.string.df_22},
            {23, R.string.df_23},
            {24, R.string.df_24},
            {26, R.string.df_26},
            {28, R.string.df_28},
            {32, R.string.df_32},
            {33, R.string.df_33},
            {34, R.string.df_34},
            {40, R.string.df_40},
            {41, R.string.df_41},
            {50, R.string.df_50},
            {51, R.string.df_51},
            {52, R.string.df_52},
            {55, R.string.df_55},
            {56, R.string.df_56},
            {57, R.string.df_57},
            {58, R.string.df_58},
            {64, R.string.df_64},
            {70, R.string.df_70},
            {71, R.string.df_71}
    };

    /** The name of a data field code; the code itself for one without a name. */
    public static String labelFor(android.content.Context context, int code) {
        // A linear scan over the table, so the first row whose code matches wins.
        for (int[] entry : FIELD_LABELS) {
            if (entry[0] == code) {
                return context.getString(entry[1]);
            }
        }
        // A code with no row, such as 5, is shown as the digits themselves: "5".
        return String.valueOf(code);
    }
}
