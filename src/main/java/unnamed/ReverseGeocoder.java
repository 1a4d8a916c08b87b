package unnamed;

/** Names the place at a position. */
public interface ReverseGeocoder {
    String reverseGeocode(double lat, double lng);

    /**
     * Names the place at lat/lon with the app's reverse geocoder (its address is the source setting
     * "reverse_geocode", see GeocodeUrlBuilder) off the main thread; the "display_name" goes to
     * onResult, a failure or no service (no name) to onError, both on the main thread.
     */
    static void lookup(double lat, double lon, GeocodeResultHandler onResult, GeocodeErrorHandler onError) {
        // getActivity() must return a Context, or the cast fails.
        android.content.Context ctx = (android.content.Context) onResult.getActivity();
        String url = new GeocodeUrlBuilder(ctx, (byte) 15).reverseUrl(lat, lon);
        // Posts the outcome back to the main thread from the worker.
        android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
        // Each lookup starts a thread of its own, and nothing here stops it.
        new Thread(() -> {
            String name;
            try {
                // Any failure ends in onError: the download, bad JSON, or a missing
                // "display_name".
                name = new org.json.JSONObject(DownloadDialogs.load(ctx, url)).getString("display_name");
            } catch (Exception e) {
                name = null;
            }
            // An effectively final copy that the posted lambda can capture.
            String found = name;
            main.post(() -> {
                if (found != null) {
                    onResult.invoke(found);
                } else {
                    onError.invoke(null);
                }
            });
        }).start();
    }
}
