package unnamed;

import androidx.fragment.app.Fragment;

/** A screen that applies the successful result of an operation it asked for. */
public abstract class ResultFragment extends Fragment {
    /**
     * ResultTask calls this with the request the result answers.
     */
    public abstract void applyResult(OperationRequest request, OperationResult result);
}
