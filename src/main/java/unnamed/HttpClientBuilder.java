package unnamed;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

/** Settings of an HttpClient: its response cache and the interceptors each call goes through. */
public final class HttpClientBuilder {
    /**
     * null means no response cache.
     */
    public DiskCache cache;
    public final List<Interceptor> interceptors = new ArrayList<>();
}
