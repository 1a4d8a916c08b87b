package unnamed;

import android.content.Context;

/**
 * The app's layers as the manage-layers screen resets them: the layers database of the process.
 */
public final class LayerFactory {
    public static final Companion Companion = new Companion();

    public final LayerInfoProvider provider;

    private LayerFactory(LayerInfoProvider provider) {
        this.provider = provider;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Each call makes a new LayerFactory, but all of them share the one provider of the
         * holder.
         */
        public LayerFactory get(Context context) {
            return new LayerFactory(LayerInfoProvider.holder.getInstance(context));
        }
    }

    /** Where the layers' files are: the cache root the user chose. */
    public final LayerStorage getStorage() {
        return new LayerStorage(AppUtils.getCacheRoot(provider.context));
    }
}
