package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Pads a view by the system bars: kind 1 at its top (a title under the status bar), others at its
 * bottom.
 */
public final class InsetsPaddingListener implements OnApplyWindowInsetsListener {
    public final byte kind;

    public InsetsPaddingListener(byte kind) {
        this.kind = kind;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        // System bars only, so a keyboard inset doesn't change the padding here.
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        if (kind == 1) {
            // Replaces the top padding rather than adding to it, so applying insets again doesn't
            // grow it.
            v.setPadding(v.getPaddingLeft(), bars.top, v.getPaddingRight(), v.getPaddingBottom());
        } else {
            v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), bars.bottom);
        }
        // The insets are returned unconsumed, so children still see them.
        return insets;
    }
}
