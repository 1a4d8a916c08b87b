package unnamed;

/** The AdMob provider's interstitial load callback: a loaded ad is kept until it is shown. */
public final class InterstitialLoadCallback {
    private final AdMobAdsProvider provider;

    public InterstitialLoadCallback(AdMobAdsProvider provider) {
        this.provider = provider;
    }

    public void onAdLoaded(LoadedInterstitial ad) {
        // Kept on the provider until it is shown; the flag marks an ad as ready.
        provider.interstitialAd = ad;
        provider.interstitialLoaded = true;
    }

    public void onAdFailedToLoad(AdError error) {
        // A failed load drops any ad kept earlier.
        provider.interstitialAd = null;
    }
}
