/*
 * Robolectric test that shows the expandable-list dialog fragment over a host activity
 * implementing its callback. It clicks a child row of the list and checks that the host received
 * that child's string and that the dialog closed. The dialog's content is reached through the
 * AlertDialog's custom frame, and the main looper is idled so the show transaction and dialog
 * creation have run.
 */
package com.miberen.mapapp.dlg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ExpandableListViewDialogFragmentTest {
    /**
     * The host keeps the last single value passed to it; the multi-value callback does nothing
     * here.
     */
    public static class Host extends FragmentActivity implements ExpandableListViewDialogFragment.ExpandableListViewDialogFragmentCallback {
        ExpandableListViewDialogFragment.RetValue picked;

        @Override
        public void onRetValue(int action, ExpandableListViewDialogFragment.RetValue retVal, Intent returnData) {
            picked = retVal;
        }

        @Override
        public void onRetValues(int action, ExpandableListViewDialogFragment.RetValue[] retVal, Intent returnData) {
        }
    }

    /** A tapped child hands its value to the activity and closes the dialog. */
    @Test
    public void pickedChildGoesToTheActivity() {
        Host host = Robolectric.setupActivity(Host.class);
        Map<String, List<String>> groups = new LinkedHashMap<>();
        groups.put("Maps", Arrays.asList("OSM", "Topo"));
        Bundle args = new Bundle();
        // A LinkedHashMap keeps insertion order, so the group and its children occupy predictable
        // row positions.
        args.putParcelable("groups", ExpandableListViewDialogFragment.Groups.Companion.fromMap(groups));
        ExpandableListViewDialogFragment dialog = new ExpandableListViewDialogFragment();
        dialog.setArguments(args);
        dialog.show(host.getSupportFragmentManager(), "dlg");
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog shown = (AlertDialog) dialog.getDialog();
        // The expandable list is expected as the first child of the AlertDialog's
        // android.R.id.custom frame.
        ExpandableListView list = (ExpandableListView) ((ViewGroup) shown.findViewById(android.R.id.custom)).getChildAt(0);
        // With the group shown expanded, flat position 0 is the "Maps" header, 1 its first child
        // and 2 "Topo".
        list.performItemClick(null, 2, 0);
        // The picked value comes back as a RetValueString, and its string is the clicked child's
        // text.
        assertEquals("Topo", ((ExpandableListViewDialogFragment.RetValueString) host.picked).getStringValue());
        assertFalse(shown.isShowing());
    }
}
