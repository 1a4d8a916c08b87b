package unnamed;

import com.miberen.mapapp.wizard.AddMapAssistantActivity;

import java.io.File;

/**
 * A file that an imported map names and that is not in the map folder yet (an OZI map's image):
 * the user picks it, and the assistant's request 1609 checks its name and copies it into dir.
 */
public final class ArchiveImportItem {
    private final AddMapAssistantActivity activity;
    public final String name;
    public final File dir;

    public ArchiveImportItem(AddMapAssistantActivity activity, String name, File dir) {
        this.activity = activity;
        this.name = name;
        this.dir = dir;
    }

    /** Asks for the file through the document picker. */
    public void pick() {
        // This is set before the picker opens so that the result of request 1609 can be checked
        // against the name the map expects.
        activity.expectedFileName = name;
        activity.mapLoader.launch(activity, 1609, null, null);
    }
}
