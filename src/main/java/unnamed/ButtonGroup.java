package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * A row of buttons of which one is chosen (the route panel's route types and alternatives, kind
 * 24): a click selects the clicked child and unselects the others.
 */
public final class ButtonGroup implements View.OnClickListener {
    public final ViewGroup group;
    public final byte kind;

    public ButtonGroup(ViewGroup group, byte kind) {
        this.group = group;
        this.kind = kind;
        // Only the children present now get the listener, so children added later take no part in
        // the choice.
        for (int i = 0; i < group.getChildCount(); i++) {
            group.getChildAt(i).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Exactly the clicked child ends up selected; clicking it again keeps it selected.
            child.setSelected(child == v);
        }
    }
}
