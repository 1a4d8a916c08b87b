/*
 * A dialog that changes a stored waypoint's icon. onCreateDialog loads the waypoint named by the
 * "wpId" argument and builds two pages in a ViewAnimator: the name, an icon button and a save
 * button, then a scrolling list of every icon from both icon lists. It copies the waypoint's
 * position and icon into a MapPoint. Picking an icon updates that point, enables saving and flips
 * back to page 0 through refresh. save writes only the icon column and closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.miberen.sovietmaps.free.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The icon dialog of a waypoint on the map (argument "wpId"): page 0 shows the waypoint with its
 * icon; a tap on the icon flips to page 1, the icons to choose from (ClickHandler kind 5); a
 * chosen icon (onIconSelected) enables the save button, which stores it as the waypoint's icon.
 */
public final class FlipperHolder extends DialogFragment {
    public ViewAnimator viewFlipper;
    public View overlayView;
    public MapPoint point;
    public MapIconRegistry mapIcons;
    public ImageView iconButton;
    public View actionButton;
    /**
     * Stays -1 until onCreateDialog reads the argument, and stays -1 when the argument is absent.
     */
    private long waypointId = -1L;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context ctx = requireContext();
        mapIcons = new MapIconRegistry(ctx);
        waypointId = requireArguments().getLong("wpId", -1L);
        Waypoint waypoint = ((WaypointStore2) WaypointStore2.waypointBuilder.getInstance(ctx)).getWaypoint(waypointId);
        int pad = getResources().getDimensionPixelSize(R.dimen.dip8);

        LinearLayout page0 = new LinearLayout(ctx);
        page0.setOrientation(LinearLayout.VERTICAL);
        page0.setPadding(pad, pad, pad, pad);
        TextView name = new TextView(ctx);
        iconButton = new ImageView(ctx);
        iconButton.setOnClickListener(new ClickHandler(this, requireActivity(), (byte) 5));
        Button save = new Button(ctx);
        save.setText(android.R.string.ok);
        // Disabled until an icon is picked, so an unchanged dialog offers nothing to save.
        save.setEnabled(false);
        save.setOnClickListener(v -> save());
        actionButton = save;
        page0.addView(name);
        page0.addView(iconButton);
        page0.addView(save);

        LinearLayout icons = new LinearLayout(ctx);
        icons.setOrientation(LinearLayout.VERTICAL);
        // Copied into a new list so that appending the second list leaves the registry's first
        // list as it was.
        List<ItemModel> all = new ArrayList<>(MapIconRegistry.firstModeItems);
        all.addAll(MapIconRegistry.secondModeItems);
        for (ItemModel icon : all) {
            ImageView item = new ImageView(ctx);
            item.setPadding(pad, pad, pad, pad);
            item.setImageResource(icon.iconRes);
            // Each row captures its own icon, so a tap reports that row's id.
            item.setOnClickListener(v -> onIconSelected(icon.id));
            icons.addView(item);
        }
        ScrollView page1 = new ScrollView(ctx);
        page1.addView(icons);

        viewFlipper = new ViewAnimator(ctx);
        viewFlipper.addView(page0);
        viewFlipper.addView(page1);
        // With no waypoint found, point stays null and refresh is skipped, so page 0 shows no name
        // or icon.
        if (waypoint != null) {
            name.setText(waypoint.name);
            point = MapPoint.at(waypoint.getGeoPoint());
            point.iconId = waypoint.icon;
            refresh();
        }
        return new AlertDialog.Builder(ctx).setView(viewFlipper).create();
    }

    /** An icon was chosen: the point gets it and the save button is enabled. */
    public void onIconSelected(int id) {
        if (point != null) {
            point.iconId = id;
        }
        actionButton.setEnabled(true);
        refresh();
    }

    /** Shows the point's icon on page 0 again. */
    public void refresh() {
        // A null point or an id the registry does not know leaves the previous image in place.
        ItemModel icon = point != null ? mapIcons.getIcon(point.iconId) : null;
        if (icon != null) {
            iconButton.setImageResource(icon.iconRes);
        }
        // Switching to page 0 here is what takes the user back from the icon list after a pick.
        viewFlipper.setDisplayedChild(0);
    }

    private void save() {
        ContentValues values = new ContentValues();
        // Only the icon column goes into the update; the waypoint's other stored values are not
        // touched.
        values.put("icon", point.iconId);
        ((WaypointStore2) WaypointStore2.waypointBuilder.getInstance(requireContext())).updateWaypointValues(waypointId, values);
        dismiss();
    }
}
