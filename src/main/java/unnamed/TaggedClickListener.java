/*
 * Runs one of the waypoint editor's buttons, chosen by kind. For the icon button it builds a
 * dialog whose rows show only each registry item's drawable, and it reports the picked item's id
 * through onIconSelected. The photo button checks the image-read permission for the running API
 * level. With the permission it opens the picker; without it, it asks the system and leaves the
 * rest to the activity's permission result. Any other kind hands the activity's current photo
 * thumb, uri and temp file to onPhotoClicked.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.miberen.mapapp.EditWaypointActivity;

import java.util.List;

/**
 * The waypoint editor's buttons, by kind: 0 the icon (a list of the waypoint icons to pick from),
 * 1 the photo button (the photo picker, after the read permission where the system asks for it),
 * 2 the photo (opens it).
 */
public final class TaggedClickListener implements View.OnClickListener {
    /** The request code the editor's photo permission result is matched against. */
    public static final int REQUEST_PHOTO_PERMISSION = 1679;
    public final EditWaypointActivity activity;
    public final byte kind;

    public TaggedClickListener(EditWaypointActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                // The same list backs the adapter and the click handler, so the index which maps
                // to the item that was shown.
                final List<ItemModel> icons = MapIconRegistry.firstModeItems;
                ArrayAdapter<ItemModel> adapter = new ArrayAdapter<ItemModel>(activity, android.R.layout.simple_list_item_1, icons) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        TextView row = (TextView) super.getView(position, convertView, parent);
                        Drawable d = activity.getDrawable(getItem(position).iconRes);
                        // The text is cleared so each row shows only the icon at its left.
                        row.setText("");
                        row.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
                        return row;
                    }
                };
                new AlertDialog.Builder(activity)
                        .setAdapter(adapter, (dialog, which) -> activity.onIconSelected(1, icons.get(which).id))
                        .show();
                return;
            }
            case 1: {
                // From API 33 reading images takes READ_MEDIA_IMAGES; older systems use
                // READ_EXTERNAL_STORAGE.
                String permission = Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES
                        : Manifest.permission.READ_EXTERNAL_STORAGE;
                Context context = activity;
                if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                    activity.requestPhotoPicker();
                } else {
                    // The system sends the answer to the activity with REQUEST_PHOTO_PERMISSION as
                    // its request code.
                    activity.requestPermissions(new String[]{permission}, REQUEST_PHOTO_PERMISSION);
                }
                return;
            }
            // Kind 2, and any kind value other than 0 or 1, lands here.
            default:
                activity.onPhotoClicked(activity.photoThumb, activity.photoUri, activity.tempPhotoFile);
        }
    }
}
