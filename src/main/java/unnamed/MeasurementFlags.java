/*
 * Defines three measurement flags that each default to true, all on a builder for the base flag
 * URI; two of them are kept as fields.
 */
package unnamed;

import android.net.Uri;

public final class MeasurementFlags {
    public static final FlagDef storeNullSafelist;
    public static final FlagDef storeSafelist;

    static {
        Uri uri = FlagUris.getBaseUri();
        FlagBuilder builder = new FlagBuilder(uri, true, true);
        builder.defineFlag("measurement.collection.event_safelist", true);
        storeNullSafelist = builder.defineFlag("measurement.service.store_null_safelist", true);
        storeSafelist = builder.defineFlag("measurement.service.store_safelist", true);
    }
}
