package unnamed;

public enum ProviderMode {
    None
}
