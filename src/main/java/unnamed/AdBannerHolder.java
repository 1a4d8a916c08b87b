package unnamed;

import android.content.Context;
import android.view.View;

/** The ad-free banner: a click on it opens the paid edition's store page. */
public final class AdBannerHolder implements AdFreeBannerCallback {
    /** The context the store page is opened from. */
    public Context link;

    @Override
    public void onBannerAdded(View view) {
        // Only stored; a click uses the clicked view's own context instead.
        link = view.getContext();
    }

    @Override
    public void onBannerClicked(View view) {
        AppUtils.openStorePage(view.getContext());
    }
}
