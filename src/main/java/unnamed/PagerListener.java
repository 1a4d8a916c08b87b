/*
 * Keeps a ViewFlipper in step with a pager. Only page selection matters here, since both scroll
 * callbacks do nothing.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ViewFlipper;

public final class PagerListener implements PageChangeListener {
    public final PagerState pageState;
    public final Button button;
    public final ViewFlipper viewFlipper;

    @Override
    public void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    public PagerListener(ViewFlipper viewFlipper, Button button, PagerState pageState) {
        this.viewFlipper = viewFlipper;
        this.button = button;
        this.pageState = pageState;
    }

    /**
     * Shows the flipper child with the same index as the selected page. The button is visible on
     * pages 0 and 1 and hidden from page 2 on. Reaching page 2 sets reachedLastPage, which this
     * class never clears.
     */
    @Override
    public void onPageSelected(int i) {
        this.viewFlipper.setDisplayedChild(i);
        this.button.setVisibility(i > 1 ? View.INVISIBLE : View.VISIBLE);
        if (i == 2) {
            this.pageState.reachedLastPage = true;
        }
    }
}
