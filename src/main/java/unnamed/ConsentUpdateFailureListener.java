package unnamed;

import com.miberen.mapapp.SovietMilitaryMapsActivity;

import java.util.function.Consumer;

import kotlin.jvm.functions.Function1;

/**
 * The AdMob provider's answer to a failed consent update: ads stay as allowed before, and the map's
 * callback gets the error.
 */
public final class ConsentUpdateFailureListener implements Consumer<String> {
    private final AdMobAdsProvider provider;
    private final Function1<StatusMessage, ?> callback;

    public ConsentUpdateFailureListener(AdMobAdsProvider provider, SovietMilitaryMapsActivity activity,
            Function1<StatusMessage, ?> callback) {
        this.provider = provider;
        this.callback = callback;
    }

    @Override
    public void accept(String error) {
        // A failed update leaves canShowAds as it was; the error text goes along so the callback
        // can report it.
        callback.invoke(new StatusMessage(provider.canShowAds, error));
    }
}
