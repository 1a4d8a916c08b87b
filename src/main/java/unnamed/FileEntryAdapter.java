/*
 * Adapter that shows FileEntry rows in the platform's one-line list layout, with each row's icon
 * drawn before its name.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Shows the file browser's rows: each name with its icon before it.
 */
public final class FileEntryAdapter extends ArrayAdapter<FileEntry> {
    public FileEntryAdapter(Context context, List<FileEntry> entries) {
        super(context, android.R.layout.simple_list_item_1, entries);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // simple_list_item_1 is a bare TextView, so the cast holds and the icon can be set as a
        // compound drawable.
        TextView view = (TextView) super.getView(position, convertView, parent);
        FileEntry entry = getItem(position);
        // The drawable is set on every call, so a recycled view never keeps the previous row's
        // icon; relative start puts it on the right in right-to-left layouts.
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(entry.icon, null, null, null);
        return view;
    }
}
