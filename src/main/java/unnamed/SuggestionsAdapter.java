package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;
import androidx.cursoradapter.widget.SimpleCursorAdapter;

/**
 * The search box's suggestion rows: each row shows the cursor's "from" columns in the "to" text
 * views of its layout (through the view binder when one takes the column).
 */
public final class SuggestionsAdapter extends CursorAdapter {
    public int layout;
    public int dropDownLayout;
    public LayoutInflater inflater;
    public int stringConversionColumn = -1;
    public int[] to;
    public int[] from;
    public String[] originalFrom;
    public Object viewBinder;

    public SuggestionsAdapter() {
        // No context or cursor yet; init supplies both.
        super(null, null, 0);
    }

    /** Takes the cursor (the rows) and the context the rows are inflated in. */
    public void init(Context context, Cursor cursor, int flags) {
        // changeCursor also closes the cursor it replaces.
        changeCursor(cursor);
        // The first context given makes the inflater. A later init keeps it.
        if (inflater == null && context != null) {
            inflater = LayoutInflater.from(context);
        }
    }

    /** Finds the column index of each "from" name in the cursor. */
    public void findColumns(Cursor cursor, String[] names) {
        // Without a cursor there are no column indices.
        if (cursor == null) {
            from = null;
            return;
        }
        from = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            // A name the cursor lacks throws IllegalArgumentException. from[i] feeds the view
            // to[i].
            from[i] = cursor.getColumnIndexOrThrow(names[i]);
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return inflater.inflate(layout, parent, false);
    }

    @Override
    public View newDropDownView(Context context, Cursor cursor, ViewGroup parent) {
        return inflater.inflate(dropDownLayout, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        for (int i = 0; i < to.length; i++) {
            View v = view.findViewById(to[i]);
            // A layout may leave out some "to" views; their columns are skipped.
            if (v == null) {
                continue;
            }
            // A binder returning true has set the view itself. False falls through to the text
            // default.
            if (viewBinder instanceof SimpleCursorAdapter.ViewBinder
                    && ((SimpleCursorAdapter.ViewBinder) viewBinder).setViewValue(v, cursor, from[i])) {
                continue;
            }
            if (v instanceof TextView) {
                // A null column shows as empty text, not "null".
                String text = cursor.getString(from[i]);
                ((TextView) v).setText(text == null ? "" : text);
            }
        }
    }

    @Override
    public CharSequence convertToString(Cursor cursor) {
        // -1 means no column is chosen, and CursorAdapter's own conversion applies.
        if (stringConversionColumn > -1) {
            return cursor.getString(stringConversionColumn);
        }
        return super.convertToString(cursor);
    }
}
