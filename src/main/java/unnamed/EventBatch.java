package unnamed;

/** A type the batching role of GeoJsonLoader is built with. */
public interface EventBatch {
}
