package unnamed;

/** A provider handed to a ProviderSink once it is ready. */
public interface ProviderHandle {
}
