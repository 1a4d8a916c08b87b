// Stand-in for the UMP SDK's task that tells a form's dismiss listener why no form was shown (the
// SDK is not in this build): 0 no consent information, 1 no form yet, 2 not required, 3 none loaded.
package unnamed;

public final class DismissCallbackTask implements Runnable {
    private static final String[] REASONS = {"No consent information.", "No privacy options form available yet.",
            "Privacy options form is not required.", "No privacy options form loaded."};

    private final PrivacyFormDismissListener listener;
    private final byte code;

    public DismissCallbackTask(PrivacyFormDismissListener listener, byte code) {
        this.listener = listener;
        this.code = code;
    }

    @Override
    public void run() {
        listener.onConsentFormDismissed(REASONS[code]);
    }
}
