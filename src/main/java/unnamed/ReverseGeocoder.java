package unnamed;

/** Names the place at a position. */
public interface ReverseGeocoder {
    String reverseGeocode(double lat, double lng);
}
