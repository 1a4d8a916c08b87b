package unnamed;

import com.google.android.material.internal.CheckableImageButton;

/**
 * Holds a text field's checkable icon button.
 */
public final class IconToggleHolder {
    /**
     * null until a button is assigned.
     */
    public CheckableImageButton iconButton;
}
