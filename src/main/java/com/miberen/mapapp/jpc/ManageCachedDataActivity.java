/*
 * Builds a Compose screen for managing cached data. onCreate installs the content. renderScreen
 * composes a surface plus an alert dialog that shows while a remembered flag is true.
 * renderCachedDataList draws one clickable row for a CachedLayerItem, and renderActionButton draws
 * an icon button that fades when disabled. Each render method opens a restart group and ORs
 * per-argument change flags into a dirty mask. It skips its body when every tracked argument is
 * reported unchanged, then registers an update scope holding the same arguments. The view model
 * comes from a delegate kept in a field.
 */
package com.miberen.mapapp.jpc;

import android.content.Context;
import android.os.Bundle;

import unnamed.ActionUpdate;
import unnamed.ActivityUtils;
import unnamed.AppBarContent;
import unnamed.CacheDirs;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import unnamed.ComposeBaseActivity;
import androidx.compose.runtime.Composer;
import androidx.activity.compose.ComponentActivityKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.AlphaKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import kotlin.jvm.functions.Function2;
import unnamed.DialogComposables;
import unnamed.ContentLambda;
import unnamed.CachedLayerItem;
import unnamed.DialogContent;
import unnamed.DispatchedLambda;
import unnamed.DoublePair;
import unnamed.EdgeToEdgeUtils;
import kotlin.jvm.functions.Function0;
import unnamed.LifecycleScope;
import unnamed.ListContent;
import unnamed.ListFactory;
import unnamed.ListLambda;
import unnamed.ComposeColorsKt;
import unnamed.ManageCachedDataViewModel;
import unnamed.ManageCallback;
import unnamed.ModifierKt;
import androidx.compose.runtime.MutableState;
import unnamed.ProgressLambda;
import androidx.compose.runtime.ScopeUpdateScope;
import unnamed.Reflection;
import unnamed.ResultKt;
import unnamed.ScaffoldContent;
import unnamed.StateSetter;
import unnamed.SurfaceKt;
import unnamed.ViewModelLambda;

public final class ManageCachedDataActivity extends ComposeBaseActivity {

    public static final int STABILITY;

    static {
        STABILITY = 0;
    }

    /**
     * Built once per activity instance from the Kotlin class of ManageCachedDataViewModel and
     * three ViewModelLambda factories bound to this activity, told apart only by their byte tags;
     * getViewModel reads the model through it.
     */
    public final CacheDirs viewModelDelegate = new CacheDirs(Reflection.getKotlinClass(ManageCachedDataViewModel.class), new ViewModelLambda(this, (byte) 1), new ViewModelLambda(this, (byte) 0), new ViewModelLambda(this, (byte) 2));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge setup runs before super.onCreate, so it is in place before the base
        // activity finishes its own creation.
        EdgeToEdgeUtils.setupEdgeToEdge(this);
        super.onCreate(savedInstanceState);

