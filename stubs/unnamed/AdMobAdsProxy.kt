// Stand-in for the AdMob ads provider (the project's unnamed/AdMobAdsProvider), whose ad SDK is
// not in the build: it never may show ads and loads none.
package unnamed

import android.app.Activity
import android.content.Context
import android.widget.LinearLayout

class AdMobAdsProxy(context: Context, bannerAdUnitId: String, val interstitialAdUnitId: String) : adViewHandler(bannerAdUnitId) {
    override fun isAllowedToShowAds(): Boolean = false

    override fun checkCanShowAdsOrShowConsentConfigDialog(activity: Activity, onComplete: AdsConsentCallback) {}

    override fun loadInterstitialAd(activity: Activity) {}

    override fun loadAndAddBannerToContainer(activity: Activity, container: LinearLayout, callback: AdFreeBannerCallback?) {}

    override fun showInterstitialAd(activity: Activity): Boolean = false
}
