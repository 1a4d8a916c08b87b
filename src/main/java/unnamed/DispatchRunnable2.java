/*
 * A single Runnable class that runs one of many unrelated actions, picked by a selector byte. Each
 * action casts the stored target to the type it needs. When zoomLevel is set, it takes priority
 * over the selector, and the map activity's zoom controls are updated instead. Selector 9 tears
 * down a banner ad holder at most once.
 */
package unnamed;

import com.yandex.mobile.ads.banner.BannerAdView;

public final class DispatchRunnable2 implements Runnable {

    public final Object target;
    public final byte mode;

    public DispatchRunnable2(Object obj, byte selector) {
        mode = selector;
        target = obj;
    }

    @Override
    public final void run() {
        // zoomLevel is checked first, so an instance built with a zoom level never reaches the
        // switch. The target must then be an AbstractMapActivity, or the cast throws.
        if (zoomLevel != null) {
            ((AbstractMapActivity) target).updateZoomControls(zoomLevel);
            return;
        }
        byte selector = mode;
        Object obj = target;
        // Each case casts target to its own type, so a target that does not match the selector
        // throws ClassCastException. Selectors above 10 go to the default case.
        switch (selector) {
            case 0:
                yads.q95.a((yads.q95) obj);
                return;
            case 1:
                yads.qe.a((AdEventTarget) obj);
                return;
            case 2:
                io.appmetrica.analytics.impl.t2.a((io.appmetrica.analytics.impl.t2) obj);
                return;
            case 3:
                ((yads.hk5) obj).requestLayout();
                return;
            case 4:
                yads.wa5.a((yads.wa5) obj);
                return;
            case 5:
                yads.xg5.a((yads.xg5) obj);
                return;
            case 6:
                yads.xo0.a((yads.xo0) obj);
                return;
            case 7:
                io.appmetrica.analytics.impl.y1.a((Object[]) obj);
                return;
            case 8:
                ((io.appmetrica.analytics.impl.y1) obj).e();
                return;
            case 9:
                BannerAdHolder holder = (BannerAdHolder) obj;
                // The destroyed flag lets teardown run only once, even if this runnable is posted
                // repeatedly.
                if (!holder.destroyed) {
                    holder.destroyed = true;
                    PositionTracker tracker = holder.tracker;
                    if (tracker != null) {
                        // The tracker is marked stopped and its callback is cleared before the
                        // holder drops its reference to it.
                        tracker.stopped = true;
                        tracker.callback = null;
                    }

                    holder.tracker = null;
                    BannerAdView bannerAdView = holder.bannerAdView;
                    // The event listener is detached before the ad view is destroyed.
                    bannerAdView.setBannerAdEventListener(null);
                    bannerAdView.destroy();
                }

                return;
            case 10:
                yads.yp1.a((yads.yp1) obj);
                return;
            default:
                ((yads.zd4) obj).b();
                return;
        }
    }

    /** The zoom role (AbstractMapActivity.zoomLevelChanged): the map's zoom controls follow the new level. */
    public Integer zoomLevel;

    /**
     * Setting zoomLevel after delegating makes run() take the zoom branch whatever the selector
     * is.
     */
    public DispatchRunnable2(Object obj, int zoomLevel, byte selector) {
        this(obj, selector);
        this.zoomLevel = zoomLevel;
    }
}
