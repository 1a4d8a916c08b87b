package unnamed;

import android.widget.Toast;

import com.miberen.mapapp.wizard.AddMapAssistantActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The add-map assistant's last step: the file copies (FileImportTask) run off the main thread,
 * then the screen for the map format is opened with the copied file (or the file kept from an
 * earlier attempt); a failed copy is shown as the assistant's error.
 */
public final class AssistantImportCallback implements ImportCallback {
    private final AddMapAssistantActivity activity;
    private final FileKind kind;

    public AssistantImportCallback(AddMapAssistantActivity activity, FileKind kind) {
        this.activity = activity;
        this.kind = kind;
    }

    public void invoke(ArrayList tasks) {
        new Thread(() -> {
            File dest = activity.state.destFile;
            String error = null;
            try {
                for (Object task : tasks) {
                    dest = ((FileImportTask) task).run(activity);
                }
            } catch (IOException e) {
                error = e.getLocalizedMessage();
            }
            final File copied = dest;
            final String failure = error;
            activity.runOnUiThread(() -> {
                if (failure != null) {
                    activity.showError(failure);
                } else if (copied != null) {
                    activity.state.destFile = copied;
                    activity.openMapActivity(kind, copied);
                } else {
                    Toast.makeText(activity, activity.getString(com.miberen.sovietmaps.free.R.string.add_map_nothing_to_import), Toast.LENGTH_SHORT).show();
                }
            });
        }).start();
    }
}
