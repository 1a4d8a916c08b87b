/*
 * A coroutine block that reads every layers row matching the caller's where clause and arguments,
 * converts each one with read, and posts the list to the fragment's RecyclerView. On the main
 * thread it refreshes an existing LayerListAdapter or installs a new one, then shows or hides the
 * empty label. LoadLayerByIdBlock uses COLUMNS and read as well, so a change to either affects
 * both blocks.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.miberen.mapapp.ManageLayersListFragment;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Reads the layers table (overlays last) with the filter's where clause, then hands the rows to
 * the list on the main thread: base layers first, the empty label shown when nothing matches.
 */
public final class LoadLayersBlock implements Function2<CoroutineScope, Continuation<? super kotlin.Unit>, Object> {
    /**
     * read goes by position, so this order fixes each index: 0 _id, 1 label, 2 class, 3
     * user_defined, 4 hidden, 5 overlay.
     */
    public static final String[] COLUMNS = {"_id", "label", "class", "user_defined", "hidden", "overlay"};

    private final ManageLayersListFragment fragment;
    private final Context ctx;
    private final String where;
    private final String[] args;

    public LoadLayersBlock(ManageLayersListFragment fragment, Context ctx, String where, String[] args, long pendingId, Continuation<?> continuation) {
        this.fragment = fragment;
        this.ctx = ctx;
        this.where = where;
        this.args = args;
    }

    public static LayerRow read(Cursor c) {
        // The three flag columns are read as integers, and any nonzero value is true. A hidden
        // value of 1 gives true; 0 gives false.
        return new LayerRow(c.getLong(0), c.getString(1), c.getString(2), c.getInt(3) != 0, c.getInt(4) != 0, c.getInt(5) != 0);
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super kotlin.Unit> continuation) {
        SQLiteDatabase db = LayerInfoProvider.holder.get(ctx).db;
        final ArrayList<LayerRow> rows = new ArrayList<>();
        // overlay ASC puts 0 before 1, and _id breaks ties. Rows (5, overlay 1), (2, overlay 0)
        // and (3, overlay 0) come out as 2, 3, 5.
        try (Cursor c = db.query("layers", COLUMNS, where, args, null, null, "overlay ASC, _id ASC")) {
            while (c.moveToNext()) {
                rows.add(read(c));
            }
        }
        // The rows reach the view only through this posted runnable, so the adapter is changed on
        // the main thread.
        fragment.recyclerView.post(() -> {
            if (fragment.recyclerView.getAdapter() instanceof LayerListAdapter) {
                ((LayerListAdapter) fragment.recyclerView.getAdapter()).setRows(rows);
            } else {
                fragment.recyclerView.setAdapter(new LayerListAdapter(fragment, rows));
            }
            // This runs after either adapter branch. An empty result shows the label; any row
            // hides it.
            fragment.emptyTV.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        });
        return kotlin.Unit.INSTANCE;
    }

    /** One row of the layers table as the list shows it. */
    public static final class LayerRow {
        public final long id;
        public final String label;
        public final String className;
        public final boolean userDefined;
        public final boolean hidden;
        public final boolean overlay;

        public LayerRow(long id, String label, String className, boolean userDefined, boolean hidden, boolean overlay) {
            this.id = id;
            this.label = label;
            this.className = className;
            this.userDefined = userDefined;
            this.hidden = hidden;
            this.overlay = overlay;
        }
    }
}
