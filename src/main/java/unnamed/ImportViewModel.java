package unnamed;

import android.content.Context;

import androidx.lifecycle.ViewModel;

/**
 * The import of several shape files: the picked file's name, the folder the shapes go to, the
 * shapes imported so far, and the error to show.
 */
public final class ImportViewModel extends ViewModel {
    public String inputName;
    /**
     * Starts null: no folder is set until one is given.
     */
    public final MutableValue<String> folderName = new MutableValue<>(null);
    public final StateList<ShapeItem> shapes = new StateList<>();
    public final MutableValue<String> errorMessage = new MutableValue<>(null);

    public void showError(Context context, String message) {
        // Replaces any earlier error, and observers show the new one.
        errorMessage.setValue(message);
    }

    /** Where the imported shapes are stored. */
    public ShapeRepository shapeRepository;
}
