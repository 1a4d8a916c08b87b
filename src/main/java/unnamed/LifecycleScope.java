/*
 * Wraps a composable body as a tracked lambda that the composition remembers under the given key;
 * rememberLambda only forwards to composableLambda, so both names give the same result.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

/** Composable lambdas remembered in the composition under a fixed key. */
public final class LifecycleScope {
    private LifecycleScope() {
    }

    public static Function2 composableLambda(int key, Object body, Composer composer) {
        return ComposableLambdaKt.rememberComposableLambda(key, true, body, composer, 54);
    }

    public static Function2 rememberLambda(int key, Object body, Composer composer) {
        return composableLambda(key, body, composer);
    }
}
