package unnamed;

/** An address list the GeoJsonLoader role built from two of them reads. */
public interface Holder {
}
