package unnamed;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.miberen.mapapp.TripMasterActivity;
import com.miberen.sovietmaps.free.R;

import java.util.ArrayList;

/**
 * The trip master's field menu: 1 picks another value for the field (request 2, the field's code
 * as "used_field"), 2 resets the field's value, 3 shows the field enlarged.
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
                ArrayList<Integer> codes = new ArrayList<>();
                for (Object c : controller.supportedCodes) {
                    int candidate = ((Number) c).intValue();
                    if (!controller.viewsByCode.containsKey(candidate)) {
                        codes.add(candidate);
                    }
                }
                String[] labels = new String[codes.size()];
                int[] values = new int[codes.size()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = codes.get(i);
                    labels[i] = MathUtils.labelFor(activity, values[i]);
                }
                Bundle args = new Bundle();
                args.putString("title", activity.getString(R.string.replace_with));
                args.putStringArray("slct.arr", labels);
                args.putIntArray("slct.retvals.arr", values);
                args.putInt("request", 2);
                args.putInt("used_field", code);
                IntResultHolder dialog = new IntResultHolder();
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
