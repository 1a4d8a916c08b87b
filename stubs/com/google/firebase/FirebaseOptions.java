// Stand-in for Firebase's app options (Firebase is not in this build).
package com.google.firebase;

public final class FirebaseOptions {
    public final String applicationId;
    public final String gcmSenderId;

    public FirebaseOptions(String applicationId, String gcmSenderId) {
        this.applicationId = applicationId;
        this.gcmSenderId = gcmSenderId;
    }
}
