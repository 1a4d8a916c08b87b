// Stand-in for the Google ads SDK's loader of its query-info generator (the SDK is not in this
// build): there is no generator to load, so create gives null.
package unnamed;

import android.content.Context;

public final class GeneratorLoader {
    public GeneratorLoader(Context context, AdapterCreator creator) {
    }

    public Object create(Context context, boolean remote) {
        return null;
    }
}
