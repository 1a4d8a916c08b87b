package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.miberen.sovietmaps.free.R;

/** Makes the route details' edit dialogs. */
public final class DialogFactory {
    private DialogFactory() {
    }

    /**
     * An edit dialog for the route's name (field 0) or description (field 1, several lines when
     * multiline is 1), starting from the stored text.
     */
    public static ActionDialogFragment createEditDialog(Context context, RouteRecord route, int field, int multiline) {
        ActionDialogFragment dialog = new ActionDialogFragment();
        Bundle args = new Bundle();
        // Any field other than 1 is treated as the name, for both the title and the value.
        args.putString("title", context.getString(field == 1 ? R.string.description : R.string.name));
        // Without a route the dialog starts with a null value.
        args.putString("value", route == null ? null : field == 1 ? route.description : route.name);
        // Only exactly 1 gives several lines; any other value gives one.
        args.putBoolean("multiline", multiline == 1);
        args.putInt("field", field);
        dialog.setArguments(args);
        return dialog;
    }
}
