package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/** Small builders the screens share: paints, argument bundles, field texts; and fragment removal. */
public final class PaintFactory {
    private PaintFactory() {
    }

    /** A new paint, smoothed at the edges when asked. */
    public static Paint createPaint(boolean antiAlias) {
        Paint paint = new Paint();
        paint.setAntiAlias(antiAlias);
        return paint;
    }

    public static Paint newPaint(boolean antiAlias) {
        return createPaint(antiAlias);
    }

    /** A bundle that holds the one int under the key. */
    public static Bundle createBundle(int value, String key) {
        Bundle bundle = new Bundle();
        // The value comes before the key, the reverse of Bundle.putInt.
        bundle.putInt(key, value);
        return bundle;
    }

    /**
     * bundleOf, argsOf, createPaletteBundle and colorPaletteArgs all build the same one-int
     * bundle.
     */
    public static Bundle bundleOf(int value, String key) {
        return createBundle(value, key);
    }

    public static Bundle argsOf(int value, String key) {
        return createBundle(value, key);
    }

    public static Bundle createPaletteBundle(int paletteArrayRes, String key) {
        return createBundle(paletteArrayRes, key);
    }

    public static Bundle colorPaletteArgs(int paletteArrayRes, String key) {
        return createBundle(paletteArrayRes, key);
    }

    public static String textOf(EditText editText) {
        return editText.getText().toString();
    }

    /** Where a run of count cells of the given size starts so that it sits centred in the length. */
    public static float computeOffset(float cellSize, float count, float length, float divisor) {
        // For example, cell 10, count 4, length 100 and divisor 2 give (100 - 40) / 2 = 30. The
        // run is centred only with divisor 2, and a run longer than the length gives a negative
        // offset. Divisor 0 gives an infinite or NaN offset instead of throwing.
        return (length - cellSize * count) / divisor;
    }

    public static void removeFragment(FragmentManager fm, Fragment fragment) {
        // commit runs the removal later on the main thread. It throws IllegalStateException once
        // the fragment manager has saved its state.
        fm.beginTransaction().remove(fragment).commit();
    }

    public static void dismissDialog(FragmentManager fm, Fragment dialog) {
        removeFragment(fm, dialog);
    }

    /**
     * The licence check of the full version: true only where the app's specifics grant it (this
     * free edition has no full version).
     */
    public static boolean checkPermissions(Context ctx, android.app.Application app, int flags, int getFlags) {
        // Only ctx is read; app, flags and getFlags don't change the result.
        return AppUtils.getSpecifics(ctx).hasFullVersion(ctx);
    }

    /** Appends the value and the closing character, and returns the text. */
    public static String finish(StringBuilder sb, int value, char end) {
        // For example, sb "w=", 42 and ')' give "w=42)", and sb keeps the appended text.
        return sb.append(value).append(end).toString();
    }
}
