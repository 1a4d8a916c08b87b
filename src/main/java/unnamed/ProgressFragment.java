/*
 * Builds a full-screen overlay: a FrameLayout that swallows clicks, holding a centred vertical
 * column with a spinner and, when the arguments carry one, a message line below it. onCreate may
 * lock the activity's orientation from the "lck_or" argument and records that in
 * lockedOrientation, which onDestroy reads to set the orientation back to unspecified.
 */
package unnamed;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * A spinner with the message "msg" laid over the screen while work runs. "bg_scrim" colours the
 * background (it also takes the touches), and "lck_or" keeps the screen's orientation while shown.
 */
public class ProgressFragment extends Fragment {
    /**
     * True only when this fragment locked the orientation itself, so onDestroy resets it only in
     * that case.
     */
    private boolean lockedOrientation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        FrameLayout root = new FrameLayout(inflater.getContext());
        // Clickable so taps on the overlay are consumed here instead of reaching the views beneath
        // it.
        root.setClickable(true);
        LinearLayout column = new LinearLayout(inflater.getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        column.addView(new ProgressBar(inflater.getContext()));
        if (args != null) {
            // containsKey is checked first because getInt would give 0, a fully transparent
            // colour, for a missing key.
            if (args.containsKey("bg_scrim")) {
                root.setBackgroundColor(args.getInt("bg_scrim"));
            }
            String msg = args.getString("msg");
            if (msg != null) {
                TextView text = new TextView(inflater.getContext());
                text.setText(msg);
                column.addView(text);
            }
        }
        // WRAP_CONTENT with CENTER gravity keeps the column at its own size in the middle of the
        // full-size root.
        root.addView(column, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null && args.getBoolean("lck_or")) {
            requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
            lockedOrientation = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FragmentActivity activity = getActivity();
        if (lockedOrientation && activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }
}
