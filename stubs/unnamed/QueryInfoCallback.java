// Stand-in for the Google ads SDK's query-info callback (the SDK is not in this build).
package unnamed;

public abstract class QueryInfoCallback {
    public abstract void onFailure(String error);
}
