package unnamed;

import android.content.Context;

/** Creates the location provider a "location_provider_typeid" preference names. */
public final class MapFormats {
    private MapFormats() {
    }

    /** The provider of the type id, or null for an unknown id. */
    public static LocationProvider createProvider(Context ctx, String typeId) {
        // Only this id is known; any other id, null included, gives null.
        if ("ALocationProviderALM".equals(typeId)) {
            return new LocationProvider(ctx);
        }
        return null;
    }
}
