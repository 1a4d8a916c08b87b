/*
 * Fixed two-page pager: position 0 builds a new CacheFragment and every other position an
 * AddTiledLayerFragment, and each fragment is registered under its position before it is returned.
 */
package unnamed;

public final class TwoPageAdapter extends PagerBase {
    @Override
    public final androidx.fragment.app.Fragment createFragment(int position) {
        PageFragment fragment;
        if (position == 0) {
            fragment = new CacheFragment();
        } else {
            fragment = new AddTiledLayerFragment();
        } registerFragment(position, fragment);
        return fragment;
    }

    @Override
    public final int getItemCount() {
        return 2;
    }

    public TwoPageAdapter(PagerFragment parent) {
        super(parent);
    }
}
