package unnamed;

import android.content.Context;
import android.view.View;

import kotlin.jvm.functions.Function1;

/** Makes the trim screen's overlay view, a plain view above the map. */
public final class TrimAction implements Function1<Context, View> {
    public TrimAction(byte kind) {
    }

    /**
     * Each call returns a new, empty View for the given context.
     */
    @Override
    public View invoke(Context context) {
        return new View(context);
    }
}
