// Stand-in for the Google ads SDK's remote listener that passes query info on to a callback (the
// SDK is not in this build).
package unnamed;

public final class QueryInfoListener {
    public final QueryInfoCallback callback;

    public QueryInfoListener(QueryInfoCallback callback) {
        this.callback = callback;
    }
}
