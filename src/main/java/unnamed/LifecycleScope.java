package unnamed;

import kotlin.jvm.functions.Function2;

/** Composable bodies under their group keys, as the screens' composables pass them on. */
public final class LifecycleScope {
    private LifecycleScope() {
    }

    /** The body as a tracked composable lambda under the key. */
    public static ComposableLambda composableLambda(int key, Function2 body, Composer composer) {
        return new ComposableLambda(key, true, body);
    }

    public static ComposableLambda rememberLambda(int key, Function2 body, Composer composer) {
        return composableLambda(key, body, composer);
    }
}
