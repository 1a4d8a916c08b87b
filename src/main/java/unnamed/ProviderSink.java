package unnamed;

/** Takes a provider. */
public interface ProviderSink {
    void deliver(ProviderHandle provider);
}
