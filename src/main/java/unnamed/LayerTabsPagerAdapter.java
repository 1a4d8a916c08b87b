/*
 * Keeps a map from position to fragment that instantiateItem fills and destroyItem clears, so
 * getItemAt returns only pages that are currently attached.
 */
package unnamed;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.miberen.sovietmaps.free.R;

/**
 * The pages of the overlays tab host, made by its createTabFragment; getItemAt gives the page
 * made for a position, or null if it wasn't made.
 */
public final class LayerTabsPagerAdapter extends FragmentPagerAdapter {
    private final OverlaysTabHost host;
    private final SparseArray<Fragment> pages = new SparseArray<>();

    public LayerTabsPagerAdapter(OverlaysTabHost host, FragmentManager fm) {
        // With this behaviour, only the page on screen reaches the resumed state.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.host = host;
    }

    @Override
    public int getCount() {
        // TwoTabs gives 2 pages; any other mode gives 3.
        return host.tabsMode == TabsMode.TwoTabs ? 2 : 3;
    }

    @Override
    public Fragment getItem(int position) {
        return host.createTabFragment(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may return a fragment the FragmentManager already holds instead of
        // calling getItem, so the page is recorded here rather than in getItem.
        Fragment f = (Fragment) super.instantiateItem(container, position);
        pages.put(position, f);
        return f;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        pages.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles follow page order, so with two pages the options title is never requested.
        int[] titles = {R.string.tab_layers, R.string.tab_overlays, R.string.tab_options};
        return host.getString(titles[position]);
    }

    public Fragment getItemAt(int position) {
        return pages.get(position);
    }
}
