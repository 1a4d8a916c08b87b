package unnamed;

import android.os.Bundle;

/** Takes rich content (an image from the keyboard) committed into a text field. */
public interface TextStyleHandler {
    /**
     * The result tells the input method whether the content was accepted.
     */
    boolean commitContent(ValueHolder2 holder, int flags, Bundle opts);
}
