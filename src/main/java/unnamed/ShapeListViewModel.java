package unnamed;

import android.content.Context;
import android.widget.Toast;

import androidx.lifecycle.ViewModel;

/**
 * The shape list's state: the filter of the shapes shown (setting another one reloads the list);
 * a failed shape import is told on the screen that ran it.
 */
public final class ShapeListViewModel extends ViewModel {
    public final MutableValue filter = new MutableValue(null);

    public final void showError(Context context, String message) {
        // The caller supplies the context, so the view model keeps none of its own.
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
