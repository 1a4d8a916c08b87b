/*
 * Forwards adapter change and invalidation notifications to a ViewPager, so that both events make
 * the pager refresh its pages from current data.
 */
package unnamed;

import android.database.DataSetObserver;

import androidx.viewpager.widget.ViewPager;

public final class PagerDataObserver extends DataSetObserver {
    public final ViewPager pager;

    public PagerDataObserver(ViewPager viewPager) {
        pager = viewPager;
    }

    @Override
    public final void onChanged() {
        pager.dataSetChanged();
    }

    @Override
    public final void onInvalidated() {
        pager.dataSetChanged();
    }
}
