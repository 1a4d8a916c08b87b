/*
 * Delegates to ContentCaptureSession.newAutofillId to build a virtual child's id under a parent
 * id; callers must run it only on API 29 or higher.
 */
package unnamed;

import android.view.autofill.AutofillId;
import android.view.contentcapture.ContentCaptureSession;

/** Autofill calls of API 29 and above. */
public final class AutofillCompat {
    private AutofillCompat() {
    }

    public static AutofillId newAutofillId(ContentCaptureSession session, AutofillId parentId, long virtualId) {
        return session.newAutofillId(parentId, virtualId);
    }
}
