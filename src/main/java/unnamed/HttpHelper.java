package unnamed;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Blocking GET requests on an OkHttp client. */
public final class HttpHelper {
    private HttpHelper() {
    }

    /**
     * GETs the url; a timeoutMs of 0 keeps the client's timeouts. defaultsMask marks the
     * arguments the caller left at their defaults. A failed request gives its text as the error.
     */
    public static HttpResult get(OkHttpClient client, String url, int timeoutMs, int defaultsMask) {
        // callTimeout bounds the whole call, from connecting to reading the body; 0 or less keeps
        // the client as is.
        OkHttpClient c = timeoutMs > 0 ? client.newBuilder()
                .callTimeout(timeoutMs, java.util.concurrent.TimeUnit.MILLISECONDS).build() : client;
        try (Response response = c.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            // Any status outside 200..299 is an error, for example "503 Service Unavailable".
            if (!response.isSuccessful() || body == null) {
                return new HttpResult(null, response.code() + " " + response.message());
            }
            return new HttpResult(body.string(), null);
        } catch (Exception e) {
            return new HttpResult(null, e.toString());
        }
    }
}
