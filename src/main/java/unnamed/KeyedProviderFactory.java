package unnamed;

/**
 * Gives the provider for a key.
 */
public interface KeyedProviderFactory {

    /**
     * Called with the key whose provider is wanted; whether providers are shared is up to the
     * implementation.
     */
    ProvidedValue getProvider(ProviderKey key);
}
