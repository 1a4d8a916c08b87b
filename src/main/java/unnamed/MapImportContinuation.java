/*
 * Runs the add-map assistant's OZI map import as a coroutine block by passing the values stored at
 * construction to importIntoAssistant. The continuation and kind given to the constructor are not
 * kept, and invoke uses the continuation the coroutine machinery supplies.
 */
package unnamed;

import android.net.Uri;

import com.miberen.mapapp.wizard.AddMapAssistantActivity;

import java.io.File;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The add-map assistant's import of an OZI map (kind 0): runs importIntoAssistant
 * (MapImportContinuation.kt) with the assistant's arguments.
 */
public final class MapImportContinuation implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final AddMapAssistantActivity activity;
    private final File dir;
    private final ArrayList tasks;
    private final AssistantImportCallback callback;
    private final Uri uri;
    private final FileInfo fileInfo;

    public MapImportContinuation(AddMapAssistantActivity activity, File dir, ArrayList tasks, AssistantImportCallback callback,
            Uri uri, FileInfo fileInfo, Continuation<?> continuation, byte kind) {
        this.activity = activity;
        this.dir = dir;
        this.tasks = tasks;
        this.callback = callback;
        this.uri = uri;
        this.fileInfo = fileInfo;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // The uri comes before dir here, unlike the constructor's order, so check this order when
        // the call changes.
        return MapImportContinuationKt.importIntoAssistant(activity, uri, dir, tasks, callback, fileInfo, continuation);
    }
}
