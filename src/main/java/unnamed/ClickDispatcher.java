/*
 * A single View.OnClickListener serves many screens. The kind byte given at construction picks a
 * switch branch, and that branch casts target to the type it expects. Branches act directly on
 * their target: they toggle panels, sheets and password masking, start background work through
 * CoroutineLauncher, show dialogs, or remove fragments. A kind paired with the wrong target type
 * fails with a ClassCastException on the first click. Any kind outside 0–28, negative bytes
 * included, falls to the default branch, which treats target as a TitledGroupView. Several
 * branches need views bound before the click and report a null field through
 * Checks.throwUninitialized.
 */
package unnamed;

import kotlinx.coroutines.CoroutineScope;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.miberen.mapapp.AddWaypointFromCoordinatesActivity;
import com.miberen.mapapp.CacheCoverageFragmentActivity;
import com.miberen.mapapp.ManageLayersListFragmentActivity;
import com.miberen.mapapp.MapAppStartActivity2;
import com.miberen.mapapp.MapLegendFragment;
import com.miberen.mapapp.TileMapPreviewFragment;
import com.miberen.mapapp.TrackAnimationFullscreenActivity;
import com.miberen.mapapp.prefs.DeleteSearchHistoryEntriesActivity;
import com.miberen.mapapp.ui.MultiplyButton;
import com.miberen.mapapp.view.ExpandableTitledLinearLayout;
import com.miberen.mapapp.model.BBox84;
import com.miberen.mapapp.view.TitledGroupView;
import com.miberen.sovietmaps.free.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.yandex.mobile.ads.features.debugpanel.ui.IntegrationInspectorActivity;

import java.io.File;

public final class ClickDispatcher implements View.OnClickListener {
    public final byte kind;
    public final Object target;

