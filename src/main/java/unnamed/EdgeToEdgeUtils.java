/*
 * Turns on edge-to-edge drawing for an activity, with a transparent status bar and a scrim colour
 * for the navigation bar. The styler for the running SDK level is picked on first use and kept in
 * a static field for later calls. A hidden marker view tagged with that styler is added to the
 * decor view only once. The bar-style runnable is then run and the styler is applied to the
 * window.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public abstract class EdgeToEdgeUtils {
    /**
     * Chosen on the first setup and shared by every later activity. Assigning it beforehand skips
     * the SDK check.
     */
    public static StatusBarStyler styler;
    /**
     * Light scrim is white at alpha 230 of 255. Dark scrim is grey 27,27,27 at alpha 128, about
     * half opacity. Both are used only for the navigation bar.
     */
    public static final int lightScrim = Color.argb(230, 255, 255, 255);
    public static final int darkScrim = Color.argb(128, 27, 27, 27);

    public static void setupEdgeToEdge(android.app.Activity activity) {
        ColorPair statusBarColor = new ColorPair(0, 0, new ColorModeFunction((byte) 13));
        ColorPair navigationBarColor = new ColorPair(lightScrim, darkScrim, new ColorModeFunction((byte) 13));
        // getClass on a null reference throws, so these calls fail fast on a null activity, decor
        // view or window.
        activity.getClass();
        View decorView = activity.getWindow().getDecorView();
        decorView.getClass();
        StatusBarStyler statusBarStyler = styler;
        if (statusBarStyler == null) {
            int i = Build.VERSION.SDK_INT;
            if (i >= 35) {
                statusBarStyler = new StatusBarStylerApi35();
            } else if (i >= 30) {
                statusBarStyler = new StatusBarStylerApi30();
            } else if (i >= 29) {
                statusBarStyler = new StatusBarStylerApi29();
            } else if (i >= 28) {
                statusBarStyler = new StatusBarStylerApi28();
            } else {
                statusBarStyler = new StatusBarStyler();
            }
            styler = statusBarStyler;
        }
        final BarStyleRunnable listener = new BarStyleRunnable(statusBarStyler, statusBarColor, navigationBarColor, activity, decorView, (byte) 2);
        ViewGroup viewGroup = (ViewGroup) decorView;
        int index = 0;
        // Add the marker view only once per decor view
        while (true) {
            if (index >= viewGroup.getChildCount()) {
                Context context = viewGroup.getContext();
                View view = new EdgeToEdgeView(listener, context);
                view.setTag(statusBarStyler);
                view.setVisibility(View.GONE);
                view.setWillNotDraw(true);
                viewGroup.addView(view);
                break;
            }
            int next = index + 1;
            View childAt = viewGroup.getChildAt(index);
            if (childAt == null) {
                throw new IndexOutOfBoundsException();
            }
            if (childAt.getTag() instanceof StatusBarStyler) {
                break;
            }
            index = next;
        }
        listener.run();
        Window window = activity.getWindow();
        window.getClass();
        statusBarStyler.apply(window);
    }
}
