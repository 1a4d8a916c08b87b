package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.miberen.sovietmaps.free.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

/**
 * Base fragment for a bottom sheet.
 */
public class BottomSheetFragment<T> extends Fragment implements TripServiceListener {

    public final SheetCallback sheetCallback = new SheetCallback(this, (byte) 0);

    public BottomSheetBehavior sheetBehavior;

    public LinearLayout sheetLayout;

    public boolean pendingShow;

    public T pendingData;

    public PositionTracker trackingHelper;

    public TripServiceBinder listener;

    public static void installParentListener(Button button) {
        if (DebugHelper.enabled) {
            ViewGroup group = (ViewGroup) button.getParent();
            ParentViewListener parentListener = new ParentViewListener((byte) 7);
            ViewCompat.setOnApplyWindowInsetsListener(group, parentListener);
        }
    }

    @Override
    public void onServiceConnected(TripServiceBinder tripServiceBinder) {
        listener = tripServiceBinder;
        onSheetCreated();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume creates a new tracker, which onPause stops.
        trackingHelper = new PositionTracker(Objects.requireNonNull(requireContext()), this);
        LinearLayout sheetRoot = (LinearLayout) requireActivity().findViewById(R.id.bottom_sheet_root);
        if (sheetRoot != null) {
            BottomSheetBehavior behavior = BottomSheetBehavior.from(sheetRoot);
            behavior.setDraggable(allowsSwipe());
            Context context = requireContext();
            context.getClass();
            behavior.setPeekHeight(getPeekHeight(context));
            // The callback is added only once, so repeated resumes do not register it twice.
            behavior.addBottomSheetCallback(sheetCallback);

            sheetBehavior = behavior;

            sheetRoot.setOnClickListener(new ClickDispatcher(this, (byte) 6));
        }
        sheetLayout = sheetRoot;

        // A show requested before the layout existed runs now.
        if (pendingShow) showWhenReady();
    }

    @Override
    public void onPause() {
        BottomSheetBehavior bottomSheetBehavior = sheetBehavior;
        if (bottomSheetBehavior != null)
            bottomSheetBehavior.removeBottomSheetCallback(sheetCallback);

        PositionTracker positionTracker = trackingHelper;
        if (positionTracker == null) {
            // onPause needs onResume to have run first; otherwise it throws.
            Checks.throwUninitialized("trackingServiceHelper");
            throw null;
        }
        positionTracker.stop();
        super.onPause();
    }

    public void onSheetCreated() {
    }

    public boolean allowsSwipe() {
        return false;
    }

    public int getPeekHeight(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.dip64);
    }

    public void onSheetReady() {
    }

    public final void showWhenReady() {
        View layout = sheetLayout;
        if (layout != null) {
            // Showing is delayed 100 ms after the layout is found.
            layout.postDelayed(new ShowSheetRunnable(this, (byte) 10), 100L);
        } else {
            pendingShow = true;
        }
    }

    public final void collapseSheet() {
        try {
            BottomSheetBehavior behavior = sheetBehavior;
            if (behavior != null) {
                behavior.setDraggable(true);
                // State 4 is the collapsed bottom-sheet state; swiping is enabled first.
                behavior.setState(4);
            }
        } catch (Exception e) {
            // failures are ignored
        }
    }

    public final void dismissSheet() {
        onSheetReady();
        dismissExisting();
    }

    public void onBeforeShow() {
    }

    public final void dismissExisting() {
        try {
            FragmentManager fragmentManager = getParentFragmentManager();
            fragmentManager.getClass();
            // Only the fragment tagged "bottom_sheet_frag" is removed, with slide animations.
            Fragment sheet = fragmentManager.findFragmentByTag("bottom_sheet_frag");
            if (sheet != null && sheet.isAdded()) {
                fragmentManager.beginTransaction().setCustomAnimations(R.anim.push_bottom_in, R.anim.push_bottom_out).remove(sheet).commit();
            }
        } catch (Exception e) {
            // failures are ignored
        }
    }

    public final void hideIfUnavailable(Context context, GeoPoint reader, TextView view) {
        reader.getClass();
        view.getClass();
        Activity activity = getActivity();
        if (activity != null) {
            Application application = activity.getApplication();
            if (!AppUtils.licensed && PaintFactory.checkLicense(application.getApplicationContext(), application, 0, 256)) {
                AppUtils.licensed = true;
            }
        }
        Settings features = AppUtils.getSpecifics(context).getSettings(context);
        ArrayList list = new ArrayList<>();
        Iterator iterator = features.entries.iterator();
        // Any settings item ends in a throw, so the view is hidden only when the list is empty.
        if (iterator.hasNext()) {
            Object item = iterator.next();
            Failures.illegalState(String.valueOf(item));
            throw null;
        }
        if (!list.isEmpty() && ListUtils.firstOrNull(list) != null) {
            Failures.notSupported();
            return;
        }

        // Visibility 8 is View.GONE.
        if (isAdded()) view.setVisibility(8);
    }
}
