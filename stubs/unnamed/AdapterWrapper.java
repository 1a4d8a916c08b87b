// Stand-in for the Google ads SDK's wrapper of a mediation adapter (the SDK is not in this build).
package unnamed;

public final class AdapterWrapper {
    public final Object adapter;

    public AdapterWrapper(Object adapter) {
        this.adapter = adapter;
    }
}
