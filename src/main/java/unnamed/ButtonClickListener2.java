package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.miberen.mapapp.AddLocalCacheArchiveActivity;
import com.miberen.mapapp.wizard.AddMapAssistantActivity;

import kotlin.jvm.JvmClassMappingKt;

/**
 * An add-map button (kind 0): opens the button's screen, or the add-map assistant with the map
 * format to pick ("pickMap", the format's picker id), and closes the dialog.
 */
public final class ButtonClickListener2 implements View.OnClickListener {
    private final AddMapFragment fragment;
    private final FormatItem item;
    private final FragmentActivity activity;
    private final Context context;

    public ButtonClickListener2(AddMapFragment fragment, FormatItem item, FragmentActivity activity, Context context, byte kind) {
        this.fragment = fragment;
        this.item = item;
        this.activity = activity;
        this.context = context;
    }

    /** The assistant's format id for a button's request code. */
    static int formatId(int requestCode) {
        // Any code not matched below falls to the GeoPDF format id, not only the codes the default
        // names.
        switch (requestCode) {
            case 4700:
                return FileKind.OZI.id;
            case 4711:
                return FileKind.GDAL.id;
            case 4715:
                return FileKind.GARMIN.id;
            case 4716:
                return FileKind.MBTILES.id;
            case 4718:
                return FileKind.GTIFF.id;
            default:
                // 4717 and, from API level 35 on, 4720
                return FileKind.GEOPDF.id;
        }
    }

    @Override
    public void onClick(View v) {
        FormatTarget target = item.target;
        Intent intent;
        // An item with no target opens the local cache archive screen rather than the assistant.
        if (target == null) {
            intent = new Intent(context, AddLocalCacheArchiveActivity.class);
        } else if (target.screen != null) {
            // The Kotlin screen class is turned into its Java class, because an Intent takes a
            // Class.
            intent = new Intent(context, JvmClassMappingKt.getJavaClass(target.screen));
        } else {
            intent = new Intent(context, AddMapAssistantActivity.class).putExtra("pickMap", formatId(target.requestCode));
        }
        // The dialog closes after the screen is started, on each of the three paths.
        activity.startActivity(intent);
        fragment.dismiss();
    }
}
