// Stand-in for the AdMob SDK's banner view (the SDK is not in this build). It is an empty view:
// there is no ad server, so every load fails and its listener is told so.
package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

public class BannerView extends FrameLayout {
    private String adUnitId;
    private BannerSize adSize;
    private BannerLoadListener listener;

    public BannerView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(BannerSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(BannerLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdLoadRequest request) {
        if (listener != null) {
            // The listener hears of the failure before loadAd returns; AdMob reports later.
            listener.onAdFailedToLoad(new AdError(3, "no ad server", "com.google.android.gms.ads"));
        }
    }

    public void destroy() {
        listener = null;
    }
}
