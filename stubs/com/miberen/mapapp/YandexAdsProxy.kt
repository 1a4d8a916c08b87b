// Stand-in for the Yandex ads provider (the project's com/miberen/mapapp/YandexAdsProxy.java),
// whose ad SDK is not in the build: it never may show ads and loads none. Drop it when that
// file comes into the build with its SDK.
package com.miberen.mapapp

import android.app.Activity
import android.content.Context
import android.widget.LinearLayout
import unnamed.AdFreeBannerCallback
import unnamed.AdsConsentCallback
import unnamed.adViewHandler

class YandexAdsProxy(context: Context, yandexBannerId: String, val yandexInterstitialId: String) : adViewHandler(yandexBannerId) {
    override fun isAllowedToShowAds(): Boolean = false

    override fun checkCanShowAdsOrShowConsentConfigDialog(activity: Activity, onComplete: AdsConsentCallback) {}

    override fun loadInterstitialAd(activity: Activity) {}

    override fun loadAndAddBannerToContainer(activity: Activity, container: LinearLayout, callback: AdFreeBannerCallback?) {}

    override fun showInterstitialAd(activity: Activity): Boolean = false
}
