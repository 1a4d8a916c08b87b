// Stand-in for the Google ads SDK's ad error (the SDK is not in this build).
package unnamed;

import android.os.Bundle;

public final class AdError {
    public final int code;
    public final String message;
    public final String domain;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public Bundle asBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("code", code);
        bundle.putString("message", message);
        bundle.putString("domain", domain);
        return bundle;
    }
}
