package unnamed;

import android.net.Uri;

import com.miberen.mapapp.wizard.AddMapAssistantActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The add-map assistant's import of an OZI map (a ".map" calibration file): the file is copied into
 * the map folder, and the image it names (its third line) becomes the file the assistant expects
 * next; then the assistant's import callback runs the copies.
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
        String image = null;
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            if (in != null) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, "windows-1252"));
                reader.readLine();
                reader.readLine();
                image = reader.readLine();
            }
        } catch (Exception e) {
            int logLevel = Defaults2.logLevel;
        }
        if (image != null && !image.trim().isEmpty()) {
            String[] parts = image.trim().split("[/\\\\]");
            activity.expectedFileName = parts[parts.length - 1];
        }
        if (AddMapAssistantActivity.attemptCount == 1 || !new File(dir, fileInfo.name).exists()) {
            tasks.add(new FileImportTask(uri, fileInfo, dir));
        }
        callback.invoke(tasks);
        return Unit.INSTANCE;
    }
}
