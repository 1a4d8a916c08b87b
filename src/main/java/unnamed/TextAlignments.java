/*
 * Resolves two Layout.Alignment values at class load by matching constant names. LEFT_ALIGNMENT
 * gets the constant named ALIGN_LEFT and RIGHT_ALIGNMENT the one named ALIGN_RIGHT, each falling
 * back to ALIGN_NORMAL when no such name exists.
 */
package unnamed;

import android.text.Layout;

public abstract class TextAlignments {
    public static final Layout.Alignment LEFT_ALIGNMENT;
    public static final Layout.Alignment RIGHT_ALIGNMENT;

    static {
        Layout.Alignment[] values = Layout.Alignment.values();
        Layout.Alignment leftAlignment = Layout.Alignment.ALIGN_NORMAL;
        Layout.Alignment rightAlignment = Layout.Alignment.ALIGN_NORMAL;
        // Matching name() over values(), instead of naming the constants in code, means an enum
        // that lacks them can't make this class fail to load with NoSuchFieldError.
        for (Layout.Alignment alignment : values) {
            if (StringUtils2.equal(alignment.name(), "ALIGN_LEFT")) {
                leftAlignment = alignment;
            } else if (StringUtils2.equal(alignment.name(), "ALIGN_RIGHT")) {
                rightAlignment = alignment;
            }
        }
        LEFT_ALIGNMENT = leftAlignment;
        RIGHT_ALIGNMENT = rightAlignment;
    }
}
