package unnamed;

import androidx.fragment.app.Fragment;

/**
 * The action of the drawer's header row (kind 7): the drawer closes and nothing else is started.
 */
public final class DrawerAction implements Runnable {
    public final Fragment fragment;
    public final byte kind;

    public DrawerAction(Fragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    /**
     * Runs nothing, so picking the header row only lets the drawer close.
     */
    @Override
    public void run() {
    }
}
