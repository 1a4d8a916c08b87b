package com.miberen.mapapp.backup;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.miberen.mapapp.SMMBaseAppSpecifics;
import com.miberen.sovietmaps.free.R;

import unnamed.ActivityRunnable;
import unnamed.AppSpecificsLookup;
import unnamed.Arrangements;
import unnamed.ButtonContentLambda;
import unnamed.CapturingLambda;
import unnamed.ClassRefs;
import unnamed.ColumnLayouts;
import unnamed.ColumnPolicy;
import unnamed.ComposeBaseActivity;
import unnamed.ComposeNodes;
import unnamed.ComposerSentinels;
import unnamed.ContentSetter;
import unnamed.DialogComposables;
import unnamed.DismissAction;
import unnamed.EdgeToEdgeUtils;
import unnamed.EmptyModifier;
import unnamed.FeatureTokenCheck;
import unnamed.FeatureTokens;
import unnamed.HorizontalAlignment;
import unnamed.InlineHelpers;
import unnamed.JPCRestoreViewModel;
import unnamed.KeyedComposable;
import unnamed.LayoutRestarter;
import unnamed.LocalKey;
import unnamed.LocalValueMap;
import unnamed.ModifierMaterializer;
import unnamed.NoArgFunction;
import unnamed.NoOpCallback;
import unnamed.NodeCallback;
import unnamed.NodeFactory;
import unnamed.NodeSetter;
import unnamed.PaddingInsets;
import unnamed.PaddingModifiers;
import unnamed.RestartScope;
import unnamed.RestoreComposables;
import unnamed.RestoreContentLambda;
import unnamed.RestoreViewModelProducer;
import unnamed.RowLayouts;
import unnamed.RowPolicy;
import unnamed.RowScopeModifiers;
import unnamed.SectionRestarter;
import unnamed.SharedState;
import unnamed.SharedUtils;
import unnamed.SizeModifiers;
import unnamed.TextStyles;
import unnamed.ThemeLocals;
import unnamed.TitledRowRestarter;
import unnamed.UiComposer;
import unnamed.UiModifier;
import unnamed.UiNode;
import unnamed.UiNodeSetters;
import unnamed.VerticalArrangement;
import unnamed.ViewModelHolder;

/**
 * Restore screen drawn with Compose; the file to restore comes from a picker result, the launch
 * intent's data URI, or the "backup_file_uri" extra.
 */
public final class JPCRestoreActivity extends ComposeBaseActivity {
    public static final int STABLE = 0;

    /**
     * The view model is created lazily and then reused across configuration changes, so a file
     * already loaded survives rotation.
     */
    public final ViewModelHolder viewModel = new ViewModelHolder(ClassRefs.kotlinClass(JPCRestoreViewModel.class), new RestoreViewModelProducer(this, (byte) 1), new RestoreViewModelProducer(this, (byte) 0), new RestoreViewModelProducer(this, (byte) 2));

