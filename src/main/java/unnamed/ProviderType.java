/*
 * Two kinds of map tile provider, told apart by name only.
 */
package unnamed;

public enum ProviderType {
    MapTileProviderProbed,
    MapTileProviderExperimental
}
