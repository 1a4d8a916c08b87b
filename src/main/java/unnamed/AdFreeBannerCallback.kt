package unnamed

import android.view.View

/** Told when the ad-free banner is shown and clicked. */
interface AdFreeBannerCallback {
    /**
     * Both methods get the banner's view, so a handler can take its context.
     */
    fun onBannerClicked(view: View)

    fun onBannerAdded(view: View)
}
