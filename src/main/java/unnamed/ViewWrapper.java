package unnamed;

import android.view.View;

/**
 * Adds nothing to its base class beyond the constructor.
 */
public final class ViewWrapper extends WrapperBase {

    public ViewWrapper(WrapperTarget location) {
        super(location);
    }

    /** The view this wrapper stands for, and the role it is made for. */
    public View view;
    public byte kind;

    public ViewWrapper(View view, byte kind) {
        super(null);
        this.view = view;
        this.kind = kind;
    }
}
