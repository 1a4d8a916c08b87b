package unnamed;

/**
 * The key a provider is asked for.
 */
public interface ProviderKey {
}
