package unnamed;

import java.io.File;

/**
 * Hears the folder chosen in a folder selection dialog.
 */
public interface DialogListener {
    /**
     * Called with the folder the user chose in the dialog.
     */
    void folderSelected(File folder);
}
