package unnamed;

/**
 * The provider of a WMTS service: name, site and address.
 */
public final class ServiceProviderInfo {
    public String providerName;
    public String providerSite;
    /**
     * Always present and made empty here, so only its fields need filling.
     */
    public final PlaceLabel contact = new PlaceLabel((byte) 0);
}
