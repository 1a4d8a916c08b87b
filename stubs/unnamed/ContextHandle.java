// Stand-in for the Google ads SDK's wrapper that hands a context over a binder (the SDK is not in
// this build).
package unnamed;

import android.content.Context;

public final class ContextHandle {
    public final Context context;

    public ContextHandle(Context context) {
        this.context = context;
    }
}
