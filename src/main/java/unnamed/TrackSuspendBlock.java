/*
 * Exports the track with trackId to a KML file through the track database. If a file comes back
 * and the activity is not finishing, it shares the file through the app's FileProvider and starts
 * a viewer restricted to one package. Exceptions from building the URI or starting the viewer are
 * shown as a long toast with their message. Both exit paths return Unit.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Kind 12: writes a track as KML and opens it in Google Earth.
 */
public final class TrackSuspendBlock implements Function2<CoroutineScope, Continuation<? super kotlin.Unit>, Object> {
    private final TrackDatabase trackDb;
    private final Activity activity;
    private final long trackId;

    public TrackSuspendBlock(TrackDatabase trackDb, Activity activity, long trackId, Continuation<?> continuation, byte kind) {
        this.trackDb = trackDb;
        this.activity = activity;
        this.trackId = trackId;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super kotlin.Unit> continuation) {
        // A null file means nothing was exported, and then nothing is opened.
        File file = trackDb.exportTrackToKml(activity, trackId);
        // A finishing activity is skipped, so no viewer is started from a screen that is closing.
        if (file == null || activity.isFinishing()) {
            return kotlin.Unit.INSTANCE;
        }
        try {
            // The authority is the package name plus the provider suffix, so it must match the
            // provider declared for this app. getUriForFile throws IllegalArgumentException for a
            // file outside the provider's configured paths, and the catch below turns that into a
            // toast.
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName().concat(".SharedFilesProvider"), file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.google-earth.kml+xml");
            intent.setPackage("com.google.earth");
            // Without the read grant, the receiving app could not open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(intent);
        } catch (Exception e) {
            // This also catches ActivityNotFoundException, thrown when no activity in the target
            // package handles the intent.
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
        }
        return kotlin.Unit.INSTANCE;
    }
}
