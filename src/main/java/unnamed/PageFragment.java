package unnamed;

import androidx.fragment.app.Fragment;

/**
 * A wizard page. Its button reads {@link #getActionLabel()}; on a click the page checks what was
 * entered: a page that reports nothing lets the wizard go on to the next page.
 */
public abstract class PageFragment extends Fragment {
    /**
     * A string resource id; updateActionLabel passes it to setText.
     */
    public abstract int getActionLabel();

    public abstract void onConfirm(ActionResultSink resultSink);

    /** The page comes into view: it shows what the pages before it gathered. */
    public void onShown() {
    }
}
