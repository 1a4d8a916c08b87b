// Stand-in for the Google ads SDK's query-info request parcel (the SDK is not in this build).
package unnamed;

public final class QueryInfoRequest {
    public final String format;
    public final AdRequest adRequest;

    public QueryInfoRequest(Object unitId, String format, Object extras, AdRequest adRequest, int kind, Object info) {
        this.format = format;
        this.adRequest = adRequest;
    }
}
