package unnamed;

import android.graphics.Rect;
import android.view.ViewGroup;

import androidx.appcompat.widget.ActionBarContextView;

/** An AppCompat window's action mode bar and the decor it sits in, as its insets listener needs them. */
public final class AppCompatHost {
    public ActionBarContextView actionModeView;
    public ViewGroup subDecor;
    public boolean overlayActionMode;
    public Rect tempRect;
    public Rect tempInsetsRect;
}
