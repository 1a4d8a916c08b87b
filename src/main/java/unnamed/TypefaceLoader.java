/*
 * Resolves a FontKey to a Typeface through a cache shared under FontCacheLocks.shared. The
 * typeface factory comes from the loader's delegate. A weight adjustment from the
 * FontWeightAdjuster is applied before lookup. Results marked cacheable are stored; non-cacheable
 * results are resolved again on every call.
 */
package unnamed;

import android.graphics.Typeface;

public final class TypefaceLoader implements FontResolver {
    public final FontWeightAdjuster fontProvider;
    public final CacheLock cacheLock;
    public final ValueChangeListener fontLoader;

    public TypefaceLoader(FontProviderHolder providerHolder, FontWeightAdjuster interceptor) {
        CacheLock lock = FontCacheLocks.shared;
        Object loaderContext = FontLoaderHolder.baseContext;

        CoroutineUtils.createScope(FontLoaderHolder.baseContext.plus(ScopeDefaults.context).plus(ScopeDispatch.dispatcher).plus(new ScopeJob(null)));
        final ValueChangeListener loader = new ValueChangeListener((byte) 16);

        this.fontProvider = interceptor;
        this.cacheLock = lock;
        this.fontLoader = loader;

        new ScopeHandler(this, (byte) 15);
    }

    public final ResolvedFont resolveTypeface(FontKey key) {
        CacheLock lock = this.cacheLock;
        // A cached entry that is not cacheable is removed and resolved again.
        synchronized ((CacheMonitor) lock.lock) {
            ResolvedFont cached = (ResolvedFont) ((FontCache) lock.cache).get(key);
            if (cached != null) {
                if (cached.cacheable) {
                    return cached;
                }
                ((FontCache) lock.cache).remove(key);
            }
        }
        // Resolution runs outside the lock, so two threads may resolve the same key at once; only
        // the first result found absent is stored, and each caller returns its own result.
        ResolvedFont resolved;
        try {
            TypefaceFamily family = key.family;
            TypefaceFactory factory = (TypefaceFactory) this.fontLoader.delegate;
            int style = key.style;
            WeightValue weight = key.weight;
            // A null family or a SystemFamily gets the factory's default typeface for the weight
            // and style. A GenericFamily is created by name. A PreloadedFamily returns its stored
            // Typeface. Any other family type ends in the exception below.
            if (family == null || family instanceof SystemFamily) {
                resolved = new ResolvedFont(factory.createDefault(weight, style));
            } else if (family instanceof GenericFamily) {
                resolved = new ResolvedFont(factory.createNamed((GenericFamily) family, weight, style));
            } else if (family instanceof PreloadedFamily) {
                resolved = new ResolvedFont((Typeface) ((PreloadedFamily) family).source.value);
            } else {
                resolved = null;
            }
            if (resolved == null) {
                throw new IllegalStateException("Could not load font");
            }
        } catch (Exception e) {
            ErrorLog.report("Could not load font", e);
            return null;
        }
        synchronized ((CacheMonitor) lock.lock) {
            if (((FontCache) lock.cache).get(key) == null && resolved.cacheable) {
                ((FontCache) lock.cache).put(key, resolved);
            }
        }
        return resolved;
    }

    /**
     * The adjustment is added to the requested weight and clamped to 1–1000. For example, 400 +
     * 300 gives 700, while 900 + 300 clamps to 1000. An adjustment of 0 or Integer.MAX_VALUE
     * leaves the weight unchanged.
     */
    public final ResolvedFont resolveTypefaceWithWeight(TypefaceFamily up,
                                                        WeightValue rq,
                                                        int i,
                                                        int i1) {
        int adjustment = this.fontProvider.weightAdjustment;

        WeightValue rq2;
        if (adjustment != 0 && adjustment != Integer.MAX_VALUE) {
            int weight = ValueClamp.clamp(rq.weight + adjustment, 1, 1000);
            rq2 = new WeightValue(weight);
        } else {
            rq2 = rq;
        }

        return resolveTypeface(new FontKey(up, rq2, i, i1, null));
    }
}
