package unnamed;

import androidx.fragment.app.Fragment;

/** A screen part that picks a file; the picked file's uri is loaded by TaggedListener kind 9. */
public class FilePickerFragment extends Fragment {
}
