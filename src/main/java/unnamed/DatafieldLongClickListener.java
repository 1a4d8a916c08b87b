package unnamed;

import android.view.View;

import com.miberen.mapapp.OnMapDatafieldContainer;

/** Kind 2: a long press on a data field opens the field's menu in its container. */
public final class DatafieldLongClickListener implements View.OnLongClickListener {
    public final Object target;
    public final byte kind;

    public DatafieldLongClickListener(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public boolean onLongClick(View v) {
        ((OnMapDatafieldContainer) target).showPopupMenu(v);
        return true;
    }
}
