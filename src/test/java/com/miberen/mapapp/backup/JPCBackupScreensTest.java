/*
 * Robolectric tests drive the Compose backup screen and its restore counterpart, reading the
 * screen only through the Compose semantics tree. The tree is reached by walking the window's
 * views depth first to the first ViewRootForTest. Nodes are then collected depth first, merged
 * when a clickable node must carry its label, and unmerged when every text is wanted apart. Clicks
 * fire a node's OnClick semantics action directly. Since Compose recomposes asynchronously,
 * frames() alternates real sleeps with main-looper time until a condition holds.
 */
package com.miberen.mapapp.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsOwner;
import androidx.compose.ui.semantics.SemanticsProperties;

import com.miberen.mapapp.RestoreActivity;
import com.miberen.sovietmaps.free.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import run.ViewModelFactories;
import unnamed.Waypoint;
import unnamed.WaypointStore2;

/** The Compose backup and restore screens. */
@RunWith(RobolectricTestRunner.class)
public class JPCBackupScreensTest {

    /** The free edition lacks feature 256: the restore screen says so and closes. */
    @Test
    public void restoreWithoutFullVersionToastsAndFinishes() {
        JPCRestoreActivity activity = Robolectric.buildActivity(JPCRestoreActivity.class).setup().get();
        // Running the posted main-thread work lets the screen's toast and finish happen before
        // they are asserted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.dlg_pro_version_feature_title), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    /**
     * The Compose backup screen shows the stores' counts, and its Backup button writes, through the
     * backup writer, the backup file that the restore screen reads.
     */
    @Test
    public void backupScreenShowsTheCountsAndWritesABackupThatTheRestoreScreenReads() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        ViewModelFactories.reset();
        // With the stores emptied and exactly one waypoint inserted, the screen should show 1
        // waypoint, 0 tracks and 0 routes.
        BackupActivityTest.emptyStores(ctx);
        WaypointStore2.waypointBuilder.getInstance(ctx).insertWaypoint(new Waypoint(52.5, 13.4, 0L, "Gate"), false);
        JPCBackupActivity activity = Robolectric.buildActivity(JPCBackupActivity.class).setup().get();
        // The counts appear only after Compose has composed, so the test polls for the label
        // before reading anything.
        frames(() -> texts(activity).contains("Waypoints"));
        List<String> shown = texts(activity);
        // Each count is read as the text right after its label in texts(), which relies on label
        // and number being adjacent text nodes in depth-first order.
        assertEquals("1", shown.get(shown.indexOf("Waypoints") + 1));
        assertEquals("0", shown.get(shown.indexOf("Tracks") + 1));
        assertEquals("0", shown.get(shown.indexOf("Routes") + 1));

        // In the merged tree, the button's text sits on the clickable node itself, so a match
        // needs both the text and an OnClick action; get() throws NoSuchElementException if no
        // such node exists.
        SemanticsNode button = nodes(activity, true).stream().filter(n -> textOf(n).equals(activity.getString(R.string.backup))
                && n.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())).findFirst().get();
        // Invoking the semantics action clicks without any touch event or layout hit test.
        button.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
        // Writing the file finishes later, so the test waits for backupFile to hold a value before
        // checking that its absolute path is shown.
        frames(() -> activity.getViewModel().backupFile.getValue() != null);
        assertTrue(texts(activity).contains(activity.getViewModel().backupFile.getValue().getAbsolutePath()));

        // The view-based restore screen gets the written file as a file URI under the
        // "backup_file_uri" extra; its waypoint checkbox turning enabled is taken as the sign that
        // it read the file.
        RestoreActivity restore = Robolectric.buildActivity(RestoreActivity.class,
                new Intent().putExtra("backup_file_uri", Uri.fromFile(activity.getViewModel().backupFile.getValue()))).setup().get();
        CheckBox waypoints = restore.findViewById(R.id.cb_waypoints);
        frames(waypoints::isEnabled);
        assertTrue(waypoints.isEnabled());
    }

    /** Lets time pass for the screen's frames (Compose recomposes in them) until done. */
    private static void frames(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds, each a 50 ms real sleep (so background threads can run) plus 50 ms
        // of looper time; an unmet condition ends quietly after about 5 s and leaves the asserts
        // to fail.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // One more slice runs even once the condition holds, so work posted by the change that
        // made it true is also processed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The screen's Compose nodes, depth first; merged: a button with its text. */
    private static List<SemanticsNode> nodes(JPCBackupActivity activity, boolean merged) {
        List<SemanticsNode> out = new ArrayList<>();
        // composeRoot returns null when the window holds no Compose view, which makes this line
        // throw a NullPointerException.
        SemanticsOwner owner = composeRoot(activity.getWindow().getDecorView()).getSemanticsOwner();
        collect(merged ? owner.getRootSemanticsNode() : owner.getUnmergedRootSemanticsNode(), out);
        return out;
    }

    /**
     * Pre-order: each node is added before its children, which keeps a label ahead of the value
     * composed after it.
     */
    private static void collect(SemanticsNode node, List<SemanticsNode> out) {
        out.add(node);
        for (SemanticsNode child : node.getChildren()) {
            collect(child, out);
        }
    }

    private static ViewRootForTest composeRoot(View view) {
        // Depth-first search over the view hierarchy that returns the first ViewRootForTest found,
        // or null.
        if (view instanceof ViewRootForTest) {
            return (ViewRootForTest) view;
        }
        // The instanceof test sits in the loop condition, so a leaf view ends the loop at once and
        // falls through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ViewRootForTest root = composeRoot(((ViewGroup) view).getChildAt(i));
            if (root != null) {
                return root;
            }
        }
        return null;
    }

    private static String textOf(SemanticsNode node) {
        // getOrNull gives null when the node has no Text property; only the first text entry is
        // used, and a missing or empty list becomes "".
        List<?> text = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getText());
        return text == null || text.isEmpty() ? "" : text.get(0).toString();
    }

    private static List<String> texts(JPCBackupActivity activity) {
        List<String> out = new ArrayList<>();
        // The unmerged tree keeps each text on its own node, and nodes without text are left out,
        // so the list holds only visible strings in tree order.
        for (SemanticsNode node : nodes(activity, false)) {
            if (!textOf(node).isEmpty()) {
                out.add(textOf(node));
            }
        }
        return out;
    }
}
