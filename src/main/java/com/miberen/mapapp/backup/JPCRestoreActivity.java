/*
 * Restores a backup on a Compose screen whose data lives in JPCRestoreViewModel. A backup URI
 * reaches the view model's loadBackupFile from one of two places: the launching intent's data or
 * "backup_file_uri" extra on a fresh start, or a file-pick result in onActivityResult.
 * RestoreScreen picks LandscapeLayout or PortraitLayout from the landscape boolean resource. Both
 * layouts show ActionButtons and BottomButton, either stacked in one column or in two equal
 * columns side by side. ActionButtons adds an info card only while the view model reports a loaded
 * backup whose restore has not started, and MessageHost shows an alert dialog. Each composable
 * method opens a restart group, tracks which inputs changed, may skip its body when none did, and
 * hands the runtime a restarter built from its own arguments.
 */
package com.miberen.mapapp.backup;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.miberen.mapapp.SMMBaseAppSpecifics;
import com.miberen.sovietmaps.free.R;

import androidx.activity.compose.ComponentActivityKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.Typography;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocal;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.lifecycle.ViewModelLazy;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import unnamed.AppInitializer;
import unnamed.AppSettings;
import unnamed.AppUtils;
import unnamed.LifecycleScope;
import unnamed.Padding;
import unnamed.RestoreCallback;
import unnamed.SurfaceKt;
import unnamed.Updater;
import unnamed.ViewModelLambda;
import unnamed.ActivityRunnable;
import unnamed.ButtonContentLambda;
import unnamed.CapturingLambda;
import unnamed.ClassRefs;
import unnamed.ComposeBaseActivity;
import unnamed.ComposeNodes;
import unnamed.DialogComposables;
import unnamed.DismissAction;
import unnamed.EdgeToEdgeUtils;
import unnamed.JPCRestoreViewModel;
import unnamed.LayoutRestarter;
import unnamed.NoArgFunction;
import unnamed.NoOpCallback;
import unnamed.RestoreComposables;
import unnamed.RestoreContentLambda;
import unnamed.SharedState;
import unnamed.TitledRowRestarter;

/**
 * Holds no state of its own besides the lazily created view model; the layout methods read the
 * view model's backupFileLoaded and restoreStarted values while composing.
 */
public final class JPCRestoreActivity extends ComposeBaseActivity {
    public static final int STABLE = 0;

    /**
     * ViewModelLazy takes the view model class, then store, factory and creation-extras producers,
     * so tags 1, 0 and 2 supply those three in that order; nothing is created until getViewModel
     * first reads the value.
     */
    public final ViewModelLazy viewModel = new ViewModelLazy(ClassRefs.kotlinClass(JPCRestoreViewModel.class), new ViewModelLambda(this, (byte) 1), new ViewModelLambda(this, (byte) 0), new ViewModelLambda(this, (byte) 2));

