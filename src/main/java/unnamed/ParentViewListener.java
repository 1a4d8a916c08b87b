package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Window-insets listener set on a view's parent; kind 7 keeps the sheet's button row clear of the
 * navigation bar by padding its bottom by the system bars' inset.
 */
public final class ParentViewListener implements OnApplyWindowInsetsListener {
    public final byte kind;

    public ParentViewListener(byte kind) {
        this.kind = kind;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        // Only the bottom padding changes, and left, top and right keep their values. The insets
        // go back unconsumed, so children still see them.
        v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), bars.bottom);
        return insets;
    }
}
