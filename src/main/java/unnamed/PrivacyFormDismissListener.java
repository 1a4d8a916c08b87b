package unnamed;

import kotlin.jvm.functions.Function1;

/** Tells the caller of the privacy options form whether it was shown, with the reason where not. */
public final class PrivacyFormDismissListener {
    private final Function1<StatusMessage, ?> callback;

    public PrivacyFormDismissListener(Function1<StatusMessage, ?> callback) {
        this.callback = callback;
    }

    public void onConsentFormDismissed(String error) {
        // A null error means the form was shown; any other value is passed on as the reason.
        callback.invoke(new StatusMessage(error == null, error));
    }
}
