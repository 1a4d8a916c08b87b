/*
 * Static helpers in one class that is never instantiated. Permission checks and requests pass
 * straight to the AndroidX compat classes. sortedCopy sorts a new list and sortInPlace sorts the
 * given one. totalDistance adds up CoordinateUtils.distance over consecutive points, and
 * setTooltip hands text to TooltipCompat. checkPermission, requestPermission and sort only forward
 * to their siblings, so each pair behaves alike.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.TooltipCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import de.miberen.tilemapview.util.CoordinateUtils;

/**
 * Small helpers the map code shares: runtime permissions, sorting, path length, tooltips.
 */
public final class GeoUtils {

    private GeoUtils() {
    }

    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static int checkPermission(Context context, String permission) {
        return checkSelfPermission(context, permission);
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // The answer arrives later in the activity's onRequestPermissionsResult, carrying the same
        // requestCode.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static void requestPermission(Activity activity, String[] permissions, int requestCode) {
        requestPermissions(activity, permissions, requestCode);
    }

    /** A sorted copy; the given list stays as it is. */
    public static <T> List<T> sortedCopy(List<T> list, Comparator<? super T> comparator) {
        ArrayList<T> copy = new ArrayList<>(list);
        Collections.sort(copy, comparator);
        return copy;
    }

    public static <T> void sortInPlace(List<T> list, Comparator<? super T> comparator) {
        // A list of zero or one element is already in order, so the sort call is skipped for it.
        if (list.size() > 1) Collections.sort(list, comparator);
    }

    public static <T> void sort(List<T> list, Comparator<? super T> comparator) {
        sortInPlace(list, comparator);
    }

    /** Length in meters of the path through the points in their order. */
    public static double totalDistance(List<? extends GeoPoint> points) {
        double sum = 0;
        // Starting at 1 makes each step add the segment from the previous point. With zero or one
        // point the loop never runs and the sum is 0; with points A, B, C it is d(A,B) + d(B,C).
        for (int i = 1; i < points.size(); i++) {
            sum += CoordinateUtils.distance(points.get(i - 1), points.get(i));
        }
        return sum;
    }

    public static void setTooltip(View view, CharSequence text) {
        TooltipCompat.setTooltipText(view, text);
    }
}
