package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.miberen.mapapp.TripMasterActivity;
import com.miberen.mapapp.dlg.ExpandableListViewDialogFragment;
import com.miberen.sovietmaps.free.R;

import java.util.ArrayList;

/**
 * The trip master's field menu: 1 picks another field for its place (the field list, request 2,
 * the field's code as "used_field"), 2 resets the field's value, 3 shows the field enlarged.
 */
public final class ItemMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final TripMasterActivity activity;
    public final int code;
    public final View view;

    public ItemMenuListener(TripMasterActivity activity, int code, View view) {
        this.activity = activity;
        this.code = code;
        this.view = view;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        TrackInfoPanel controller = activity.tripMasterController;
        if (controller == null) {
            return false;
        }
        switch (item.getItemId()) {
            case 1: {
                // The fields not shown yet, by name, in the field list dialog; its choice comes
                // back to the trip master as request 2 with this field's code as "used_field".
                ArrayList<Integer> codes = new ArrayList<>();
                for (Object c : controller.supportedCodes) {
                    int candidate = ((Number) c).intValue();
                    if (!controller.viewsByCode.containsKey(candidate)) {
                        codes.add(candidate);
                    }
                }
                controller.fieldGroups = new ArrayList();
                controller.addFieldGroup(activity.getString(R.string.pref_datafields), codes);
                ExpandableListViewDialogFragment.Groups groups = new ExpandableListViewDialogFragment.Groups();
                for (Object g : controller.fieldGroups) {
                    FieldGroup group = (FieldGroup) g;
                    ArrayList<String> names = new ArrayList<>();
                    ArrayList<ExpandableListViewDialogFragment.RetValue> values = new ArrayList<>();
                    for (Object e : group.entries) {
                        FieldEntry entry = (FieldEntry) e;
                        names.add(entry.label);
                        values.add(new ExpandableListViewDialogFragment.RetValueInt(entry.code));
                    }
                    groups.add(group.title, names, values);
                }
                Bundle args = new Bundle();
                args.putParcelable("groups", groups);
                args.putInt("action", 2);
                args.putString("title", activity.getString(R.string.replace_with));
                args.putParcelable("returnData", new Intent().putExtra("used_field", code));
                ExpandableListViewDialogFragment dialog = new ExpandableListViewDialogFragment();
                dialog.setArguments(args);
                DialogUtils.show(activity, dialog, "dialog");
                return true;
            }
            case 2:
                controller.sendTrackingMode(code);
                activity.handler.sendEmptyMessage(1);
                return true;
            case 3:
                activity.showItemPopup(view);
                return true;
            default:
                return false;
        }
    }
}
