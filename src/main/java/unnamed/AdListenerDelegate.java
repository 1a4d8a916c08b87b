/*
 * Fans ad callbacks out to up to five separately assigned listeners, each call going only to the
 * listener that owns that kind of event. Load, failure, open, close, leave-application and
 * impression events go to rewardedListener, clicks to adListener, video end to paidEventListener,
 * the d(name, info) event to appEventListener and bundle writes to adMetadataListener. Every
 * method is synchronized on the delegate, copies its field into a local and drops the event when
 * that field is null, so listeners can be assigned in any order or left unset.
 */
package unnamed;

import android.os.Bundle;

public class AdListenerDelegate implements vn6, BundleWriter, RewardedListener, sc7, PaidEventListener {

    /**
     * These are plain public references: callers swap a listener by assigning the field directly,
     * and a null field means events of that kind are ignored.
     */
    public vn6 adListener;
    public BundleWriter adMetadataListener;
    public RewardedListener rewardedListener;
    public sc7 appEventListener;
    public PaidEventListener paidEventListener;

    @Override
    public final synchronized void onAdFailedToLoad(int errorCode) {
        RewardedListener listener = this.rewardedListener;
        if (listener != null) {
            listener.onAdFailedToLoad(errorCode);
        }
    }

    @Override
    public final synchronized void onAdLoaded() {
        RewardedListener listener = this.rewardedListener;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    @Override
    public final synchronized void onAdOpened() {
        RewardedListener listener = this.rewardedListener;
        if (listener != null) {
            listener.onAdOpened();
        }
    }

    @Override
    public final synchronized void onAdClosed() {
        RewardedListener listener = this.rewardedListener;
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    @Override
    public final synchronized void onAdLeftApplication() {
        RewardedListener listener = this.rewardedListener;
        if (listener != null) {
            listener.onAdLeftApplication();
        }
    }

    @Override
    public final synchronized void onAdClicked() {
        vn6 listener = this.adListener;
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public final synchronized void onVideoEnd() {
        PaidEventListener listener = this.paidEventListener;
        if (listener != null) {
            listener.onVideoEnd();
        }
    }

    @Override
    public final synchronized void d(String name, String info) {
        sc7 listener = this.appEventListener;
        if (listener != null) {
            listener.d(name, info);
        }
    }

    @Override
    public final synchronized void onAdImpression() {
        RewardedListener listener = this.rewardedListener;
        if (listener != null) {
            listener.onAdImpression();
        }
    }

    @Override
    public final synchronized void writeToBundle(Bundle bundle, String key) {
        BundleWriter listener = this.adMetadataListener;
        if (listener != null) {
            listener.writeToBundle(bundle, key);
        }
    }
}
