package unnamed;

import android.content.Context;
import android.text.format.Formatter;

import java.text.DecimalFormat;

/** Number and size texts. */
public final class FormatUtils {
    public static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#0.0");

    private FormatUtils() {
    }

    public static String formatSize(Context ctx, long bytes) {
        return Formatter.formatFileSize(ctx, bytes);
    }
}
