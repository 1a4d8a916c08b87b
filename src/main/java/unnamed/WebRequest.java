/*
 * Holds the parts of one HTTP request for a sender to read: the url, whether it is a POST, a
 * mutable header map, an optional body, and the per-attempt timeout wrapped in a RetryPolicy.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** An HTTP request: url, method, headers, body and its timeout. */
public class WebRequest {
    /** How long one attempt may take. */
    public static final class RetryPolicy {
        public final int timeoutMs;

        public RetryPolicy(int timeoutMs) {
            this.timeoutMs = timeoutMs;
        }
    }

    public final String url;
    public final boolean post;
    public final RetryPolicy retryPolicy;
    /**
     * Callers fill this map after construction. getHeaders returns this same map.
     */
    public final Map<String, String> headers = new HashMap<>();
    /**
     * Null means the request has no body.
     */
    public byte[] body;

    public WebRequest(String url, boolean post, int timeoutMs) {
        this.url = url;
        this.post = post;
        this.retryPolicy = new RetryPolicy(timeoutMs);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public byte[] getBody() {
        return body;
    }
}
