// Stand-in for the UMP SDK's consent request parameters (the SDK is not in this build).
package unnamed;

public final class RequestSettings {
    public final byte kind;

    public RequestSettings(byte kind) {
        this.kind = kind;
    }
}
