package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.CoroutineScope;

import org.json.JSONObject;

/** A view model's coroutine scope (cancelled with the view model), and JSON reads. */
public final class ViewModelScopes {
    /** The store this build links to for purchases and the paid edition. */
    public static final StoreType currentStore = StoreType.GOOGLE;

    private ViewModelScopes() {
    }

    public static CoroutineScope scopeOf(ViewModel viewModel) {
        return ViewModelKt.getViewModelScope(viewModel);
    }

    /** The string under the key, or null when the key is missing or JSON null. */
    public static String getStringOrNull(String key, JSONObject object) {
        return object.isNull(key) ? null : object.optString(key);
    }

    public static String optStringOrNull(String key, JSONObject object) {
        return getStringOrNull(key, object);
    }

    /** The string under the key, or "" when the key is missing. */
    public static String optString(String key, JSONObject object) {
        return object.optString(key);
    }
}
