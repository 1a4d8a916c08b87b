package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

/** A hidden marker view in the decor view that restyles the system bars when the configuration changes. */
public final class EdgeToEdgeView extends View {
    public final Runnable listener;

    public EdgeToEdgeView(Runnable listener, Context context) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs on every configuration change, e.g. rotation or a switch to night mode.
        listener.run();
    }
}
