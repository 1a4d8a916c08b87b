package unnamed;

import android.view.InputEvent;

import java.util.ArrayList;
import java.util.List;

/** A pointer event: its pointer changes and the platform input event it came from. */
public class MotionEvent2 {
    /**
     * Raw list holding PointerEventChange items.
     */
    public final List changes = new ArrayList<PointerEventChange>();
    public InputEvent platformEvent;

    public InputEvent inputEvent() {
        return platformEvent;
    }
}
