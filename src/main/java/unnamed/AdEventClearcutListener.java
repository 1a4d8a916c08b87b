/*
 * Turns ad lifecycle callbacks into numeric event codes on one shared AdEventLogger. Construction
 * logs code 2, and also 1101 when a request config is given. The three request-stage callbacks
 * first merge the request details into the logger's event builder, then log a stage code. The
 * merge holds the logger's own lock and runs only while the logger is enabled; logEvent runs after
 * the lock is released. Clicks are tracked per listener so that a first click and later clicks log
 * different codes.
 */
package unnamed;

public final class AdEventClearcutListener implements AdRequestEventListener, AdFailureListener, AdLifecycleListener, AdImpressionListener, AdClickListener, AdCacheListener {
    public final AdEventLogger logger;
    /**
     * Set by the first onAdClicked call and read only under this listener's lock, since
     * onAdClicked is synchronized.
     */
    public boolean clicked = false;

    public AdEventClearcutListener(AdEventLogger adEventLogger, AdRequestConfig config) {
        adEventLogger.logEvent(2);
        this.logger = adEventLogger;
        if (config != null) {
            adEventLogger.logEvent(1101);
        }
    }

    @Override
    public final void onAdRequested(AdRequestDetails details) {
        AdEventLogger adEventLogger = this.logger;
        synchronized (adEventLogger) {
            if (adEventLogger.enabled) {
                try {
                    adEventLogger.eventBuilder.mergeRequest(details);
                } catch (NullPointerException e) {
                    // A NullPointerException from the merge is reported instead of thrown, so the
                    // stage code below is still logged.
                    AdServices.instance.errorReporter.reportException("AdMobClearcutLogger.modify", e);
                }
            }
        }
        this.logger.logEvent(1102);
    }

    @Override
    public final void onAdResponseReceived(AdRequestDetails details) {
        AdEventLogger adEventLogger = this.logger;
        synchronized (adEventLogger) {
            if (adEventLogger.enabled) {
                try {
                    adEventLogger.eventBuilder.mergeRequest(details);
                } catch (NullPointerException e) {
                    AdServices.instance.errorReporter.reportException("AdMobClearcutLogger.modify", e);
                }
            }
        }
        this.logger.logEvent(1104);
    }

    @Override
    public final void onServerResponse(ServerResponse serverResponse) {
        this.logger.modify(new EventModifier(serverResponse, (byte) 14));
    }

    @Override
    public final void onAdImpression() {
        this.logger.logEvent(3);
    }

    @Override
    public final void onPrefetchResult(boolean z) {
        // true logs 1105 and false logs 1106.
        this.logger.logEvent(true != z ? 1106 : 1105);
    }

    @Override
    public final void onCacheEvicted() {
        this.logger.logEvent(1109);
    }

    @Override
    public final void onCacheResult(boolean z) {
        // true logs 1107 and false logs 1108.
        this.logger.logEvent(true != z ? 1108 : 1107);
    }

    @Override
    public final synchronized void onAdClicked() {
        // Only the first click on this listener logs 7; every later click logs 8.
        if (!this.clicked) {
            this.logger.logEvent(7);
            this.clicked = true;
        } else {
            this.logger.logEvent(8);
        }
    }

    @Override
    public final void onAdFailedToLoad(AdLoadError adLoadError) {
        // Codes 1, 2 and 3 log 101, 102 and 5; codes 4 to 7 log 103 to 106; any other code,
        // including 0 or a negative one, logs 4.
        int i = adLoadError.code;
        if (i == 1) {
            this.logger.logEvent(101);
        } else if (i == 2) {
            this.logger.logEvent(102);
        } else if (i != 3) {
            switch (i) {
                case 4:
                    this.logger.logEvent(103);
                    return;
                case 5:
                    this.logger.logEvent(104);
                    return;
                case 6:
                    this.logger.logEvent(105);
                    return;
                case 7:
                    this.logger.logEvent(106);
                    return;
                default:
                    this.logger.logEvent(4);
                    return;
            }
        } else {
            this.logger.logEvent(5);
        }
    }

    @Override
    public final void onAdRequestSent(AdRequestDetails details) {
        AdEventLogger adEventLogger = this.logger;
        synchronized (adEventLogger) {
            if (adEventLogger.enabled) {
                try {
                    adEventLogger.eventBuilder.mergeRequest(details);
                } catch (NullPointerException e) {
                    AdServices.instance.errorReporter.reportException("AdMobClearcutLogger.modify", e);
                }
            }
        }
        this.logger.logEvent(1103);
    }

    @Override
    public final void onAdMetadata(AdMetadata adMetadata) {
    }

    @Override
    public final synchronized void onAdLoaded() {
        this.logger.logEvent(6);
    }
}
