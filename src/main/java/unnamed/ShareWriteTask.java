/*
 * Coroutine body that exports the share dialog's items (the view model's itemIds, in its format)
 * to a file in the given folder, then reports on the UI thread. The export source is fixed at
 * construction: item type 0 uses the waypoint store, and any other type uses ShareViewModel's
 * registry for that type. A null file shows an error toast. Kind 14 toasts the file's path, and
 * any other kind offers the file to other apps through the file provider.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.miberen.sovietmaps.free.R;

import java.io.File;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Writes the items the share dialog (MeasurementShareFragment) holds to a file, by kind:
 * 14 exports them (waypoints through the waypoint store) into the app's data folder of their type
 * and tells where the file went,
 * 15 writes them to the shared folder and offers the file to other apps.
 */
public final class ShareWriteTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final Context context;
    private final ShareViewModel viewModel;
    private final ExportSource source;
    private final File folder;
    private final String name;
    /**
     * 14 only toasts where the file went; any other value shares it.
     */
    private final byte kind;

    public ShareWriteTask(Context context, ShareViewModel viewModel, Context appContext, File folder, String name, Continuation<?> completion, byte kind) {
        // Item type 0 takes the waypoint store singleton built from appContext; any other type
        // asks ShareViewModel for the registry of that type.
        this(context, viewModel, viewModel.itemType == 0 ? (ExportSource) WaypointStore2.waypointBuilder.getInstance(appContext)
                : ShareViewModel.registryFor(appContext, viewModel.itemType), folder, name, kind);
    }

    /**
     * Takes a source chosen by the caller, which may be null; invoke then skips the export and
     * shows the error toast.
     */
    public ShareWriteTask(ShareViewModel viewModel, ExportSource source, Context context, File folder, String name, Continuation<?> completion, byte kind) {
        this(context, viewModel, source, folder, name, kind);
    }

    private ShareWriteTask(Context context, ShareViewModel viewModel, ExportSource source, File folder, String name, byte kind) {
        this.context = context;
        this.viewModel = viewModel;
        this.source = source;
        this.folder = folder;
        this.name = name;
        this.kind = kind;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // Runs on the coroutine's thread, before anything touches the UI; a null source and a null
        // result from exportToFile both end in the same error toast.
        File file = source != null ? source.exportToFile(context, viewModel.format, folder, name, viewModel.itemIds) : null;
        // The cast requires context to be an Activity; any other Context throws ClassCastException
        // here.
        Activity activity = (Activity) context;
        activity.runOnUiThread(() -> {
            if (file == null) {
                Toast.makeText(activity, R.string.error, Toast.LENGTH_LONG).show();
            } else if (kind == 14) {
                Toast.makeText(activity, file.getAbsolutePath(), Toast.LENGTH_LONG).show();
            } else {
                // The authority is the targetPackage string plus ".SharedFilesProvider"; it must
                // match a declared provider, or getUriForFile throws.
                Uri uri = FileProvider.getUriForFile(activity, activity.getString(R.string.targetPackage).concat(".SharedFilesProvider"), file);
                // The MIME type is guessed from the file name, so receiving apps can filter on it.
                ActivityUtils.shareFile(activity, uri, activity.getString(R.string.share), null, file.getName(), AppUtils2.getMimeTypeForName(file.getName()));
            }
        });
        return Unit.INSTANCE;
    }
}
