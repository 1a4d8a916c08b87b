package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.miberen.mapapp.wizard.AddMapAssistantActivity;
import com.miberen.sovietmaps.free.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The add-map assistant's last step: files the map still needs (ArchiveImportItem) are listed
 * under "actions required", a button each to pick it; else the file copies (FileImportTask) run off
 * the main thread, then the screen for the map format is opened with the copied file (or the file
 * kept from an earlier attempt); a failed copy is shown as the assistant's error.
 */
public final class AssistantImportCallback implements ImportCallback, Function1<List<?>, Unit> {
    private final AddMapAssistantActivity activity;
    private final FileKind kind;

    public AssistantImportCallback(AddMapAssistantActivity activity, FileKind kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Unit invoke(List<?> tasks) {
        // Any file still needed blocks the whole import: nothing is copied until each one is
        // picked.
        ArrayList<ArchiveImportItem> required = new ArrayList<>();
        for (Object task : tasks) {
            if (task instanceof ArchiveImportItem) {
                required.add((ArchiveImportItem) task);
            }
        }
        if (!required.isEmpty()) {
            activity.containerActionsRequired.setVisibility(View.VISIBLE);
            activity.recyclerView.setAdapter(new RequiredFilesAdapter(required));
            return Unit.INSTANCE;
        }
        // The copies run on a plain thread so the file I/O stays off the main thread. Every UI
        // change goes back through runOnUiThread.
        new Thread(() -> {
            // dest starts from the file kept from an earlier attempt, so with no tasks that file
            // is opened again.
            File dest = activity.state.destFile;
            String error = null;
            try {
                for (Object task : tasks) {
                    // Each task's result replaces dest, so the last task's file is the one opened.
                    // A null from the last task ends in the toast.
                    dest = ((FileImportTask) task).run(activity);
                }
            } catch (IOException e) {
                // The first failure stops the remaining copies.
                error = e.getLocalizedMessage();
            }
            final File copied = dest;
            final String failure = error;
            activity.runOnUiThread(() -> {
                // An error is shown even if earlier tasks already copied a file.
                if (failure != null) {
                    activity.showError(failure);
                } else if (copied != null) {
                    // The file is kept so a later attempt can start from it.
                    activity.state.destFile = copied;
                    activity.openMapActivity(kind, copied);
                } else {
                    // No tasks ran and no earlier file exists, so there is nothing to open.
                    Toast.makeText(activity, activity.getString(R.string.add_map_nothing_to_import), Toast.LENGTH_SHORT).show();
                }
            });
        }).start();
        return Unit.INSTANCE;
    }

    /** A button for each file still needed: "Select <name>" opens the picker for it. */
    static final class RequiredFilesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<ArchiveImportItem> items;

        RequiredFilesAdapter(List<ArchiveImportItem> items) {
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Button button = new Button(parent.getContext());
            button.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(button) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ArchiveImportItem item = items.get(position);
            Button button = (Button) holder.itemView;
            button.setText(button.getContext().getString(R.string.add_map_pick_file, item.name));
            // The listener is set on every bind because a recycled button still holds the previous
            // item's listener.
            button.setOnClickListener(v -> item.pick());
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
