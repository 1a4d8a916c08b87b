/*
 * Base class for ad providers: subclasses supply consent checks, interstitials and banner loading,
 * while this class caches a last-known device location and manages one banner view. The banner
 * stored in adView comes from showAdFreeBanner, and hideBanner, unhideBanner and destroyAdView act
 * only on it, sliding it out or in with animations.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout

import com.miberen.sovietmaps.free.R

abstract class adViewHandler(val bannerAdUnitId: String) {

    /**
     * Cached result of getLastKnownLocation; it is set only when a lookup finds a fix, so a null
     * result is retried on the next call.
     */
    private var location: Location? = null
    private var adView: View? = null
    private val isAllowedToShowAds = true

    abstract fun isAllowedToShowAds(): Boolean

    abstract fun checkCanShowAdsOrShowConsentConfigDialog(activity: Activity, onComplete: AdsConsentCallback)

    open fun showAdsPrivacyOptionForm(activity: Activity, prepareAds: AdsConsentCallback) {}

    open fun getProviderName(context: Context): String {
        return context.getString(R.string.provider_name)
    }

    fun onResume() {

    }

    fun onPause() {

    }

    abstract fun loadInterstitialAd(activity: Activity)

    abstract fun loadAndAddBannerToContainer(activity: Activity, container: LinearLayout, callback: AdFreeBannerCallback? = null)

    /**
     * Picks the freshest fix among enabled providers. For example, at time 10,000 ms, fixes
     * stamped 4,000 and 9,000 give ages 6,000 and 1,000, so the second wins.
     */
    fun getLastKnownLocation(context: Context): Location? {
        if (location == null)
            try {
                val lm = context.applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                val providers = lm.getProviders(true)
                val time = System.currentTimeMillis()
                var newest: Location? = null
                var minAge = Long.MAX_VALUE
                for (provider in providers) {
                    // Providers with no stored fix are skipped rather than ending the search.
                    val l = lm.getLastKnownLocation(provider) ?: continue
                    val diff = time - l.time
                    if (diff < minAge) {
                        minAge = diff
                        newest = l
                    }
                }
                location = newest
            } catch (e: Exception) {
                // location stays null
            }
        return location
    }

    /**
     * Swaps the given container for the inflated upsell banner in the same parent; a null
     * container does nothing.
     */
    fun showAdFreeBanner(activity: Activity, container: View?, callback: AdFreeBannerCallback?) {
        if (container != null) {
            // The cast throws if the container has no parent or the parent is not a ViewGroup.
            val v = container.parent as ViewGroup
            v.removeView(container)
            // Inflated without attaching, so the single addView below inserts it; it goes at the
            // end of the parent, not at the container's old position.
            val bannerView = activity.layoutInflater.inflate(R.layout.banner_gopro, v, false)
            v.addView(bannerView)
            // make sure ad view is as wide as it can get!
            v.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            bannerView.setOnClickListener {
                callback?.onBannerClicked(it)
            }
            // Remembered so that hide, unhide and destroy act on this view.
            adView = bannerView
            callback?.onBannerAdded(bannerView)
        }
    }

    open val collectsSensitiveData: Boolean
        get() = true

    open fun hideBanner(activity: Activity) {
        val adView = adView
        // isShown also requires every ancestor to be visible, so a banner inside a hidden parent
        // is left alone.
        if (adView != null && adView.isShown) {
            fadeOutBannerToGone(activity, adView)
        }
    }

    open fun unhideBanner(activity: Activity) {
        val adView = adView
        // Only a GONE banner is restored; an INVISIBLE one stays as it is.
        if (adView != null && adView.visibility == View.GONE) {
            fadeInBannerToVisible(activity, adView)
        }
    }

    fun fadeInBannerToVisible(context: Context, view: View) {
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_in))
        view.visibility = View.VISIBLE
    }

    fun fadeOutBannerToGone(context: Context, view: View) {
        // The view stays visible while sliding out and becomes GONE only when the animation ends.
        val animation = AnimationUtils.loadAnimation(context, R.anim.push_bottom_out)
        // hide the view once the slide-out animation has finished
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                view.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
        view.startAnimation(animation)
    }

    abstract fun showInterstitialAd(activity: Activity): Boolean

    open fun destroyAdView(activity: Activity) {
        adView?.let {
            it.visibility = View.GONE
            // Cast to a nullable type, so a detached banner is just hidden and not removed.
            val parent = it.parent as ViewGroup?
            if (parent != null) {
                parent.removeView(it)
                parent.requestLayout()
            }
        }
        // Cleared in every case, even when no banner existed.
        adView = null
    }
}
