package unnamed;

import android.net.Uri;

/**
 * A set of flags relevant to measurement's pixie stack.
 */
public final class PixieFlags {

    public static final BooleanFlag fixArrayFlag;

    static {
        Uri uri = FlagUris.getContentUri();
        FlagBuilder builder = new FlagBuilder(uri, false, true);
        builder.defineBoolean("measurement.module.pixie.ees", true);
        fixArrayFlag = builder.defineBoolean("measurement.module.pixie.fix_array", true);
    }
}
