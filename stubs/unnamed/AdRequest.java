// Stand-in for the Google ads SDK's ad request parcel (the SDK is not in this build); it keeps the
// request time only.
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;

public final class AdRequest {
    public final long timestamp;

    public AdRequest(int version, long birthday, Bundle extras, int gender, ArrayList keywords, boolean testDevice,
            int childDirected, boolean manualImpressions, Object publisherProvidedId, Object searchParams,
            Object location, Object contentUrl, Bundle networkExtras, Bundle customTargeting, ArrayList categories,
            Object requestAgent, Object requestPackage, boolean designedForFamilies, Object adInfo, int underAge,
            Object maxRating, ArrayList neighboringUrls, int timeout, Object adString, int format, long timestamp) {
        this.timestamp = timestamp;
    }
}
