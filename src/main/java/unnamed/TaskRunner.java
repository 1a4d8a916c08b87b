/*
 * A single Runnable serves many posted tasks. The constructor stores a target and a kind, and run
 * casts the target to the type that kind expects and performs that kind's action. A target that
 * does not match its kind makes the cast throw ClassCastException. The actions include finishing
 * activities, re-enabling a delete button, hiding a layer-toggle fragment, dismissing a dialog,
 * sending pause and stop to a lifecycle registry, replaying keyboard commands, redrawing a map
 * preview and fading out a bottom panel. The remaining kinds pass the target to a static method or
 * call a method on it.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.miberen.mapapp.AboutActivity;
import com.miberen.mapapp.NavigationDrawerFragment;
import com.miberen.mapapp.TileMapPreviewFragment;
import com.miberen.mapapp.TrackAnimationFullscreenActivity;
import com.miberen.mapapp.TrackDetailsFragmentActivity;
import com.miberen.mapapp.backup.JPCRestoreActivity;
import com.miberen.mapapp.backup.RestoreActivity;
import com.miberen.mapapp.jpc.JPCMoveDBItemActivity;
import com.miberen.sovietmaps.free.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import io.appmetrica.analytics.impl.Ib;

public final class TaskRunner implements Runnable {
    @Override
	public final void run() {
        // Kinds 0 to 28 have their own case; any other value falls to default.
        switch (kind) {
            case 0:
                Ib.a((Ib) target);
                break;

            case 1: {
                Activity activity = (JPCMoveDBItemActivity) target;
                activity.finish();
                break;
            }

            case 2: {
                JPCRestoreActivity activity = (JPCRestoreActivity) target;
                // Shows a short toast (duration 0) with a title string, then closes the activity;
                // case 9 does the same for RestoreActivity.
                Toast.makeText(activity.getApplicationContext(), R.string.dlg_pro_version_feature_title, 0).show();
                activity.finish();
                break;
            }

            case 3: {
                DeleteActionHost host = (DeleteActionHost) target;
                // Clears the busy state, then re-enables the delete button; an unset button goes
                // to throwUninitialized.
                host.setBusy(false);
                View deleteButton = host.deleteButton;
                if (deleteButton == null) {
                    Checks.throwUninitialized("deleteButton");
                    throw null;
                }
                deleteButton.setEnabled(true);
                break;
            }

            case 4: {
                FragmentActivity activity = (FragmentActivity) target;
                // Acts only while the activity is alive and the fragment tagged layerToggle is
                // added and visible, so a task that runs after the activity is gone does nothing.
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    Fragment fragment = fragmentManager.findFragmentByTag("layerToggle");
                    if (fragment != null && fragment.isAdded() && fragment.isVisible()) {
                        androidx.fragment.app.a transaction = new androidx.fragment.app.a(fragmentManager);
                        transaction.k(fragment);
                        transaction.i(true, true);
                    }
                }
                break;
            }

            case 5: {
                AutoDismissDialog dialog = (AutoDismissDialog) target;
                // A detached dialog is not dismissed.
                if (!dialog.isDetached()) {
                    dialog.dismiss();
                }
                break;
            }

            case 6: {
                MaterialButton button = (MaterialButton) target;
                button.r();
                break;
            }

            case 7: {
                Fragment fragment = (NavigationDrawerFragment) target;
                fragment.startActivity(new Intent(fragment.getContext(), AboutActivity.class));
                break;
            }

            case 8: {
                AppLifecycleTracker tracker = (AppLifecycleTracker) target;
                LifecycleDispatcher registry = tracker.registry;
                // Pause is sent when the resumed count is 0. Stop is sent only when the started
                // count is 0 and pause was already sent, so stop never precedes pause. Example:
                // resumedCount 0 with startedCount 1 sends ON_PAUSE only.
                if (tracker.resumedCount == 0) {
                    tracker.pauseSent = true;
                    registry.handleEvent(LifecycleEvent.ON_PAUSE);
                }
                if (tracker.startedCount == 0 && tracker.pauseSent) {
                    registry.handleEvent(LifecycleEvent.ON_STOP);
                    tracker.stopSent = true;
                }
                break;
            }

            case 9: {
                RestoreActivity activity = (RestoreActivity) target;
                Toast.makeText(activity.getApplicationContext(), R.string.dlg_pro_version_feature_title, 0).show();
                activity.finish();
                break;
            }

            case 10:
                DeferredAction.execute((DeferredAction) target);
                break;

            case 11: {
                SettlingTracker tracker = (SettlingTracker) target;
                // posted is cleared first, so the tracker can be posted again.
                tracker.posted = false;
                SideSheetBehavior behavior = (SideSheetBehavior) tracker.behavior;
                DragHelper dragHelper = behavior.i;
                // While the drag helper is still settling, settles again toward targetState.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    tracker.settleTo(tracker.targetState);
                } else if (behavior.h == 2) {
                    behavior.s(tracker.targetState);
                }
                break;
            }

            case 12: {
                View view = (View) target;
                // "input_method" is Context.INPUT_METHOD_SERVICE; the keyboard is requested for
                // this view with flags 0.
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService("input_method");
                imm.showSoftInput(view, 0);
                break;
            }

            case 13:
                ((PendingUpdate) target).apply();
                break;

            case 14: {
                TextInputLayout layout = (TextInputLayout) target;
                layout.f.requestLayout();
                break;
            }

            case 15: {
                // Replays the queued keyboard commands: the last start/stop decides whether input is
                // restarted, the last show/hide decides the keyboard visibility.
                ImeCommandProcessor processor = (ImeCommandProcessor) target;
                ImeManager imeManager = processor.imeManager;
                processor.pendingRunnable = null;
                CommandVector commands = processor.commands;
                View view = processor.view;
                // If another view holds focus and is a text editor, the queue is dropped, so this
                // view does not take the keyboard from it.
                if (!view.isFocused()) {
                    View focused = view.getRootView().findFocus();
                    if (focused != null && focused.onCheckIsTextEditor()) {
                        commands.clear();
                        return;
                    }
                }
                Object[] items = commands.items;
                int size = commands.size;
                Boolean startInput = null;
                Boolean showKeyboard = null;
                // A start or stop command sets both outcomes, and a later show or hide changes
                // visibility only if input is not being stopped. Example: start then hide ends
                // with startInput TRUE and the keyboard hidden, while stop then show keeps it
                // hidden.
                for (int index = 0; index < size; index++) {
                    ImeCommand command = (ImeCommand) items[index];
                    int ordinal = command.ordinal();
                    if (ordinal == 0) {
                        startInput = Boolean.TRUE;
                        showKeyboard = startInput;
                    } else if (ordinal == 1) {
                        startInput = Boolean.FALSE;
                        showKeyboard = startInput;
                    } else if (ordinal == 2 || ordinal == 3) {
                        if (!Checks.areEqual(startInput, Boolean.FALSE)) {
                            showKeyboard = command == ImeCommand.ShowKeyboard;
                        }
                    } else {
                        // An unknown command calls fail and returns without clearing the queue.
                        DrawerErrors.fail();
                        return;
                    }
                }
                commands.clear();
                // When starting, input restarts before show or hide; when stopping, it restarts
                // after them.
                if (Checks.areEqual(startInput, Boolean.TRUE)) {
                    ((InputMethodManager) ((LazyValue) imeManager.lazyImm).getValue()).restartInput((View) imeManager.view);
                }
                if (showKeyboard != null) {
                    if (showKeyboard) {
                        ((SoftKeyboardController) ((KeyboardControllerHolder) imeManager.keyboardController).controller).show();
                    } else {
                        ((SoftKeyboardController) ((KeyboardControllerHolder) imeManager.keyboardController).controller).hide();
                    }
                }
                if (Checks.areEqual(startInput, Boolean.FALSE)) {
                    ((InputMethodManager) ((LazyValue) imeManager.lazyImm).getValue()).restartInput((View) imeManager.view);
                }
                break;
            }

            case 16: {
                TileMapPreviewFragment fragment = (TileMapPreviewFragment) target;
                View mapView = fragment.mapView;
                if (mapView == null) {
                    Checks.throwUninitialized("mapView");
                    throw null;
                }
                // Posts an invalidation and also invalidates directly.
                mapView.postInvalidate();
                View mapView2 = fragment.mapView;
                if (mapView2 == null) {
                    Checks.throwUninitialized("mapView");
                    throw null;
                }
                mapView2.invalidate();
                break;
            }

            case 17: {
                TrackAnimationFullscreenActivity activity = (TrackAnimationFullscreenActivity) target;
                // Unless forceHide is set, a panel already at alpha 0 is left alone. Otherwise a
                // fade from 1 to 0 runs over animationDuration, with kind-3 update and kind-1 end
                // handlers bound to the activity.
                if (!activity.forceHide) {
                    View bottomPanel = activity.bottomPanel;
                    if (bottomPanel == null) {
                        Checks.throwUninitialized("bottomPanel");
                        throw null;
                    }
                    if (bottomPanel.getAlpha() == 0.0F) {
                        break;
                    }
                }
                ValueAnimator animator = ValueAnimator.ofFloat(1.0F, 0.0F);
                animator.setDuration(activity.animationDuration);
                animator.addUpdateListener(new AnimatorUpdateHandler(activity, (byte) 3));
                animator.addListener(new AnimatorEndHandler(activity, (byte) 1));
                animator.start();
                break;
            }

            case 18:
                ((TrackDetailsFragmentActivity) target).showSwipeHint();
                break;

            case 19:
                yads.as3.a((yads.cs3) target);
                break;

            case 20:
                yads.aw3.a((yads.aw3) target);
                break;

            case 21:
                yads.cg3.a((yads.g60) target);
                break;

            case 22:
                yads.cg3.a((yads.cg3) target);
                break;

            case 23:
                ((io.appmetrica.analytics.impl.e) target).a();
                break;

            case 24:
                yads.hl2.a((yads.hl2) target);
                break;

            case 25:
                yads.il0.a((yads.il0) target);
                break;

            case 26:
                yads.mw4.a((yads.nw4) target);
                break;

            case 27:
                ((yads.nh0) target).d();
                break;

            case 28:
                yads.om1.a((yads.om1) target);
                break;

            default:
                ((yads.pk) target).b();
                break;
        }

    }

    /**
     * kind picks the case in run and target must be of the type that case casts to; both are fixed
     * here.
     */
    public TaskRunner(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }
    public final byte kind;
    public final Object target;
}
