package unnamed;

/** Names the place at a position (the reverse geocoder role). */
public interface Resolver extends ReverseGeocoder {
}
