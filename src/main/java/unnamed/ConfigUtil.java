package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

/**
 * Coroutine scopes on a given context.
 */
public final class ConfigUtil {
    private ConfigUtil() {
    }

    /** A scope on the context (kotlinx's CoroutineScope(context): a Job is added when it has none). */
    public static CoroutineScope createScope(CoroutineContext context) {
        return CoroutineScopeKt.CoroutineScope(context);
    }
}
