package unnamed;

import androidx.viewpager.widget.ViewPager;

/** The pager's page listener, as the tutorial's PagerListener names it. */
public interface PageChangeListener extends ViewPager.OnPageChangeListener {
}
