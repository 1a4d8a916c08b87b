// Stand-in for the Google ads SDK's builder of a request parcel from request options (the SDK is
// not in this build).
package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

public final class AdRequestFactory {
    private AdRequestFactory() {
    }

    public static AdRequest create(Context context, RequestOptions options) {
        // Only the options' timestamp is carried over; every other field gets a fixed value.
        return new AdRequest(8, -1L, new Bundle(), -1, new ArrayList(), false, -1, false, null, null, null, null,
                new Bundle(), new Bundle(), new ArrayList(), null, null, false, null, -1, null, new ArrayList(), 60000,
                null, 0, options.timestamp);
    }
}
