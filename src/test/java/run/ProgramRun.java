package run;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.miberen.mapapp.ScreenTileMapView2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import tileserver.TileServer;

/**
 * The host's part of the start command (README): starts the program under Robolectric as Android
 * would (the Application, then each activity to resumed, following every activity it starts),
 * performs the given clicks, prints the activities it passed and ends on, and saves a PNG of the
 * last screen. Left out of the test run; started by -Dtest=ProgramRun with these properties:
 * start.component, start.action, start.data, start.extras (type:key=value;... with s, b, i, l, d, da
 * for String, boolean, int, long, double, comma-separated doubles), start.clicks (view id names, texts or descriptions, or
 * hold:x:y for a long press at that pixel, type:text for text typed into the first text field, comma separated),
 * start.png (default target/screen.png), start.tiles (true: the stand-in tile server runs on a free
 * port and the map shows the combined GGC layer pointed at it, as a user who set both would),
 * start.whatsnew (true: the same stand-in serves the 'What's new?' feed, setting source_url.whats_new).
 * While the stand-in runs, it also answers the elevation lookups (setting source_url.elevation).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class ProgramRun {
    /**
     * Class names of every activity started, in order, printed at the end.
     */
    private final List<String> passed = new ArrayList<>();

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric's storage reports no space; the device this host stands for has some.
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 20, 1 << 20);
        System.out.println("application: " + app.getClass().getName());
        // Registered before any activity starts, so its bindings get binders.
        BoundServices.register(app);
        boolean feed = Boolean.getBoolean("start.whatsnew");
        // The feed alone also starts the server.
        TileServer tiles = Boolean.getBoolean("start.tiles") || feed ? new TileServer() : null;
        // Elevation lookups go to the server whenever it runs.
        if (tiles != null) {
            PreferenceManager.getDefaultSharedPreferences(app).edit()
                    .putString("source_url.elevation", tiles.baseUrl() + "/elevation").commit();
        }
        if (feed) {
            PreferenceManager.getDefaultSharedPreferences(app).edit()
                    .putString("source_url.whats_new", tiles.baseUrl() + "/whatsnew").commit();
        }
        if (Boolean.getBoolean("start.tiles")) {
            // Layer row 2 is the second built-in base layer (SMMBaseAppSpecifics), GGCAllMapLayer.
            PreferenceManager.getDefaultSharedPreferences(app).edit()
                    .putString("tile_server_url.ggcAll", tiles.baseUrl() + "/").putLong("map.layer.id", 2).commit();
        }
        Activity activity = start(startIntent(app));
        String clicks = System.getProperty("start.clicks", "");
        // An empty property splits to [""], which is skipped. Since clicks split on commas, a
        // typed text cannot hold one.
        for (String click : clicks.split(",")) {
            if (click.isBlank()) {
                continue;
            }
            if (click.strip().startsWith("hold:")) {
                // a finger held 1.2 s at the screen's pixel x:y (a long press)
                String[] at = click.strip().split(":");
                View window = activity.getWindow().getDecorView();
                long down = SystemClock.uptimeMillis();
                float x = Float.parseFloat(at[1]), y = Float.parseFloat(at[2]);
                window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
                // Advances the main looper clock 1.2 s with the finger down, past the long-press
                // timeout.
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1200));
                // The up keeps the down time of its gesture.
                window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
                System.out.println("hold: " + x + "," + y);
                idle();
                // A long press may start another screen.
                activity = follow(activity);
                continue;
            }
            if (click.strip().startsWith("type:")) {
                // the text typed into the first text field of the dialog on top, or else of the screen
                EditText field = first(dialog() != null ? dialog().getWindow().getDecorView() : activity.getWindow().getDecorView(), EditText.class);
                assertNotNull("no text field on " + activity.getClass().getName(), field);
                // substring(5) drops "type:". The text is set directly, with no key events, and
                // the screen is neither idled nor followed.
                field.setText(click.strip().substring(5));
                System.out.println(click.strip());
                continue;
            }
            // Looks in the dialog on top first, then the screen, then other windows; the first
            // match wins.
            View view = dialog() != null ? find(dialog().getWindow().getDecorView(), click.strip(), activity) : null;
            view = view != null ? view : find(activity.getWindow().getDecorView(), click.strip(), activity);
            // else a popup's (the overflow menu's) row
            for (View window : ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews()) {
                view = view != null ? view : find(window, click.strip(), activity);
            }
            assertNotNull("no view with id or text '" + click + "' on " + activity.getClass().getName(), view);
            System.out.println("click: " + click);
            // a tap on a text reaches the clickable row it stands in (a settings entry), or its list's row
            AdapterView<?> list = null;
            // Climbs from the match to the first row of a list or the first clickable ancestor.
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.getParent() instanceof AdapterView) {
                    list = (AdapterView<?>) v.getParent();
                    view = v;
                    break;
                }
                if (v.isClickable()) {
                    view = v;
                    break;
                }
            }
            if (list != null) {
                // A list row is clicked through the list, since item clicks go to the list's
                // listener and not the row's.
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
            } else {
                view.performClick();
            }
            idle();
            // Frames are drawn after idling, so a slide started by the click ends.
            frames(activity);
            activity = follow(activity);
        }
        System.out.println("passed: " + String.join(" -> ", passed));
        System.out.println("ends on: " + activity.getClass().getName());
        File png = new File(System.getProperty("start.png", "target/screen.png"));
        View root = activity.getWindow().getDecorView();
        // Math.max(1, …) keeps createBitmap from throwing on a screen not yet laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        // The picture shows the screen as it stands once its view animations have ended (drawn
        // outside a frame, they would stay at their first step).
        root.draw(new Canvas(bitmap));
        endAnimations(root);
        root.draw(new Canvas(bitmap));
        if (dialog() != null) {
            // a dialog shown over the screen, centred on it and dimmed around
            View window = dialog().getWindow().getDecorView();
            Canvas canvas = new Canvas(bitmap);
            // Black at alpha 0x99 (153 of 255, about 60 %) dims the screen behind the dialog.
            canvas.drawColor(0x99000000);
            // On this 822 × 1462 px screen (411 × 731 dp at xhdpi), a 700 px wide dialog is
            // shifted (822 − 700) / 2 = 61 px right.
            canvas.translate((bitmap.getWidth() - window.getWidth()) / 2F, (bitmap.getHeight() - window.getHeight()) / 2F);
            window.draw(canvas);
        }
        if (tiles != null) {
            drawTiles(root, bitmap);
            System.out.println("tiles asked: " + tiles.requests);
            // Closed only after the map has drawn, so pending tiles can still arrive.
            tiles.close();
        }
        // getAbsoluteFile gives a bare file name a parent folder to create.
        png.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getAbsolutePath());
    }

    private static Intent startIntent(Application app) {
        Intent intent = new Intent(System.getProperty("start.action", Intent.ACTION_MAIN));
        String component = System.getProperty("start.component", "");
        String data = System.getProperty("start.data", "");
        if (!data.isEmpty()) {
            intent.setData(Uri.parse(data));
        }
        if (!component.isEmpty()) {
            intent.setClassName(app, component);
        } else if (data.isEmpty() && intent.getAction().equals(Intent.ACTION_MAIN)) {
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
        }
        for (String extra : System.getProperty("start.extras", "").split(";")) {
            if (extra.isBlank()) {
                continue;
            }
            // Limit 2 keeps any later ':' or '=' in the value. An entry missing either fails with
            // an index error.
            String[] typeAndRest = extra.split(":", 2);
            String[] keyValue = typeAndRest[1].split("=", 2);
            switch (typeAndRest[0]) {
                case "b": intent.putExtra(keyValue[0], Boolean.parseBoolean(keyValue[1])); break;
                case "i": intent.putExtra(keyValue[0], Integer.parseInt(keyValue[1])); break;
                case "l": intent.putExtra(keyValue[0], Long.parseLong(keyValue[1])); break;
                case "d": intent.putExtra(keyValue[0], Double.parseDouble(keyValue[1])); break;
                // For example "da:pt=1.5,2" gives the double[] {1.5, 2.0}.
                case "da": intent.putExtra(keyValue[0], java.util.Arrays.stream(keyValue[1].split(",")).mapToDouble(Double::parseDouble).toArray()); break;
                // Any other type letter, s included, stores the value as a String.
                default: intent.putExtra(keyValue[0], keyValue[1]);
            }
        }
        return intent;
    }

    private Activity start(Intent intent) throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        if (intent.getComponent() == null) {
            // Resolution is limited to the program's own activities.
            intent.setPackage(app.getPackageName());
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            assertNotNull("no activity answers " + intent, info);
            intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        }
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        passed.add(cls.getName());
        System.out.println("start: " + intent);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        // The new activity may itself start another at once.
        return follow(activity);
    }

    /**
     * Follows the activities that the current one starts, the last one started being current; an
     * intent that only another app answers (a store page) is printed and not followed.
     */
    private Activity follow(Activity activity) throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent next = shadowOf(app).getNextStartedActivity();
        while (next != null) {
            // Explicit intents are always started; an implicit one is followed only if the program
            // answers it.
            if (next.getComponent() == null && app.getPackageManager().resolveActivity(new Intent(next).setPackage(app.getPackageName()), 0) == null) {
                System.out.println("leaves the program: " + next);
            } else {
                activity = start(next);
            }
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return activity;
    }

    /**
     * Runs what is due on the main thread, gives background work a second to post its results,
     * then lets two seconds pass so animations settle.
     */
    private static void idle() {
        // 10 rounds of 100 ms give background threads one real second; then the looper clock moves
        // 2 s.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    /**
     * Draws the screen's frames for a second, as a device does: a drawer's slide, which moves only
     * as it is drawn, ends open or shut.
     */
    private static void frames(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Bitmap frame = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        // 20 frames × 50 ms = one second of drawing.
        for (int i = 0; i < 20; i++) {
            root.draw(new Canvas(frame));
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
    }

    /** Draws the screen until its map has no tile pending (at most 10 s). */
    private static void drawTiles(View root, Bitmap bitmap) throws InterruptedException {
        ScreenTileMapView2 map = first(root, ScreenTileMapView2.class);
        System.out.println("layer: " + (map == null || map.getTiledMapLayer() == null ? null : map.getTiledMapLayer().getClass().getName()));
        // With no map on screen, nothing more is drawn.
        for (int i = 0; i < 100 && map != null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            root.draw(new Canvas(bitmap));
            // i > 2 waits at least 400 ms, so a count of zero before the first requests are queued
            // is not taken as done.
            if (map.getPendingRequestsCount() == 0 && i > 2) {
                root.draw(new Canvas(bitmap));
                return;
            }
        }
    }

    /** The first view of the type in the tree, depth first. */
    private static <T> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // Leaf views skip the loop; children are searched in order, depth first.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void endAnimations(View view) {
        if (view.getAnimation() != null) {
            view.clearAnimation();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                endAnimations(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** The dialog shown on top, if one is. */
    private static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may already be dismissed; only a showing one counts.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static View find(View root, String idOrText, Activity activity) {
        // getIdentifier returns 0 for a name that is no id, so texts and descriptions fall through
        // to the search below.
        int id = activity.getResources().getIdentifier(idOrText, "id", activity.getPackageName());
        if (id != 0 && root.findViewById(id) != null) {
            return root.findViewById(id);
        }
        // Hidden views are skipped; contentEquals compares styled text by its characters.
        if (root instanceof TextView && idOrText.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return root;
        }
        // an icon button (a toolbar's action) by its description
        if (root.getContentDescription() != null && idOrText.contentEquals(root.getContentDescription()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), idOrText, activity);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
