// Stand-in for the UMP SDK's consent information (the SDK is not in this build). The consent
// status and the privacy-options requirement are kept in the app's preferences; ads may be
// requested once consent is not required or obtained.
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicReference;

public final class ConsentInfoStore {
    /** Consent status values as stored: 0 unknown, 1 not required, 2 required, 3 obtained. */
    public static final String KEY_STATUS = "consent_status";
    public static final String KEY_PRIVACY_OPTIONS = "privacy_options_requirement_status";

    public final UmpComponents components;
    public final Object stateLock = new Object();
    public final Object retryLock = new Object();
    public boolean requestStarted;
    public boolean retryRequestIsInProgress;
    public RequestSettings requestParameters;
    public final RequestTimes requestTimes = new RequestTimes();
    public final FormStore formStore = new FormStore();
    public final Storage storage;

    public ConsentInfoStore(UmpComponents components, Context context) {
        this.components = components;
        this.storage = new Storage(context.getSharedPreferences("ump_consent", Context.MODE_PRIVATE));
    }

    public boolean canRequestAds() {
        int status = storage.preferences.getInt(KEY_STATUS, 0);
        return status == 1 || status == 3;
    }

    public boolean consentInfoUpdateHasBeenCalled() {
        synchronized (stateLock) {
            return requestStarted;
        }
    }

    public static final class RequestTimes {
        public final AtomicReference<Queue<Long>> timestamps = new AtomicReference<>(new ConcurrentLinkedQueue<>());
    }

    /** The consent form shown at the moment, if any. */
    public static final class FormStore {
        public final AtomicReference<Object> current = new AtomicReference<>();
    }

    public static final class Storage {
        public final SharedPreferences preferences;

        Storage(SharedPreferences preferences) {
            this.preferences = preferences;
        }
    }
}
