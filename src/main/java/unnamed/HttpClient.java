package unnamed;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The app's HTTP client (on OkHttp): built from its settings, fetches pages as text. */
public final class HttpClient {
    public final OkHttpClient client;

    public HttpClient() {
        this(new HttpClientBuilder());
    }

    public HttpClient(HttpClientBuilder builder) {
        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
        // Without a cache in the builder, responses are not cached.
        if (builder.cache != null) {
            okBuilder.cache(builder.cache.cache);
        }
        // Interceptors run in the order of the list.
        for (okhttp3.Interceptor interceptor : builder.interceptors) {
            okBuilder.addInterceptor(interceptor);
        }
        this.client = okBuilder.build();
    }

    /** A page fetched: its status code and body text (null when it had none). */
    public static final class Result {
        public final int code;
        public final String body;

        public Result(int code, String body) {
            this.code = code;
            this.body = body;
        }
    }

    /**
     * GETs url with timeoutMs for connecting and reading, tried up to tries times while the
     * connection fails; the last failure is thrown.
     */
    public static Result fetch(HttpClient http, String url, int timeoutMs, int tries) throws IOException {
        // newBuilder shares the client's pool and dispatcher; only the two timeouts differ.
        OkHttpClient client = http.client.newBuilder().connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMs, TimeUnit.MILLISECONDS).build();
        IOException failure = null;
        // A tries value of 0 or less still makes one attempt, so failure is set before the throw.
        for (int i = 0; i < Math.max(1, tries); i++) {
            // Any HTTP status is returned as a result; only an IOException, also one while reading
            // the body, leads to another try.
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                // The body is read before the response closes.
                return new Result(response.code(), response.body() != null ? response.body().string() : null);
            } catch (IOException e) {
                failure = e;
            }
        }
        throw failure;
    }
}
