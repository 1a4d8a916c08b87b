package unnamed;

import androidx.fragment.app.Fragment;

import java.io.File;

/** A screen part that picks a photo; TaggedListener kind 9 loads it and ContextAction hands it the stored file. */
public class FilePickerFragment extends Fragment {
    /**
     * Null until a stored file is handed in, so check before use.
     */
    public File pickedFile;
}
