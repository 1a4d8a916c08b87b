/*
 * Creates HTTP loaders for tile requests, returning null for any scheme other than http or https.
 * Each loader gets the shared client pool and cache pool, a fresh pool wrapping its own callback,
 * and one HttpClient. That client is built lazily from the application context on the first create
 * call and reused after that.
 */
package unnamed;

import android.content.Context;

public final class HttpLoaderFactory implements LoaderFactory {
    public final TileListPool clientFactory;
    public final TileListPool cacheFactory;
    public final LazyImpl lazyContext;

    public HttpLoaderFactory(ListFactory clientFactory) {
        ListFactory cacheFactory = new ListFactory((byte) 11);
        Interceptor initializer = Interceptor.INSTANCE;
        this.clientFactory = new TileListPool(clientFactory);
        this.cacheFactory = CoroutineScopes.poolOf(cacheFactory);
        // The holder starts at the UninitializedValue sentinel with Interceptor.INSTANCE as its
        // initializer.
        LazyImpl lazy = new LazyImpl((byte) 18, false);
        lazy.initializer = initializer;
        lazy.value = UninitializedValue.INSTANCE;
        this.lazyContext = lazy;
    }

    @Override
    public final Loader create(Object obj, LoaderContext context, LoaderCallback callback) {
        UriData tileId = (UriData) obj;
        // Returning null here declines every other scheme.
        if (!StringUtils2.areEqual(tileId.scheme, "http") && !StringUtils2.areEqual(tileId.scheme, "https")) {
            return null;
        }
        String strA = tileId.url;
        TileListPool clientFactory = this.clientFactory;
        // A new callback pool is built for each loader, so callbacks are not shared between
        // requests.
        TileListPool callbackPool = new TileListPool(new DispatchTask(callback, (byte) 8));
        TileListPool cacheFactory = this.cacheFactory;
        LazyImpl lazy = this.lazyContext;
        Context appContext = context.context;
        // create the client once, on first use
        Object value = lazy.value;
        UninitializedValue uninitialized = UninitializedValue.INSTANCE;
        if (value == uninitialized) {
            synchronized (lazy) {
                value = lazy.value;
                if (value == uninitialized) {
                    Initializer initializer = (Initializer) lazy.initializer;
                    value = lazy.value = initializer.invoke(appContext);
                    lazy.initializer = null;
                }
            }
        }
        HttpClient client = (HttpClient) value;
        return new HttpLoader(strA, context, clientFactory, callbackPool, cacheFactory, client);
    }
}
