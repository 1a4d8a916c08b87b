package unnamed;

import android.view.Window;

import androidx.appcompat.widget.Toolbar;

/** A toolbar standing in for the action bar, and the window callback its menu reports to. */
public final class ToolbarMenuHost {
    public final Toolbar toolbar;
    public final Window.Callback windowCallback;

    /**
     * Both references are stored as passed, without a null check.
     */
    public ToolbarMenuHost(Toolbar toolbar, Window.Callback windowCallback) {
        this.toolbar = toolbar;
        this.windowCallback = windowCallback;
    }
}
