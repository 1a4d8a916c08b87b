// Stand-in for the UMP SDK's consent form (the SDK is not in this build). The stand-in loader never
// makes one; shown, it is dismissed at once.
package unnamed;

import android.app.Activity;

public class PrivacyForm {
    public void show(Activity activity, PrivacyFormDismissListener listener) {
        listener.onConsentFormDismissed(null);
    }
}
