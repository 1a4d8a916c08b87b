package unnamed;

import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * The drawer title's touch listener (kind 2): the title keeps no touch, so it goes on to the
 * drawer below.
 */
public final class DrawerTouchListener implements View.OnTouchListener {
    public final Fragment fragment;
    public final byte kind;

    public DrawerTouchListener(Fragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // False leaves the event unconsumed, so the views behind the title receive it.
        return false;
    }
}
