package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.miberen.sovietmaps.free.R;

import java.util.List;

/**
 * Shows the file browser's rows: the name with its icon in front.
 */
public final class FileEntryAdapter extends ArrayAdapter<FileEntry> {
    public FileEntryAdapter(Context context, List<FileEntry> entries) {
        super(context, R.layout.filebrowser_item, R.id.tv_name, entries);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        TextView name = view.findViewById(R.id.tv_name);
        name.setCompoundDrawablesWithIntrinsicBounds(getItem(position).icon, null, null, null);
        return view;
    }
}
