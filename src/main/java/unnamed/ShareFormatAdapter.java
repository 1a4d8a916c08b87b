/*
 * Lists export formats as radio buttons in a RecyclerView. A click records the format as selected,
 * tells the listener and rebinds every row, so that only the chosen button stays checked.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** The share dialog's formats, one radio button each; the selected one is checked. */
public final class ShareFormatAdapter extends RecyclerView.Adapter<ShareFormatAdapter.Holder> {
    public final Context context;
    public final List<ExportFormat> formats;
    public ExportFormat selected;
    public final FormatSelectListener listener;

    public ShareFormatAdapter(Context context, List formats, ExportFormat selected, FormatSelectListener listener) {
        this.context = context;
        this.formats = formats;
        this.selected = selected;
        this.listener = listener;
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final RadioButton button;

        public Holder(RadioButton button) {
            super(button);
            this.button = button;
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are plain RadioButtons made in code, with no layout to inflate.
        return new Holder(new RadioButton(context));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ExportFormat format = formats.get(position);
        holder.button.setText(format.name());
        // When selected is null, no row is checked.
        holder.button.setChecked(format == selected);
        holder.button.setOnClickListener(v -> {
            selected = format;
            listener.onFormatSelected(format);
            // Rebinding every row unchecks the button that was checked before, since the buttons
            // are not grouped in a RadioGroup.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return formats.size();
    }
}
