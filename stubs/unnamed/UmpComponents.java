// Stand-in for the UMP (user messaging platform) SDK's component graph (the SDK is not in this
// build): one consent store and one form loader per application, and the executor that runs the
// consent requests, here the main thread.
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public final class UmpComponents {
    private static UmpComponents instance;

    private final Context app;
    public final Executor executor = MainThreadUtils.HANDLER::post;
    public final ComponentProvider consentInfoProvider;
    public final ComponentProvider formLoaderProvider;

    private UmpComponents(Context app) {
        this.app = app;
        this.consentInfoProvider = new ComponentProvider(new ConsentInfoStore(this, app));
        this.formLoaderProvider = new ComponentProvider(new FormLoader(executor));
    }

    public static synchronized UmpComponents from(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.app != app) {
            instance = new UmpComponents(app);
        }
        return instance;
    }
}