    public final JPCRestoreViewModel getViewModel() {
        return (JPCRestoreViewModel) viewModel.getValue();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. Request codes 1 and 2 are both file-pick requests, and a
        // cancelled pick or one with no data is ignored.
        if (resultCode == -1 && (requestCode == 1 || requestCode == 2) && data != null) {
            getViewModel().loadBackupFile(this, data.getData());
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge is enabled before super.onCreate so the window is set up before any content
        // is attached.
        EdgeToEdgeUtils.enable(this);
        super.onCreate(savedInstanceState);
        // Loading runs only on a fresh start. After recreation the view model still holds the
        // loaded file, so loading again would repeat the work.
        if (savedInstanceState == null) {
            SMMBaseAppSpecifics specifics = AppSpecificsLookup.getSpecifics(this);
            Application application = getApplication();
            application.getClass();
            FeatureTokenCheck tokenCheck = specifics.createFeatureTokenCheck(application);
            getApplication().getClass();
            CapturingLambda tokenCallback = new CapturingLambda(this, (byte) 15);
            tokenCheck.getClass();
            new NoOpCallback((byte) 19);
            // feature token check, run inline on the activity captured by the callback
            JPCRestoreActivity activity = (JPCRestoreActivity) tokenCallback.target;
            Application application1 = activity.getApplication();
            application1.getClass();
            boolean tokenValid;
            // A passed check is cached in shared state, so the token lookup runs at most once per
            // process once it has succeeded. A failed check is not cached and is tried again next
            // time.
            if (SharedState.featureChecked) {
                tokenValid = true;
            } else {
                tokenValid = FeatureTokens.hasValidToken(application1.getApplicationContext(), application1, 0, 256);
                if (tokenValid) {
                    SharedState.featureChecked = true;
                }
            }
            if (tokenValid) {
                if (activity.getIntent() != null) {
                    Uri data = activity.getIntent().getData();
                    if (data != null) {
                        activity.getViewModel().loadBackupFile(activity, data);
                    }
                }
            } else {
                // Without a valid token the intent's data URI is not loaded, and the runnable is
                // posted to the UI thread instead.
                activity.runOnUiThread(new ActivityRunnable(activity, (byte) 2));
            }
            // This extra is read whatever the token result, so a URI passed this way loads even
            // when the check failed.
            if (getIntent().hasExtra("backup_file_uri")) {
                getViewModel().loadBackupFile(this, (Uri) getIntent().getParcelableExtra("backup_file_uri"));
            }
        }
        RestoreContentLambda content = new RestoreContentLambda(this, (byte) 0);
        // The key passed with the content must stay fixed so the composition keeps its identity
        // between recompositions.
        ContentSetter.setContent(this, new KeyedComposable(-40026883, true, content));
    }

    /**
     * Shows an alert dialog with the message icon, title and text. Its dismiss action is
     * remembered and rebuilt only when this activity instance changes.
     */
    public final void MessageHost(int $changed, UiComposer $composer) {
        $composer.startRestartGroup(-1651702653);
        // Bit 4 means "changed" and bit 2 means "unchanged". ($dirty & 3) != 2 lets the body run
        // unless this instance is known to be unchanged.
        int $dirty = ($composer.changedInstance(this) ? 4 : 2) | $changed;
        if ($composer.shouldExecute($dirty & 1, ($dirty & 3) != 2)) {
            boolean invalid = $composer.changedInstance(this);
            Object onDismiss = $composer.rememberedValue();
            if (invalid || onDismiss == ComposerSentinels.EMPTY) {
                onDismiss = new DismissAction(this, (byte) 6);
                $composer.updateRememberedValue(onDismiss);
            }
            DialogComposables.alertDialog((NoArgFunction) onDismiss, SharedUtils.rememberLambda(2130395339, new RestoreContentLambda(this, (byte) 5), $composer), null,
                    SharedUtils.rememberLambda(1585522765, new RestoreContentLambda(this, (byte) 6), $composer), RestoreComposables.MESSAGE_ICON, RestoreComposables.MESSAGE_TITLE, RestoreComposables.MESSAGE_TEXT, null, 0L, 0L, 0L, 0L, null, $composer,
                    1797168, 16260);
        } else {
            $composer.skipToGroupEnd();
        }
        RestartScope scope = $composer.endRestartGroup();
        if (scope != null) {
            // The restart block re-enters with the same $changed flags when only this scope is
            // invalidated.
            scope.updateBlock = new RestoreContentLambda(this, $changed);
        }
    }

    /**
     * Lays out one full-size column inset by the scaffold padding, with the action buttons above
     * the bottom button.
     */
    public final void PortraitLayout(PaddingInsets dimensions, UiComposer $composer, int $changed) {
        $composer.startRestartGroup(-1484066453);
        int $dirty;
        // Bits 6 carry the state of dimensions and bits 48 the state of this instance. The
        // composer is asked about a parameter only when the caller left its bits at 0, meaning
        // unknown.
        if (($changed & 6) == 0) {
            $dirty = ($composer.changed(dimensions) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        if (($changed & 48) == 0) {
            $dirty |= $composer.changedInstance(this) ? 32 : 16;
        }
        // Mask 19 covers the force bit plus both "unchanged" bits. A value of 18 means both
        // parameters are unchanged, so the body is skipped.
        if ($composer.shouldExecute($dirty & 1, ($dirty & 19) != 18)) {
            UiModifier fillMaxSize = PaddingModifiers.withInsets(SizeModifiers.fillMax(EmptyModifier.INSTANCE, 1.0f), dimensions);
            ColumnPolicy columnPolicy = ColumnLayouts.measurePolicy(Arrangements.TOP, SharedState.START_ALIGNMENT, $composer, 0);
            int keyHash = Long.hashCode($composer.compoundKeyHash);
            LocalValueMap locals = $composer.currentLocals();
            UiModifier materialized = ModifierMaterializer.materialize($composer, fillMaxSize);
            UiNode.COMPANION.getClass();
            NodeFactory factory = UiNodeSetters.CONSTRUCTOR;
            $composer.startReusableNode();
            // A node is created only while inserting new content. On recomposition the existing
            // node is reused, then the setters below update it.
            if ($composer.inserting) {
                $composer.createNode(factory);
            } else {
                $composer.useNode();
            }
            ComposeNodes.set(UiNodeSetters.SET_MEASURE_POLICY, $composer, columnPolicy);
            ComposeNodes.set(UiNodeSetters.SET_LOCALS, $composer, locals);
            ComposeNodes.setKeyHash($composer, keyHash, UiNodeSetters.SET_KEY_HASH);
            ComposeNodes.applyCallback($composer, UiNodeSetters.KEY_HASH_CALLBACK);
            ComposeNodes.set(UiNodeSetters.SET_MODIFIER, $composer, materialized);
            // Shifts the "this" bits (16/32) down into the first parameter slot (2/4) expected by
            // the child sections. For example, 32 >> 3 & 14 = 4, which reads as "changed".
            int sectionChanged = $dirty >> 3 & 14;
            ActionButtons(sectionChanged, $composer);
            BottomButton(sectionChanged, $composer);
            // Closes the column node opened by startReusableNode. Every start needs exactly one
            // matching end.
            $composer.end(true);
        } else {
            $composer.skipToGroupEnd();
        }
        RestartScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateBlock = new LayoutRestarter(this, dimensions, $changed, (byte) 1);
        }
    }

    /**
     * Places the action buttons and the bottom button side by side in two columns of equal weight
     * 1.0 inside a full-size row.
     */
    public final void LandscapeLayout(PaddingInsets dimensions, UiComposer $composer, int $changed) {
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
        if ($composer.shouldExecute($dirty & 1, ($dirty & 19) != 18)) {
            EmptyModifier modifier = EmptyModifier.INSTANCE;
            UiModifier fillMaxSize = PaddingModifiers.withInsets(SizeModifiers.fillMax(modifier, 1.0f), dimensions);
            RowPolicy rowPolicy = RowLayouts.measurePolicy(Arrangements.START, SharedState.TOP_ALIGNMENT, $composer, 0);
            int keyHash = Long.hashCode($composer.compoundKeyHash);
            LocalValueMap locals = $composer.currentLocals();
            UiModifier rowMaterialized = ModifierMaterializer.materialize($composer, fillMaxSize);
            UiNode.COMPANION.getClass();
            NodeFactory factory = UiNodeSetters.CONSTRUCTOR;
            $composer.startReusableNode();
            if ($composer.inserting) {
                $composer.createNode(factory);
            } else {
                $composer.useNode();
            }
            NodeSetter setMeasurePolicy = UiNodeSetters.SET_MEASURE_POLICY;
            ComposeNodes.set(setMeasurePolicy, $composer, rowPolicy);
            NodeSetter setLocals = UiNodeSetters.SET_LOCALS;
            ComposeNodes.set(setLocals, $composer, locals);
            Integer boxedKeyHash = keyHash;
            NodeSetter setKeyHash = UiNodeSetters.SET_KEY_HASH;
            ComposeNodes.setKeyHash($composer, boxedKeyHash, setKeyHash);
            NodeCallback keyHashCallback = UiNodeSetters.KEY_HASH_CALLBACK;
            ComposeNodes.applyCallback($composer, keyHashCallback);
            NodeSetter setModifier = UiNodeSetters.SET_MODIFIER;
            ComposeNodes.set(setModifier, $composer, rowMaterialized);
            UiModifier leftWeight = RowScopeModifiers.weight(modifier, 1.0f);
            VerticalArrangement top = Arrangements.TOP;
            HorizontalAlignment start = SharedState.START_ALIGNMENT;
            ColumnPolicy leftPolicy = ColumnLayouts.measurePolicy(top, start, $composer, 0);
            int leftKeyHash = Long.hashCode($composer.compoundKeyHash);
            LocalValueMap leftLocals = $composer.currentLocals();
            UiModifier leftMaterialized = ModifierMaterializer.materialize($composer, leftWeight);
            $composer.startReusableNode();
            if ($composer.inserting) {
                $composer.createNode(factory);
            } else {
                $composer.useNode();
            }
            ComposeNodes.set(setMeasurePolicy, $composer, leftPolicy);
            ComposeNodes.set(setLocals, $composer, leftLocals);
            InlineHelpers.applyKeyHash(leftKeyHash, $composer, setKeyHash, $composer, keyHashCallback);
            ComposeNodes.set(setModifier, $composer, leftMaterialized);
            int sectionChanged = $dirty >> 3 & 14;
            ActionButtons(sectionChanged, $composer);
            // Closes the left column. The final end below closes the outer row, so there are three
            // ends for three reusable nodes.
            $composer.end(true);
            UiModifier rightWeight = RowScopeModifiers.weight(modifier, 1.0f);
            ColumnPolicy rightPolicy = ColumnLayouts.measurePolicy(top, start, $composer, 0);
            int rightKeyHash = Long.hashCode($composer.compoundKeyHash);
            LocalValueMap rightLocals = $composer.currentLocals();
            UiModifier rightMaterialized = ModifierMaterializer.materialize($composer, rightWeight);
            $composer.startReusableNode();
            if ($composer.inserting) {
                $composer.createNode(factory);
            } else {
                $composer.useNode();
            }
            ComposeNodes.set(setMeasurePolicy, $composer, rightPolicy);
            ComposeNodes.set(setLocals, $composer, rightLocals);
            InlineHelpers.applyKeyHash(rightKeyHash, $composer, setKeyHash, $composer, keyHashCallback);
            ComposeNodes.set(setModifier, $composer, rightMaterialized);
            BottomButton(sectionChanged, $composer);
            $composer.end(true);
            $composer.end(true);
        } else {
            $composer.skipToGroupEnd();
        }
        RestartScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateBlock = new LayoutRestarter(this, dimensions, $changed, (byte) 2);
        }
    }

    /**
     * Always shows the button card. The info card is shown only after a backup file is loaded and
     * before the restore starts.
     */
    public final void ActionButtons(int $changed, UiComposer $composer) {
        $composer.startRestartGroup(763690316);
        int $dirty;
        if (($changed & 6) == 0) {
            $dirty = ($composer.changedInstance(this) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        if ($composer.shouldExecute($dirty & 1, ($dirty & 3) != 2)) {
            ColumnPolicy columnPolicy = ColumnLayouts.measurePolicy(Arrangements.TOP, SharedState.START_ALIGNMENT, $composer, 0);
            int keyHash = Long.hashCode($composer.compoundKeyHash);
            LocalValueMap locals = $composer.currentLocals();
            EmptyModifier modifier = EmptyModifier.INSTANCE;
            UiModifier materialized = ModifierMaterializer.materialize($composer, modifier);
            UiNode.COMPANION.getClass();
            NodeFactory factory = UiNodeSetters.CONSTRUCTOR;
            $composer.startReusableNode();
            if ($composer.inserting) {
                $composer.createNode(factory);
            } else {
                $composer.useNode();
            }
            ComposeNodes.set(UiNodeSetters.SET_MEASURE_POLICY, $composer, columnPolicy);
            ComposeNodes.set(UiNodeSetters.SET_LOCALS, $composer, locals);
            ComposeNodes.setKeyHash($composer, keyHash, UiNodeSetters.SET_KEY_HASH);
            ComposeNodes.applyCallback($composer, UiNodeSetters.KEY_HASH_CALLBACK);
            ComposeNodes.set(UiNodeSetters.SET_MODIFIER, $composer, materialized);
            RestoreComposables.card(SizeModifiers.fillMax(PaddingModifiers.withPadding(modifier, 8.0f), 1.0f), null, null, null, SharedUtils.rememberLambda(-2008430492, new ButtonContentLambda(this, (byte) 1), $composer), $composer,
                    196614, 30);
            $composer.end(true);
            // Reading both view-model states here makes this section recompose whenever either one
            // changes.
            if (((Boolean) getViewModel().backupFileLoaded.getValue()).booleanValue() && !((Boolean) getViewModel().restoreStarted.getValue()).booleanValue()) {
                // Each branch opens a replace group with its own key, so switching between them
                // swaps the content instead of reusing it. Both branches are closed by the shared
                // end(false).
                $composer.startReplaceGroup(657124223);
                RestoreComposables.card(SizeModifiers.fillMax(PaddingModifiers.withPadding(modifier, 8.0f), 1.0f), null, null, null, RestoreComposables.INFO_CARD_CONTENT, $composer, 196614, 30);
            } else {
                $composer.startReplaceGroup(648509974);
            }
            $composer.end(false);
        } else {
            $composer.skipToGroupEnd();
        }
        RestartScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateBlock = new SectionRestarter(this, $changed, (byte) 0);
        }
    }

    public final void TitledRow(String titleText, String text, UiComposer $composer, int $changed) {
        $composer.startRestartGroup(-1794548801);
        // The text parameter uses the second slot (16/32) and is always compared. The & 126 passed
        // on covers both parameters' slots.
        int $dirty = (($changed & 6) == 0 ? ($composer.changed(titleText) ? 4 : 2) | $changed : $changed) | ($composer.changed(text) ? 32 : 16);
        if ($composer.shouldExecute($dirty & 1, ($dirty & 19) != 18)) {
            LocalKey typography = ThemeLocals.TYPOGRAPHY;
            DialogComposables.titledText(titleText, text, ((TextStyles) $composer.consume(typography)).titleStyle, ((TextStyles) $composer.consume(typography)).bodyStyle, $composer, $dirty & 126, 0);
        } else {
            $composer.skipToGroupEnd();
        }
        RestartScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateBlock = new TitledRowRestarter(this, titleText, text, $changed);
        }
    }

    /**
     * Full-width card with 8 padding holding the bottom button content.
     */
    public final void BottomButton(int $changed, UiComposer $composer) {
        $composer.startRestartGroup(-505294080);
        int $dirty;
        if (($changed & 6) == 0) {
            $dirty = ($composer.changedInstance(this) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        if ($composer.shouldExecute($dirty & 1, ($dirty & 3) != 2)) {
            RestoreComposables.card(SizeModifiers.fillMax(PaddingModifiers.withPadding(EmptyModifier.INSTANCE, 8.0f), 1.0f), null, null, null, SharedUtils.rememberLambda(-2138310286, new ButtonContentLambda(this, (byte) 2), $composer),
                    $composer, 196614, 30);
        } else {
            $composer.skipToGroupEnd();
        }
        RestartScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateBlock = new SectionRestarter(this, $changed, (byte) 1);
        }
    }

    /**
     * Chooses the landscape or portrait layout from a boolean resource, so the choice follows the
     * device configuration.
     */
    public final void RestoreScreen(PaddingInsets scaffoardInnerPadding, UiComposer $composer, int $changed) {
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
        if ($composer.shouldExecute($dirty & 1, ($dirty & 19) != 18)) {
            if (getResources().getBoolean(R.bool.landscape)) {
                // Different group keys per orientation keep the two layouts' slot contents apart.
                $composer.startReplaceGroup(-480995128);
                LandscapeLayout(scaffoardInnerPadding, $composer, $dirty & 126);
                $composer.end(false);
            } else {
                $composer.startReplaceGroup(-480993529);
                PortraitLayout(scaffoardInnerPadding, $composer, $dirty & 126);
                $composer.end(false);
            }
        } else {
            $composer.skipToGroupEnd();
        }
        RestartScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateBlock = new LayoutRestarter(this, scaffoardInnerPadding, $changed, (byte) 0);
        }
    }
}
