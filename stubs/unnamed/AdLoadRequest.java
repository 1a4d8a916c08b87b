// Stand-in for the Google ads SDK's public ad request, holding its options (the SDK is not in this
// build).
package unnamed;

public final class AdLoadRequest {
    public final RequestOptions innerRequest;

    public AdLoadRequest(RequestOptions innerRequest) {
        this.innerRequest = innerRequest;
    }

    /** A request from the project's builder of its options (test devices, adapter extras). */
    public AdLoadRequest(CompositeAdapter builder) {
        // The builder's options are dropped, and the request gets empty options.
        this(new RequestOptions());
    }
}
