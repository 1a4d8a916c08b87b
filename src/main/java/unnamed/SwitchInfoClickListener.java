package unnamed;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.miberen.sovietmaps.free.R;

/** The info button beside a details switch tells what the switch does (kind 0 pinned, 1 autostop). */
public final class SwitchInfoClickListener implements View.OnClickListener {
    public final SwitchCompat switchView;
    public final byte kind;

    public SwitchInfoClickListener(SwitchCompat switchView, byte kind) {
        this.switchView = switchView;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // Any kind other than 0 shows the autostop text.
        Toast.makeText(v.getContext(), kind == 0 ? R.string.info_wp_pinned : R.string.info_wp_autostop, Toast.LENGTH_LONG).show();
    }
}
