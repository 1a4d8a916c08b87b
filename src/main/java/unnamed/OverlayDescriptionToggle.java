package unnamed;

import android.widget.CompoundButton;
import android.widget.TextView;

import com.miberen.sovietmaps.free.R;

/** Says beside the overlay switch what the layer will be: an overlay or a base map. */
public final class OverlayDescriptionToggle implements CompoundButton.OnCheckedChangeListener {
    public final TextView description;

    public OverlayDescriptionToggle(TextView description) {
        this.description = description;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // Called only when the checked state changes, so whoever attaches this listener must set
        // the text for the starting state.
        description.setText(checked ? R.string.wms_overlay_desc_on : R.string.wms_overlay_desc_off);
    }
}
