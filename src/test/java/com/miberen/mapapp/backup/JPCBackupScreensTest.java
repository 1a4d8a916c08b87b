package com.miberen.mapapp.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import com.miberen.sovietmaps.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import run.BoundServices;
import unnamed.SectionData;

/** The Compose backup and restore screens. */
@RunWith(RobolectricTestRunner.class)
public class JPCBackupScreensTest {

    /** The free edition lacks feature 256: the restore screen says so and closes. */
    @Test
    public void restoreWithoutFullVersionToastsAndFinishes() {
        JPCRestoreActivity activity = Robolectric.buildActivity(JPCRestoreActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.dlg_pro_version_feature_title), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    private static void texts(SemanticsNode node, List<String> out) {
        List<AnnotatedString> text = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getText());
        if (text != null) {
            for (AnnotatedString s : text) {
                out.add(s.getText());
            }
        }
        for (SemanticsNode child : node.getChildren()) {
            texts(child, out);
        }
    }

    /** The backup screen composes a section of its view model with its title and counts. */
    @Test
    public void backupScreenComposesSectionTitleAndCounts() throws Exception {
        BoundServices.register(RuntimeEnvironment.getApplication());
        ActivityController<JPCBackupActivity> controller = Robolectric.buildActivity(JPCBackupActivity.class);
        JPCBackupActivity activity = controller.get();
        SectionData section = new SectionData("Waypoints");
        section.counts.put("Folders", 3L);
        List<SectionData> sections = new ArrayList<>();
        sections.add(section);
        activity.getViewModel().sections.setValue(sections);
        controller.setup();
        shadowOf(Looper.getMainLooper()).idle();
        View compose = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ViewRootForTest root = (ViewRootForTest) ((ViewGroup) compose).getChildAt(0);
        List<String> shown = new ArrayList<>();
        texts(root.getSemanticsOwner().getUnmergedRootSemanticsNode(), shown);
        assertTrue(shown.toString(), shown.contains("Waypoints") && shown.contains("Folders") && shown.contains("3"));
    }
}
