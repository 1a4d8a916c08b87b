package unnamed;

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
        return Math.round(value);
    }

    public static int roundToInt(double value) {
        if (Double.isNaN(value)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        return (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, Math.round(value)));
    }

    public static int roundFloat(float value) {
        return roundToInt(value);
    }

    public static double log2(double value) {
        return Math.log(value) / LN2;
    }

    /** The zoom levels a scale factor stands for: 2 is one level in, 0.5 one level out. */
    public static double toZoomDelta(double scaleFactor) {
        return log2(scaleFactor);
    }

    public static double clamp(double value, double min, double max) {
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
        return (int) Math.signum(value);
    }

    /** A UTM easting or northing in whole metres. */
    public static String formatCoordinate(double metres) {
        return String.format(Locale.ROOT, "%d", Math.round(metres));
    }

    /** GZIP-packs the bytes. */
    public static byte[] compress(byte[] data) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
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
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                bytes.write(buf, 0, n);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }
}
