package unnamed;

import android.content.Context;
import android.view.LayoutInflater;

/** Makes a list's adapter (off the main thread). */
public interface ListAdapterFactory {
    /**
     * Returns a plain Object, which callers cast to the adapter they expect.
     */
    Object createAdapter(Context context, LayoutInflater inflater);
}
