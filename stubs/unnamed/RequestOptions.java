// Stand-in for the Google ads SDK's request options (the SDK is not in this build).
package unnamed;

public final class RequestOptions {
    public long timestamp;
}
