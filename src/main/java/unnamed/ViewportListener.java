/*
 * Callback that receives a new viewport as lat and lng longs and a float zoom.
 */
package unnamed;

public interface ViewportListener {
    void onViewportChanged(long lat, long lng, float zoom);
}
