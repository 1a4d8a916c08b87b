package unnamed;

import com.miberen.mapapp.SovietMilitaryMapsActivity;

import kotlin.jvm.functions.Function1;

/**
 * The AdMob provider's answer to an updated consent status: ads are allowed as the consent store
 * now says, and the map's callback is told so.
 */
public final class ConsentUpdateSuccessListener implements Runnable {
    private final AdMobAdsProvider provider;
    private final Function1<StatusMessage, ?> callback;
    private final ConsentInfoStore store;

    public ConsentUpdateSuccessListener(SovietMilitaryMapsActivity activity, AdMobAdsProvider provider,
            Function1<StatusMessage, ?> callback, ConsentInfoStore store) {
        this.provider = provider;
        this.callback = callback;
        this.store = store;
    }

    @Override
    public void run() {
        // The flag is stored before the callback runs, so the callback and later checks see the
        // same answer.
        provider.canShowAds = store.canRequestAds();
        // A null error marks the update as successful.
        callback.invoke(new StatusMessage(provider.canShowAds, null));
    }
}