    /**
     * The first call builds the view model through the lazy, and later calls return that same
     * instance; the cast matches the class the lazy was built with.
     */
    public final JPCRestoreViewModel getViewModel() {
        return (JPCRestoreViewModel) viewModel.getValue();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Called first so the base class sees every result, including the ones this method
        // ignores.
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 1 and 2 are both file-pick requests, and a
        // cancelled pick or one with no data is ignored.
        if (resultCode == RESULT_OK && (requestCode == 1 || requestCode == 2) && data != null) {
            // The result's URI is passed on unchecked, so loadBackupFile may receive null if the
            // result carries none.
            getViewModel().loadBackupFile(this, data.getData());
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, ahead of any setup the base activity does.
        EdgeToEdgeUtils.setupEdgeToEdge(this);
        super.onCreate(savedInstanceState);
        // Intent loading runs only on a fresh start; when the activity is recreated with saved
        // state it is skipped, so a recreation does not load the file again.
        if (savedInstanceState == null) {
            SMMBaseAppSpecifics specifics = AppUtils.getSpecifics(this);
            Application application = getApplication();
            // Each bare getClass() call throws NullPointerException if its receiver is null and
            // has no other effect.
            application.getClass();
            AppInitializer tokenCheck = specifics.createInitializer(application);
            getApplication().getClass();
            CapturingLambda tokenCallback = new CapturingLambda(this, (byte) 15);
            tokenCheck.getClass();
            new NoOpCallback((byte) 19);
            // feature token check, run inline on the activity captured by the callback
            JPCRestoreActivity activity = (JPCRestoreActivity) tokenCallback.target;
            Application application1 = activity.getApplication();
            application1.getClass();
            boolean tokenValid;
            // A passed check is cached in the static SharedState.featureChecked, so later
            // creations in the same process skip AppSettings.hasFeature; a failed check is not
            // cached and is asked again next time.
            if (SharedState.featureChecked) {
                tokenValid = true;
            } else {
                tokenValid = AppSettings.hasFeature(0, 256);
                if (tokenValid) {
                    SharedState.featureChecked = true;
                }
            }
            // Only a passed check loads the intent's data URI; on failure ActivityRunnable tag 2
            // is posted to the UI thread instead and the data URI is left untouched.
            if (tokenValid) {
                if (activity.getIntent() != null) {
                    Uri data = activity.getIntent().getData();
                    if (data != null) {
                        activity.getViewModel().loadBackupFile(activity, data);
                    }
                }
            } else {
                activity.runOnUiThread(new ActivityRunnable(activity, (byte) 2));
            }
            // This extra is read after, and independently of, the check above; an intent carrying
            // both a data URI and this extra passes each of them to loadBackupFile.
            if (getIntent().hasExtra("backup_file_uri")) {
                getViewModel().loadBackupFile(this, (Uri) getIntent().getParcelableExtra("backup_file_uri"));
            }
        }
        // Sets the composition on every creation, including recreation; the key -40026883 and the
        // tracked flag identify the content lambda to the Compose runtime.
        RestoreContentLambda content = new RestoreContentLambda(this, (byte) 0);
        ComponentActivityKt.setContent(this, null, (Function2) new ComposableLambdaImpl(-40026883, true, content));
    }

    /**
     * Shows an alert dialog whose icon, title and text are fixed RestoreComposables values and
     * whose two button slots are RestoreContentLambda tags 5 and 6. In $dirty, 4 marks this
     * activity as changed and 2 as unchanged, so $dirty & 3 equals 2 only when it is unchanged and
     * bit 0 is clear, and only then may the body be skipped.
     */
    public final void MessageHost(int $changed, Composer $composer) {
        $composer.startRestartGroup(-1651702653);
        int $dirty = ($composer.changedInstance(this) ? 4 : 2) | $changed;
        if ($composer.shouldExecute(($dirty & 3) != 2, $dirty & 1)) {
            boolean invalid = $composer.changedInstance(this);
            // The dismiss action is remembered in the slot table. It is rebuilt only when the
            // activity instance changed or the slot still holds the Empty sentinel of a first
            // composition, so recompositions hand alertDialog the same object.
            Object onDismiss = $composer.rememberedValue();
            if (invalid || onDismiss == Composer.Companion.getEmpty()) {
                onDismiss = new DismissAction(this, (byte) 6);
                $composer.updateRememberedValue(onDismiss);
            }
            DialogComposables.alertDialog((NoArgFunction) onDismiss, LifecycleScope.rememberLambda(2130395339, new RestoreContentLambda(this, (byte) 5), $composer), null,
                    LifecycleScope.rememberLambda(1585522765, new RestoreContentLambda(this, (byte) 6), $composer), RestoreComposables.MESSAGE_ICON, RestoreComposables.MESSAGE_TITLE, RestoreComposables.MESSAGE_TEXT, null, 0L, 0L, 0L, 0L, null, $composer,
                    1797168, 16260);
        } else {
            $composer.skipToGroupEnd();
        }
        // endRestartGroup returns null when the group has no restart scope; otherwise the scope
        // gets a RestoreContentLambda carrying this call's $changed, so the runtime can recompose
        // this group alone.
        ScopeUpdateScope scope = $composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new RestoreContentLambda(this, $changed));
        }
    }

    /**
     * Stacks ActionButtons above BottomButton in one column that fills the screen inside the given
     * padding.
     */
    public final void PortraitLayout(PaddingValues dimensions, Composer $composer, int $changed) {
        $composer.startRestartGroup(-1484066453);
        int $dirty;
        // Bits 1 to 3 of $dirty hold the status of dimensions and bits 4 to 6 that of this
        // activity; the composer is asked only when the caller left a slot at zero.
        if (($changed & 6) == 0) {
            $dirty = ($composer.changed(dimensions) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        if (($changed & 48) == 0) {
            $dirty |= $composer.changedInstance(this) ? 32 : 16;
        }
        // Masking with 19 keeps bit 0 and the two "unchanged" bits. With both inputs unchanged,
        // $dirty is 2 | 16 = 18 and the body may be skipped; a changed padding gives 4 | 16 = 20,
        // which masks to 16, and a changed activity gives 2 | 32 = 34, which masks to 2, so either
        // runs the body.
        if ($composer.shouldExecute(($dirty & 19) != 18, $dirty & 1)) {
            // Padding is applied after fillMaxSize, so the column takes the whole screen and
            // insets its content by the padding values.
            Modifier fillMaxSize = PaddingKt.padding(SizeKt.fillMaxSize(Modifier.Companion, 1.0f), dimensions);
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), $composer, 0);
            int keyHash = Long.hashCode($composer.getCompoundKeyHash());
            CompositionLocalMap locals = $composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier($composer, fillMaxSize);
            ComposeUiNode.Companion.getClass();
            Function0 factory = ComposeNodes.constructor;
            // On first insertion createNode builds a new layout node from the factory; on later
            // compositions useNode reuses the node already at this position. The updaters below
            // then set measure policy, composition locals, key hash and modifier on whichever node
            // it is.
            $composer.startReusableNode();
            if ($composer.getInserting()) {
                $composer.createNode(factory);
            } else {
                $composer.useNode();
            }
            Updater.set(ComposeNodes.setMeasurePolicy, $composer, columnPolicy);
            Updater.set(ComposeNodes.setLocalMap, $composer, locals);
            Updater.setInt($composer, keyHash, ComposeNodes.setCompositeKeyHash);
            Updater.initialize($composer, ComposeNodes.nodeInitializer);
            Updater.set(ComposeNodes.setModifier, $composer, materialized);
            // Shifts this activity's status from bits 4 to 6 down to bits 1 to 3, the slot the two
            // child composables use for their only input: 32 becomes 4 (changed) and 16 becomes 2
            // (unchanged).
            int sectionChanged = $dirty >> 3 & 14;
            ActionButtons(sectionChanged, $composer);
            BottomButton(sectionChanged, $composer);
            // Closes the column node; the children composed since startReusableNode become its
            // children.
            $composer.endNode();
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            // The restarter gets the same padding, $changed and tag 1; RestoreScreen and
            // LandscapeLayout use tags 0 and 2 of the same class.
            endRestartGroup.updateScope(new LayoutRestarter(this, dimensions, $changed, (byte) 1));
        }
    }

    /**
     * Places two equally weighted columns side by side in a row that fills the padded screen, with
     * ActionButtons on the left and BottomButton on the right; its change bits and skip check work
     * as in PortraitLayout.
     */
    public final void LandscapeLayout(PaddingValues dimensions, Composer $composer, int $changed) {
        $composer.startRestartGroup(-1228132369);
        int $dirty;
        if (($changed & 6) == 0) {
            $dirty = ($composer.changed(dimensions) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        if (($changed & 48) == 0) {
            $dirty |= $composer.changedInstance(this) ? 32 : 16;
        }
        if ($composer.shouldExecute(($dirty & 19) != 18, $dirty & 1)) {
            Modifier modifier = Modifier.Companion;
            Modifier fillMaxSize = PaddingKt.padding(SizeKt.fillMaxSize(modifier, 1.0f), dimensions);
            // The outer row node opened below stays open until both inner columns are closed.
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), Alignment.Companion.getTop(), $composer, 0);
            int keyHash = Long.hashCode($composer.getCompoundKeyHash());
            CompositionLocalMap locals = $composer.getCurrentCompositionLocalMap();
            Modifier rowMaterialized = ComposedModifierKt.materializeModifier($composer, fillMaxSize);
            ComposeUiNode.Companion.getClass();
            Function0 factory = ComposeNodes.constructor;
            $composer.startReusableNode();
            if ($composer.getInserting()) {
                $composer.createNode(factory);
            } else {
                $composer.useNode();
            }
            Function2 setMeasurePolicy = ComposeNodes.setMeasurePolicy;
            Updater.set(setMeasurePolicy, $composer, rowPolicy);
            Function2 setLocals = ComposeNodes.setLocalMap;
            Updater.set(setLocals, $composer, locals);
            Integer boxedKeyHash = keyHash;
            Function2 setKeyHash = ComposeNodes.setCompositeKeyHash;
            Updater.set(setKeyHash, $composer, boxedKeyHash);
            Function2 keyHashCallback = ComposeNodes.nodeInitializer;
            Updater.initialize($composer, keyHashCallback);
            Function2 setModifier = ComposeNodes.setModifier;
            Updater.set(setModifier, $composer, rowMaterialized);
            // Weight 1 with fill set on both columns gives each one half of the row's width, and
            // each column takes its whole half even when its content is narrower.
            Modifier leftWeight = RowScopeInstance.INSTANCE.weight(modifier, 1.0f, true);
            Arrangement.Vertical top = Arrangement.INSTANCE.getTop();
            Alignment.Horizontal start = Alignment.Companion.getStart();
            MeasurePolicy leftPolicy = ColumnKt.columnMeasurePolicy(top, start, $composer, 0);
            int leftKeyHash = Long.hashCode($composer.getCompoundKeyHash());
            CompositionLocalMap leftLocals = $composer.getCurrentCompositionLocalMap();
            Modifier leftMaterialized = ComposedModifierKt.materializeModifier($composer, leftWeight);
            $composer.startReusableNode();
            if ($composer.getInserting()) {
                $composer.createNode(factory);
            } else {
                $composer.useNode();
            }
            Updater.set(setMeasurePolicy, $composer, leftPolicy);
            Updater.set(setLocals, $composer, leftLocals);
            Updater.setInt($composer, leftKeyHash, setKeyHash); Updater.initialize($composer, keyHashCallback);
            Updater.set(setModifier, $composer, leftMaterialized);
            // Both children receive this activity's status moved into bits 1 to 3, as in
            // PortraitLayout.
            int sectionChanged = $dirty >> 3 & 14;
            ActionButtons(sectionChanged, $composer);
            // Closes only the left column; the row stays open for the right one.
            $composer.endNode();
            Modifier rightWeight = RowScopeInstance.INSTANCE.weight(modifier, 1.0f, true);
            MeasurePolicy rightPolicy = ColumnKt.columnMeasurePolicy(top, start, $composer, 0);
            int rightKeyHash = Long.hashCode($composer.getCompoundKeyHash());
            CompositionLocalMap rightLocals = $composer.getCurrentCompositionLocalMap();
            Modifier rightMaterialized = ComposedModifierKt.materializeModifier($composer, rightWeight);
            $composer.startReusableNode();
            if ($composer.getInserting()) {
                $composer.createNode(factory);
            } else {
                $composer.useNode();
            }
            Updater.set(setMeasurePolicy, $composer, rightPolicy);
            Updater.set(setLocals, $composer, rightLocals);
            Updater.setInt($composer, rightKeyHash, setKeyHash); Updater.initialize($composer, keyHashCallback);
            Updater.set(setModifier, $composer, rightMaterialized);
            BottomButton(sectionChanged, $composer);
            $composer.endNode();
            // This second endNode closes the row, matching the first startReusableNode; start and
            // end calls must pair in reverse order.
            $composer.endNode();
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new LayoutRestarter(this, dimensions, $changed, (byte) 2));
        }
    }

    /**
     * Emits a padded, full-size Surface inside its own column, with ButtonContentLambda tag 1 as
     * content, and then possibly an info card.
     */
    public final void ActionButtons(int $changed, Composer $composer) {
        $composer.startRestartGroup(763690316);
        int $dirty;
        if (($changed & 6) == 0) {
            $dirty = ($composer.changedInstance(this) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        if ($composer.shouldExecute(($dirty & 3) != 2, $dirty & 1)) {
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), $composer, 0);
            int keyHash = Long.hashCode($composer.getCompoundKeyHash());
            CompositionLocalMap locals = $composer.getCurrentCompositionLocalMap();
            Modifier modifier = Modifier.Companion;
            Modifier materialized = ComposedModifierKt.materializeModifier($composer, modifier);
            ComposeUiNode.Companion.getClass();
            Function0 factory = ComposeNodes.constructor;
            $composer.startReusableNode();
            if ($composer.getInserting()) {
                $composer.createNode(factory);
            } else {
                $composer.useNode();
            }
            Updater.set(ComposeNodes.setMeasurePolicy, $composer, columnPolicy);
            Updater.set(ComposeNodes.setLocalMap, $composer, locals);
            Updater.setInt($composer, keyHash, ComposeNodes.setCompositeKeyHash);
            Updater.initialize($composer, ComposeNodes.nodeInitializer);
            Updater.set(ComposeNodes.setModifier, $composer, materialized);
            // The padding is applied before fillMaxSize, so the margin of 8 lies outside the
            // Surface.
            SurfaceKt.Surface(SizeKt.fillMaxSize(Padding.padding(modifier, 8.0f), 1.0f), null, null, null, LifecycleScope.rememberLambda(-2008430492, new ButtonContentLambda(this, (byte) 1), $composer), $composer,
                    196614, 30);
            $composer.endNode();
            // The info card is emitted after the column is closed, so it becomes a sibling of that
            // column in the caller's layout rather than part of it. It appears only when a backup
            // is loaded and the restore has not started.
            if (((Boolean) getViewModel().backupFileLoaded.getValue()).booleanValue() && !((Boolean) getViewModel().restoreStarted.getValue()).booleanValue()) {
                // Each branch opens a replace group with its own key, so switching between them
                // swaps the content instead of reusing it. Both branches are closed by the shared
                // endReplaceGroup().
                $composer.startReplaceGroup(657124223);
                SurfaceKt.Surface(SizeKt.fillMaxSize(Padding.padding(modifier, 8.0f), 1.0f), null, null, null, RestoreComposables.INFO_CARD_CONTENT, $composer, 196614, 30);
            } else {
                $composer.startReplaceGroup(648509974);
            }
            $composer.endReplaceGroup();
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            // Tag 0 selects this method's restarter; BottomButton uses tag 1 of the same class.
            endRestartGroup.updateScope(new RestoreCallback(this, $changed, (byte) 0));
        }
    }

    /**
     * Draws a title and body text pair with the theme's titleMedium and bodyMedium styles, read
     * from LocalTypography in the current composition.
     */
    public final void TitledRow(String titleText, String text, Composer $composer, int $changed) {
        $composer.startRestartGroup(-1794548801);
        // The composer is asked about titleText only when the caller left bits 1 and 2 at zero,
        // but it is always asked about text, whose result is ORed in as 32 or 16.
        int $dirty = (($changed & 6) == 0 ? ($composer.changed(titleText) ? 4 : 2) | $changed : $changed) | ($composer.changed(text) ? 32 : 16);
        if ($composer.shouldExecute(($dirty & 19) != 18, $dirty & 1)) {
            CompositionLocal typography = TypographyKt.getLocalTypography();
            // $dirty & 126 forwards bits 1 to 6, the status of both strings, so titledText can
            // skip its own comparisons.
            DialogComposables.titledText(titleText, text, ((Typography) $composer.consume(typography)).getTitleMedium(), ((Typography) $composer.consume(typography)).getBodyMedium(), $composer, $dirty & 126, 0);
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new TitledRowRestarter(this, titleText, text, $changed));
        }
    }

    /**
     * A single padded, full-size Surface with ButtonContentLambda tag 2 as content; its change
     * bits and skip check match ActionButtons.
     */
    public final void BottomButton(int $changed, Composer $composer) {
        $composer.startRestartGroup(-505294080);
        int $dirty;
        if (($changed & 6) == 0) {
            $dirty = ($composer.changedInstance(this) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        if ($composer.shouldExecute(($dirty & 3) != 2, $dirty & 1)) {
            SurfaceKt.Surface(SizeKt.fillMaxSize(Padding.padding(Modifier.Companion, 8.0f), 1.0f), null, null, null, LifecycleScope.rememberLambda(-2138310286, new ButtonContentLambda(this, (byte) 2), $composer),
                    $composer, 196614, 30);
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new RestoreCallback(this, $changed, (byte) 1));
        }
    }

    /**
     * Chooses the layout from the landscape boolean resource, which Android resolves for the
     * current configuration, and hands the scaffold padding on.
     */
    public final void RestoreScreen(PaddingValues scaffoardInnerPadding, Composer $composer, int $changed) {
        $composer.startRestartGroup(-31785402);
        int $dirty;
        if (($changed & 6) == 0) {
            $dirty = ($composer.changed(scaffoardInnerPadding) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        if (($changed & 48) == 0) {
            $dirty |= $composer.changedInstance(this) ? 32 : 16;
        }
        if ($composer.shouldExecute(($dirty & 19) != 18, $dirty & 1)) {
            if (getResources().getBoolean(R.bool.landscape)) {
                // Distinct replace-group keys keep the two layouts in separate slot groups, so
                // switching between them replaces the content instead of reusing it.
                $composer.startReplaceGroup(-480995128);
                // $dirty & 126 passes both status slots on unchanged, since each layout takes the
                // same padding and activity inputs in the same bit positions.
                LandscapeLayout(scaffoardInnerPadding, $composer, $dirty & 126);
                $composer.endReplaceGroup();
            } else {
                $composer.startReplaceGroup(-480993529);
                PortraitLayout(scaffoardInnerPadding, $composer, $dirty & 126);
                $composer.endReplaceGroup();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new LayoutRestarter(this, scaffoardInnerPadding, $changed, (byte) 0));
        }
    }
}
