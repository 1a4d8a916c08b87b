package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

import org.json.JSONObject;

/**
 * Scope factories and a JSON field joiner.
 */
public final class CoroutineScopes {
    private CoroutineScopes() {
    }

    /** A new scope on the given context (a job is added when the context has none). */
    public static CoroutineScope create(CoroutineContext context) {
        return CoroutineScopeKt.CoroutineScope(context);
    }

    /**
     * createScope, scopeFor and scopeOf all return the same as create.
     */
    public static CoroutineScope createScope(CoroutineContext context) {
        return create(context);
    }

    public static CoroutineScope scopeFor(CoroutineContext context) {
        return create(context);
    }

    public static CoroutineScope scopeOf(CoroutineContext context) {
        return create(context);
    }

    /**
     * The values of the given keys that the object holds and that are not blank, in the order
     * of the keys, joined by the separator ("" when there is none).
     */
    public static String joinFields(JSONObject object, String[] keys, String separator) {
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            // isNull is true for an absent key as well as a JSON null, so neither prints as
            // "null".
            if (object.isNull(key)) {
                continue;
            }
            // optString turns numbers and booleans into text. Values that are blank after trimming
            // are skipped.
            String value = object.optString(key).trim();
            if (value.isEmpty()) {
                continue;
            }
            // The separator goes only between kept values. For example, road "Main" and a blank
            // town with ", " give "Main".
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(value);
        }
        return sb.toString();
    }
}
