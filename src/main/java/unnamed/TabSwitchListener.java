package unnamed;

import android.widget.ViewSwitcher;

import com.google.android.material.tabs.TabLayout;

/**
 * Shows the manage button on the layers page and the clear button on the other pages of the
 * overlays tab host.
 */
public final class TabSwitchListener implements TabLayout.OnTabSelectedListener {
    private final OverlaysTabHost host;
    private final ViewSwitcher switcher;

    public TabSwitchListener(OverlaysTabHost host, ViewSwitcher switcher) {
        this.host = host;
        this.switcher = switcher;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Position 0, the layers page, shows child 0 (manage). Every other page shows child 1
        // (clear).
        switcher.setDisplayedChild(tab.getPosition() == 0 ? 0 : 1);
        // Runs on every selection, so the clear button follows the page shown.
        host.updateClearButton();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