    /**
     * kind and target must be paired correctly by the caller, because onClick casts target by kind
     * without checking.
     */
    public ClickDispatcher(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        byte b = this.kind;
        Object obj = this.target;
        switch (b) {
            // Re-selects the page the pager is currently showing by passing its current item index
            // to selectPage.
            case 0:
                PagerFragment pagerFragment = (PagerFragment) obj;
                pagerFragment.selectPage(pagerFragment.getPager().getCurrentItem());
                return;
            case 1:
                // Returns the folder list to its root. The list frame fades in, both folder
                // borders fade out and become GONE, currentFolder goes back to rootFolder, lastId
                // becomes -1, items reload with the argument "-1", and the title refreshes.
                BaseListFragment baseListFragment = (BaseListFragment) obj;
                FragmentActivity activity = baseListFragment.getActivity();
                // A detached fragment has no activity, and the click is then ignored.
                if (activity != null) {
                    Animation fadeOut = AnimationUtils.loadAnimation(activity, R.anim.fade_out);
                    Animation fadeIn = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
                    // A start time of -1 is Animation.START_ON_FIRST_FRAME, so the fade-in begins
                    // when the frame is next drawn.
                    fadeIn.setStartTime(-1);
                    View listFrame = baseListFragment.frameLayout;
                    if (listFrame != null) {
                        listFrame.setAnimation(fadeIn);
                        // The frame and the left border are required, while the right border is
                        // optional and is skipped when null.
                        View borderLeft = baseListFragment.folderBorderLeft;
                        if (borderLeft != null) {
                            borderLeft.setAnimation(fadeOut);
                            borderLeft.setVisibility(View.GONE);
                            View borderRight = baseListFragment.folderBorderRight;
                            if (borderRight != null) {
                                borderRight.setAnimation(fadeOut);
                                borderRight.setVisibility(View.GONE);
                            }
                            // The folder state is reset before loadItems and refreshTitle, so both
                            // run against the root folder.
                            baseListFragment.currentFolder = baseListFragment.rootFolder;
                            baseListFragment.getRecycler().postInvalidate();
                            baseListFragment.lastId = -1;
                            baseListFragment.loadItems(new String[]{"-1"}, null);
                            baseListFragment.refreshTitle();
                            return;
                        }
                        Checks.throwUninitialized("folderBorderLeft");
                        throw null;
                    }
                    Checks.throwUninitialized("frameLayout");
                    throw null;
                }
                return;
            // Clears the host's selection by setting it to null.
            case 2:
                ((SelectionHost) obj).setSelection(null);
                return;
            // A null callback makes the click a no-op; otherwise target must really be an
            // AdBannerHolder, whose link is opened as a store page.
            case 3:
                AdFreeBannerCallback adFreeBannerCallback = (AdFreeBannerCallback) obj;
                if (adFreeBannerCallback != null) {
                    AppUtils.openStorePage(((AdBannerHolder) adFreeBannerCallback).link);
                    return;
                }
                return;
            // The parse button's selected state acts as a mode switch. Unselected parses the typed
            // input. Selected saves an edited waypoint and finishes with a transition, or, for a
            // new waypoint, shows the save dialog for coord.
            case 4:
                AddWaypointFromCoordinatesActivity addWaypointFromCoordinatesActivity = (AddWaypointFromCoordinatesActivity) obj;
                View button = addWaypointFromCoordinatesActivity.parseButton;
                if (button == null) {
                    Checks.throwUninitialized("parseButton");
                    throw null;
                } else if (!button.isSelected()) {
                    addWaypointFromCoordinatesActivity.parseAndApplyInput();
                    return;
                } else if (addWaypointFromCoordinatesActivity.editedWaypoint != null) {
                    addWaypointFromCoordinatesActivity.saveEditedWaypoint();
                    addWaypointFromCoordinatesActivity.finishAfterTransition();
                    return;
                } else if (!AppUtils.checkWaypointLimit(addWaypointFromCoordinatesActivity)) {
                    addWaypointFromCoordinatesActivity.showSaveWaypointDialog(addWaypointFromCoordinatesActivity.coord);
                    return;
                } else {
                    return;
                }
            // Dismisses the bottom sheet.
            case 5:
                ((BottomSheetFragment) obj).dismissSheet();
                return;
            // Toggles the sheet; a missing behavior makes the click a no-op.
            case 6:
                BottomSheetFragment bottomSheetFragment = (BottomSheetFragment) obj;
                BottomSheetBehavior bottomSheetBehavior = bottomSheetFragment.sheetBehavior;
                if (bottomSheetBehavior != null) {
                    // State 4 is BottomSheetBehavior.STATE_COLLAPSED and 3 is STATE_EXPANDED. A
                    // collapsed sheet expands, and any other state, dragging included, collapses.
                    if (bottomSheetBehavior.getState() == 4) {
                        bottomSheetBehavior.setState(3);
                        return;
                    } else {
                        bottomSheetBehavior.setState(4);
                        return;
                    }
                } else {
                    return;
                }
            // Builds a DeleteBulkdownloadTask for the shown coverage and hands it to the
            // action-mode callback, with true as the last argument. With no coverage or no
            // callback, nothing starts.
            case 7:
                CacheCoverageFragmentActivity cacheCoverageActivity = (CacheCoverageFragmentActivity) obj;
                com.miberen.mapapp.manager.BulkDownloadManager.CachedMapInfo coverageInfo = cacheCoverageActivity.coverage;
                if (coverageInfo != null) {
                    com.miberen.mapapp.lrt.DeleteBulkdownloadTask task = new com.miberen.mapapp.lrt.DeleteBulkdownloadTask(cacheCoverageActivity, coverageInfo, null);
                    ActionModeCallback actionModeCallback = cacheCoverageActivity.actionModeCallback;
                    if (actionModeCallback != null) {
                        FragmentManager supportFragmentManager = cacheCoverageActivity.getSupportFragmentManager();
                        // The getClass call only forces a NullPointerException if the fragment
                        // manager is null.
                        supportFragmentManager.getClass();
                        actionModeCallback.startActionMode(cacheCoverageActivity, supportFragmentManager, task, true);
                    }
                    return;
                }
                return;
            // Clears the search field, then calls update after the text is emptied so the holder
            // sees the empty input.
            case 8:
                SearchFieldHolder searchFieldHolder = (SearchFieldHolder) obj;
                EditText editText = searchFieldHolder.input;
                if (editText != null) {
                    Editable text = editText.getText();
                    // Focus moves to the input only if the clicked view itself held focus.
                    if (view.hasFocus()) {
                        searchFieldHolder.input.requestFocus();
                    }
                    if (text != null) {
                        text.clear();
                    }
                    searchFieldHolder.update();
                    return;
                }
                return;
            // Shows a ConfirmDialog tagged "dialog" on the activity stored in the reference's
            // target field, which must be an AbstractMapActivity.
            case 9:
                MapActivityRef activityRef = (MapActivityRef) obj;
                ConfirmDialog confirmDialog = new ConfirmDialog();
                DialogUtils.show((AbstractMapActivity) activityRef.target, confirmDialog, "dialog");
                return;
            // Starts writing the measurement under the name typed in the name field. The write
            // runs on a scope built from the IO dispatcher, and the fragment is dismissed right
            // away without waiting for it.
            case 10:
                MeasurementShareFragment measurementShareFragment = (MeasurementShareFragment) obj;
                ShareViewModel viewModel = measurementShareFragment.getViewModel();
                Context requireActivity = measurementShareFragment.requireActivity();
                EditText nameField = measurementShareFragment.nameEditText;
                if (nameField == null) {
                    Checks.throwUninitialized("etName");
                    throw null;
                }
                String name = nameField.getText().toString();
                // Export-only mode picks a per-type data directory. itemType 0 maps to waypoints,
                // 10 to shapes, 2 to tracks and 3 to routes, and any other value to the
                // application cache directory. For example, itemType 2 writes into the "tracks"
                // data directory.
                if (viewModel.exportOnly) {
                    Context applicationContext = requireActivity.getApplicationContext();
                    int type = viewModel.itemType;
                    File dir;
                    if (type == 0) {
                        dir = AppUtils.getDataDir(applicationContext, "waypoints");
                    } else if (type == 10) {
                        dir = AppUtils.getDataDir(applicationContext, "shapes");
                    } else if (type == 2) {
                        dir = AppUtils.getDataDir(applicationContext, "tracks");
                    } else if (type == 3) {
                        dir = AppUtils.getDataDir(applicationContext, "routes");
                    } else {
                        dir = applicationContext.getCacheDir();
                    }
                    TaskDispatcher dispatcher = CoroutineDispatchers.defaultDispatcher;
                    CoroutineLauncher.launch(CoroutineScopes.scopeFor(CoroutineDispatchers.io), null, new ShareWriteTask(requireActivity, viewModel, applicationContext, dir, name, null, (byte) 14), 3);
                } else {
                    // Sharing writes into a "shared" folder under the files directory, which is
                    // created when it does not exist yet.
                    File file = new File(requireActivity.getFilesDir(), "shared");
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    TaskDispatcher dispatcher = CoroutineDispatchers.defaultDispatcher;
                    CoroutineScope scope = CoroutineScopes.scopeFor(CoroutineDispatchers.io);
                    int type = viewModel.itemType;
                    // Type 0 uses MultiStepSuspendTask; every other type first looks up an
                    // ExportSource for the type through ShareViewModel.registryFor.
                    if (type == 0) {
                        CoroutineLauncher.launch(scope, null, new MultiStepSuspendTask(requireActivity, viewModel, file, name, null, (byte) 18), 3);
                    } else {
                        ExportSource registryFor = ShareViewModel.registryFor(requireActivity, type);
                        // With no ExportSource for the type, no task starts, but the fragment is
                        // still dismissed below.
                        if (registryFor != null) {
                            CoroutineLauncher.launch(scope, null, new ShareWriteTask(viewModel, registryFor, requireActivity, file, name, null, (byte) 15), 3);
                        }
                    }
                }
                measurementShareFragment.dismiss();
                return;
            // A click while a deletion is running just finishes the activity; otherwise
            // DeleteHistoryTask is launched on the activity's own scope.
            case 11:
                DeleteSearchHistoryEntriesActivity deleteSearchHistoryEntriesActivity = (DeleteSearchHistoryEntriesActivity) obj;
                if (deleteSearchHistoryEntriesActivity.deleting) {
                    deleteSearchHistoryEntriesActivity.finish();
                    return;
                }
                CoroutineLauncher.launch(deleteSearchHistoryEntriesActivity.scope, null, new DeleteHistoryTask(deleteSearchHistoryEntriesActivity, null, (byte) 0), 3);
                return;
            // Hides the dropdown.
            case 12:
                ((DropdownController) obj).hide();
                return;
            // Toggles an ExpandableTitledLinearLayout.
            case 13:
                ExpandableTitledLinearLayout expandableTitledLinearLayout = (ExpandableTitledLinearLayout) obj;
                int layoutStability = ExpandableTitledLinearLayout.STABILITY;
                // The flag is flipped first, so the drawable choice and the listener both see the
                // new state.
                expandableTitledLinearLayout.expanded = !expandableTitledLinearLayout.expanded;
                ImageView imageView = expandableTitledLinearLayout.indicator;
                Context context = expandableTitledLinearLayout.getContext();
                boolean expanded = expandableTitledLinearLayout.expanded;
                // Expanding shows the collapsed-to-expanded animated drawable, and collapsing
                // shows the reverse.
                imageView.setImageDrawable(context.getDrawable(expanded ? R.drawable.avd_checkable_expandcollapse_collapsed_to_expanded : R.drawable.avd_checkable_expandcollapse_expanded_to_collapsed));
                ToggleListener toggleListener = expandableTitledLinearLayout.listener;
                if (toggleListener != null) {
                    toggleListener.onChanged(expandableTitledLinearLayout.expanded);
                    return;
                }
                return;
            // Removes this fragment through its activity's support fragment manager; a detached
            // fragment has no activity, and the click is then ignored.
            case 14:
                Fragment overlayFragment = (OverlayFragment) obj;
                FragmentActivity activity2 = overlayFragment.getActivity();
                if (activity2 != null) {
                    FragmentManager supportFragmentManager2 = activity2.getSupportFragmentManager();
                    supportFragmentManager2.getClass();
                    supportFragmentManager2.beginTransaction().remove(overlayFragment).commit();
                    return;
                }
                return;
            case 15:
                IntegrationInspectorActivity.i((IntegrationInspectorActivity) obj, view);
                return;
            // If the host is a MapAppStartActivity2, that activity is finished. Either way, the
            // fragment found under the lookup tag in the parent manager is removed when one
            // exists.
            case 16:
                Fragment noticeFragment = (StartupNoticeFragment) obj;
                if (noticeFragment.getActivity() instanceof MapAppStartActivity2) {
                    FragmentActivity activity3 = noticeFragment.getActivity();
                    activity3.getClass();
                    ((MapAppStartActivity2) activity3).finish();
                }
                FragmentManager parentFragmentManager = noticeFragment.getParentFragmentManager();
                Fragment existing = parentFragmentManager.findFragmentByTag("");
                if (existing != null) {
                    PaintFactory.removeFragment(parentFragmentManager, existing);
                    return;
                }
                return;
            // Moves the pager to page index 1.
            case 17:
                ((ViewPager) obj).setCurrentItem(1);
                return;
            case 18:
                ManageLayersListFragmentActivity manageLayersActivity = (ManageLayersListFragmentActivity) obj;
                int layersStability = ManageLayersListFragmentActivity.ZERO;
                manageLayersActivity.showFilterDialog();
                return;
            // Slides the legend's view switcher back to child 0 with the push-right animations.
            // The field is re-read and null-checked before each of the three calls.
            case 19:
                MapLegendFragment mapLegendFragment = (MapLegendFragment) obj;
                ViewAnimator viewAnimator = mapLegendFragment.viewSwitcher;
                if (viewAnimator != null) {
                    viewAnimator.setInAnimation(mapLegendFragment.getActivity(), R.anim.push_right_in);
                    ViewAnimator viewAnimator3 = mapLegendFragment.viewSwitcher;
                    if (viewAnimator3 != null) {
                        viewAnimator3.setOutAnimation(mapLegendFragment.getActivity(), R.anim.push_right_out);
                        ViewAnimator viewAnimator4 = mapLegendFragment.viewSwitcher;
                        if (viewAnimator4 != null) {
                            viewAnimator4.setDisplayedChild(0);
                            return;
                        } else {
                            Checks.throwUninitialized("viewSwitcher");
                            throw null;
                        }
                    } else {
                        Checks.throwUninitialized("viewSwitcher");
                        throw null;
                    }
                } else {
                    Checks.throwUninitialized("viewSwitcher");
                    throw null;
                }
            // Same removal as kind 14 but with fade animations. setCustomAnimations must come
            // before remove, because custom animations apply only to operations added after the
            // call.
            case 20:
                Fragment panelFragment = (FadingPanelFragment) obj;
                FragmentActivity activity4 = panelFragment.getActivity();
                if (activity4 != null) {
                    FragmentManager supportFragmentManager3 = activity4.getSupportFragmentManager();
                    supportFragmentManager3.getClass();
                    supportFragmentManager3.beginTransaction().setCustomAnimations(R.anim.fade_in, R.anim.fade_out).remove(panelFragment).commit();
                    return;
                }
                return;
            // Opens the units menu of the measure action mode.
            case 21:
                ((MeasureActionMode) obj).showUnitsMenu();
                return;
            // Cycles the speed factor through powers of two. The exponent is raised, and the
            // factor is 2 to that power.
            case 22:
                MultiplyButton multiplyButton = (MultiplyButton) obj;
                multiplyButton.factorExponent++;
                int pow = (int) Math.pow((double) 2.0f, (double) multiplyButton.factorExponent);
                int maxFactor = multiplyButton.maxFactor;
                // Going past maxFactor wraps to 1 with exponent 0. With maxFactor 8, clicks give
                // 2, 4, 8, then 1 again.
                if (pow > maxFactor) {
                    pow = 1;
                    multiplyButton.factorExponent = 0;
                }
                multiplyButton.setMultiplyFactor(pow);
                multiplyButton.invalidate();
                FactorChangedListener factorChangedListener = multiplyButton.factorChangedListener;
                if (factorChangedListener != null) {
                    int factor = multiplyButton.multiplyFactor;
                    // The listener must be a TrackAnimationFactorListener whose owner is a
                    // TrackAnimationFullscreenActivity; the new factor becomes the track
                    // animation's speedFactor.
                    MapTrackAnimation mapTrackAnim = ((TrackAnimationFullscreenActivity) ((TrackAnimationFactorListener) factorChangedListener).owner).mapTrackAnim;
                    if (mapTrackAnim == null) {
                        Checks.throwUninitialized("mapTrackAnim");
                        throw null;
                    }
                    mapTrackAnim.speedFactor = factor;
                    return;
                }
                return;
            // Toggles password masking. If the transformation is a PasswordTransformationMethod it
            // is removed to reveal the text; otherwise masking is applied.
            case 23:
                LabeledField labeledField = (LabeledField) obj;
                TextView textView = labeledField.passwordField;
                if (textView != null) {
                    // The selection end is captured before the swap and restored after it so the
                    // cursor keeps its place; a negative value is not restored.
                    int selectionEnd = textView.getSelectionEnd();
                    boolean masked = labeledField.passwordField != null && (labeledField.passwordField.getTransformationMethod() instanceof PasswordTransformationMethod);
                    if (masked) {
                        labeledField.passwordField.setTransformationMethod(null);
                    } else {
                        labeledField.passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        labeledField.passwordField.setSelection(selectionEnd);
                    }
                    labeledField.updateState();
                    return;
                }
                return;
            // Runs a ShowPreviewTask, with target as its Context.
            case 24:
                new ShowPreviewTask((Context) obj).execute(new Void[0]);
                return;
            // If the overlay holds a box, it is posted as a fragment result under resultKey with
            // the key "bbox". The dialog is dismissed in every case, even with no overlay, no box
            // or no key.
            case 25:
                MapScreenState mapScreenState = (MapScreenState) obj;
                BBoxOverlay bBoxOverlay = mapScreenState.overlay;
                BBox84 boundingBox = bBoxOverlay != null ? bBoxOverlay.getBox() : null;
                if (boundingBox != null) {
                    mapScreenState.getActivity();
                    if (mapScreenState.getTargetFragment() != null) {
                        mapScreenState.getTargetFragment();
                    }
                    String str = mapScreenState.resultKey;
                    if (str != null) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("bbox", boundingBox);
                        mapScreenState.getParentFragmentManager().setFragmentResult(str, bundle);
                    }
                }
                mapScreenState.dismiss();
                return;
            // Opens a BBoxPickerDialog with the manage-and-clear button turned off. The preview
            // fragment is its target, and 123 is the request code that identifies this request to
            // it.
            case 26:
                Fragment previewFragment = (TileMapPreviewFragment) obj;
                BBoxPickerDialog bBoxPickerDialog = new BBoxPickerDialog();
                Bundle pickerArgs = new Bundle();
                pickerArgs.putBoolean("show.manage_and_clear.bt", false);
                bBoxPickerDialog.setArguments(pickerArgs);
                bBoxPickerDialog.setTargetFragment(previewFragment, 123);
                DialogUtils.showInManager(previewFragment.getParentFragmentManager(), bBoxPickerDialog, false, "dialog");
                return;
            // Opens a MapScreenState whose arguments carry "reqBBox" under "reqKey", shown through
            // the clicked fragment.
            case 27:
                Fragment addTiledLayerFragment = (Fragment) obj;
                MapScreenState mapScreenState2 = new MapScreenState();
                Bundle requestArgs = new Bundle();
                requestArgs.putString("reqKey", "reqBBox");
                mapScreenState2.setArguments(requestArgs);
                DialogUtils.showFromFragment(addTiledLayerFragment, mapScreenState2);
                return;
            // Acts only when boundsState's ordinal is 1 or 2; other ordinals do nothing.
            case 28:
                MapBoundsFragment mapBoundsFragment = (MapBoundsFragment) obj;
                int ordinal = mapBoundsFragment.boundsState.ordinal();
                if (ordinal == 1 || ordinal == 2) {
                    MessageDialogFragment messageDialogFragment = new MessageDialogFragment();
                    Bundle dialogArgs = new Bundle();
                    dialogArgs.putString("title", mapBoundsFragment.getString(R.string.dlg_map_out_of_bounds_title));
                    dialogArgs.putString("msg", mapBoundsFragment.getString(R.string.dlg_map_out_of_bounds_msg));
                    dialogArgs.putString("bt.pos.txt", mapBoundsFragment.getString(R.string.set_map_to_bounds));
                    dialogArgs.putString("bt.neg.txt", mapBoundsFragment.getString(R.string.disable));
                    // The action code is 623476 for NO_DATA_AT_GIVEN_BOUNDS and 623477 for the
                    // other matching state.
                    dialogArgs.putInt("action", mapBoundsFragment.boundsState == BoundsState.NO_DATA_AT_GIVEN_BOUNDS ? 623476 : 623477);
                    messageDialogFragment.setArguments(dialogArgs);
                    DialogUtils.show(mapBoundsFragment.getActivity(), messageDialogFragment, "dialog");
                    return;
                }
                return;
            // Expands or collapses a TitledGroupView.
            default:
                TitledGroupView titledGroupView = (TitledGroupView) obj;
                int groupStability = TitledGroupView.STABILITY;
                ImageView indicator = titledGroupView.indicator;
                View content = titledGroupView.content;
                Context groupContext = titledGroupView.getContext();
                // When expanded, content that is already hidden is set GONE with no animation.
                // Visible content gets the checked indicator state and a collapse animation, whose
                // end is handled by AnimationEndListener.
                if (titledGroupView.expanded) {
                    if (content != null) {
                        if (!content.isShown()) {
                            content.setVisibility(View.GONE);
                        } else {
                            indicator.setImageState(new int[]{android.R.attr.state_checked}, true);
                            Animation collapse = AnimationUtils.loadAnimation(groupContext, R.anim.group_collapse);
                            collapse.setAnimationListener(new AnimationEndListener(content, (byte) 2));
                            content.startAnimation(collapse);
                        }
                    }
                } else if (content != null) {
                    // A leading minus in a state set means "not checked", so expanding clears the
                    // checked state, then animates the content in and makes it VISIBLE.
                    indicator.setImageState(new int[]{-android.R.attr.state_checked}, true);
                    content.startAnimation(AnimationUtils.loadAnimation(groupContext, R.anim.group_expand));
                    content.setVisibility(View.VISIBLE);
                }
                // The flag flips even when content is null, and requestLayout then re-measures for
                // the new size.
                titledGroupView.expanded = !titledGroupView.expanded;
                titledGroupView.requestLayout();
                int logStability = Defaults2.logLevel;
                return;
        }
    }
}
