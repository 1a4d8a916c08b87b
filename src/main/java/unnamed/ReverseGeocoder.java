package unnamed;

/** Names the place at a position. */
public interface ReverseGeocoder {
    String reverseGeocode(double lat, double lng);

    /**
     * Names the place at lat/lon with the app's geocoder (Nominatim) off the main thread; the name
     * goes to onResult, a failure (no name) to onError, both on the main thread.
     */
    static void lookup(double lat, double lon, GeocodeResultHandler onResult, GeocodeErrorHandler onError) {
        ReverseGeocoder geocoder = new DynamicHolder((android.content.Context) onResult.getActivity(), (byte) 0);
        android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
        new Thread(() -> {
            String name = geocoder.reverseGeocode(lat, lon);
            main.post(() -> {
                if (name != null) {
                    onResult.invoke(name);
                } else {
                    onError.invoke(null);
                }
            });
        }).start();
    }
}