        // Installs the root composition; ContentLambda, tagged 0 and holding this activity,
        // supplies the screen content.
        ComponentActivityKt.setContent(this, null, (Function2) new ComposableLambdaImpl(-744749394, true, new ContentLambda(this, (byte) 0)));
    }

    /**
     * The dialog flag is one MutableState shared by the dialog, its dismiss handler and the
     * surface content, so any of them sees the same visibility.
     */
    public final void renderScreen(final DoublePair mapCenter, final boolean downloadsOnly, Composer composer, final int changed) {
        composer.startRestartGroup(1585129650);
        // bit flags telling which arguments changed since the last composition
        int dirty = changed | (composer.changed(mapCenter) ? 4 : 2) | (composer.changed(downloadsOnly) ? 32 : 16) | (composer.changedInstance(this) ? 256 : 128);
        // The body runs unless all three argument slots report "same" (2, 16, 128, summing to 146)
        // and bit 0 is clear; for example, a changed mapCenter gives dirty 4|16|128 = 148, and 148
        // & 0x93 = 144, which is not 146, so the screen is recomposed.
        if (composer.shouldExecute((dirty & 0x93) != 146, dirty & 1)) {
            Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            Object rememberedState = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            // The remembered slot is empty only on first composition; afterwards the same
            // MutableState comes back, so dialog visibility persists across recompositions and
            // starts as false.
            if (rememberedState == empty) {
                rememberedState = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(rememberedState);
            }
            MutableState dialogVisible = (MutableState) rememberedState;
            // the dialog is only composed while the remembered flag is set
            if ((Boolean) dialogVisible.getValue()) {
                // Each branch opens its own replace group so Compose can tell the dialog and
                // no-dialog layouts apart; the single endReplaceGroup below closes whichever one
                // was opened.
                composer.startReplaceGroup(-567688357);
                Object onDismiss = composer.rememberedValue();
                // The dismiss handler is a StateSetter over dialogVisible, created once and
                // reused, so every dismissal acts on the same flag.
                if (onDismiss == empty) {
                    onDismiss = new StateSetter(dialogVisible, (byte) 19);
                    composer.updateRememberedValue(onDismiss);
                }
                DialogComposables.alertDialog((Function0) onDismiss, LifecycleScope.composableLambda(1918432517, new AppBarContent(this, dialogVisible, (byte) 29), composer), null,
                        LifecycleScope.composableLambda(193824195, new ScaffoldContent(dialogVisible, (byte) 1), composer), ModifierKt.dialogIcon, ModifierKt.dialogTitle, ModifierKt.dialogText, null, 0L, 0L, 0L, 0L, null, composer,
                        1797174, 16260);
            } else {
                composer.startReplaceGroup(-575697424);
            }

            composer.endReplaceGroup();

            // The surface content gets the same dialogVisible state as the dialog, plus the map
            // centre, the context, this activity and the downloads-only flag.
            SurfaceKt.create(null, null, 0L, 0L, 0.0F, 0.0F, LifecycleScope.composableLambda(-1791149427, new DialogContent(mapCenter, context, this, downloadsOnly, dialogVisible), composer), composer,
                    12582912, 127);
        } else {
            composer.skipToGroupEnd();
        }

        // endRestartGroup returns a scope only when this group can be invalidated; ManageCallback
        // receives this activity and the original arguments and flags so the scope can be
        // recomposed on its own.
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ManageCallback(this, mapCenter, downloadsOnly, changed, (byte) 3));
        }

    }

    /**
     * Composes one full-width, clickable list row for the item; the headline comes from
     * ListContent and another slot from ListLambda, both bound to listState.
     */
    public final void renderCachedDataList(final CachedLayerItem listState, Composer composer, final int changed) {
        composer.startRestartGroup(-1139640667);
        int dirty = (composer.changedInstance(listState) ? 4 : 2) | changed | (composer.changedInstance(this) ? 256 : 128);
        if (composer.shouldExecute((dirty & 0x93) != 146, dirty & 1)) {
            Modifier modifier = SizeKt.fillMaxWidth(Modifier.Companion, 1.0F);
            Object rememberedAction = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            // ListFactory tagged 4 depends on no keys, so it is built once and kept for the life
            // of this group.
            if (rememberedAction == empty) {
                rememberedAction = new ListFactory((byte) 4);
                composer.updateRememberedValue(rememberedAction);
            }

            Function0 defaultAction = (Function0) rememberedAction;
            boolean invalid = composer.changedInstance(listState) | composer.changedInstance(this);
            Object itemAction = composer.rememberedValue();
            // The item handler is rebuilt whenever listState or this activity is a different
            // instance, so it is never bound to a stale item.
            if (invalid || itemAction == empty) {
                itemAction = new DispatchedLambda(listState, this, (byte) 27);
                composer.updateRememberedValue(itemAction);
            }

            Modifier itemModifier = SizeKt.fillMaxSize(ModifierKt.clickable(modifier, defaultAction, (Function0) itemAction), 1.0F);

            ResultKt.listItem(LifecycleScope.composableLambda(1402263555, new ListContent(listState, (byte) 17), composer), itemModifier, null, null, ModifierKt.itemLeadingContent,
                    LifecycleScope.composableLambda(-1646311736, new ListLambda(listState, this), composer), null, composer, 221190, 460);
        } else {
            composer.skipToGroupEnd();
        }

        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ListLambda(this, listState, changed));
        }

    }

    /**
     * Draws an icon button whose content is a ProgressLambda in indicatorColor; bit 1 of defaults
     * means no color was passed and the content color from the composition is used.
     */
    public final void renderActionButton(final boolean enabled, long indicatorColor, final Function0 onClick, Composer composer, int changed, int defaults) {
        composer.startRestartGroup(-1042985760);
        // Slot 0 is checked only when the caller left its bits blank ((changed & 6) == 0); slot 1
        // counts as changed (32) only when a color was passed and differs, otherwise it is 16.
        int dirty = ((changed & 6) == 0 ? changed | (composer.changed(enabled) ? 4 : 2) : changed) | ((defaults & 2) == 0 && composer.changed(indicatorColor) ? 32 : 16);
        if (composer.shouldExecute((dirty & 0x93) != 146, dirty & 1)) {
            composer.startDefaults();
            // On a restart with valid defaults, the defaults group is skipped rather than
            // recomputed, and the color's change bits are still dropped when the default applies.
            if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                if ((defaults & 2) != 0) {
                    dirty &= ~0x70;
                }
            } else if ((defaults & 2) != 0) {
                // no color given: fall back to the configured one
                indicatorColor = ComposeColorsKt.contentColor(composer);
                // Clearing 0x70 drops the slot 1 change bits, since the resolved color did not
                // come from the caller.
                dirty &= ~0x70;
            }
            composer.endDefaults();
            // A disabled button is drawn at 38% opacity.
            float alpha = enabled ? 1.0F : 0.38F;
            // dirty << 6 & 0x380 moves the enabled bits from slot 0 (bits 1-3) to slot 2 (bits
            // 7-9), which is IconButton's enabled argument; for example, a changed flag 4 becomes
            // 256.
            IconButtonKt.IconButton(onClick, AlphaKt.alpha(Modifier.Companion, alpha), enabled, null, null, LifecycleScope.composableLambda(1154972030, new ProgressLambda(indicatorColor, (byte) 4), composer), composer,
                    0x180006 | dirty << 6 & 0x380, 56);
        } else {
            composer.skipToGroupEnd();
        }

        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ActionUpdate(this, enabled, indicatorColor, onClick, changed, defaults));
        }

    }

    /**
     * Reads the model through viewModelDelegate on each call and casts it to
     * ManageCachedDataViewModel.
     */
    public final ManageCachedDataViewModel getViewModel() {
        return (ManageCachedDataViewModel) this.viewModelDelegate.getValue();
    }

}
