/*
 * A single lambda class whose mode picks one of four composable bodies. Mode 1 wraps everything in
 * AppTheme and hosts a mode-2 instance. Mode 2 draws a Surface whose content is a mode-0 instance.
 * Mode 0 reads the owner's layer list and shows either a centered "no items" message or the
 * owner's content followed by a lazy column of layers. Any other mode simply calls the owner's
 * content with updated change flags.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import androidx.compose.ui.Modifier;

import androidx.compose.runtime.Composer;

import com.miberen.sovietmaps.free.R;

import java.util.List;

public final class LayerListComposable implements SuspendFunction2 {
    public final byte mode;
    public final LayerListOwner owner;
    /**
     * The int constructor always sets mode 3, so such an instance takes the default branch.
     */
    public LayerListComposable(LayerListOwner owner, int i) {
        this.mode = 3;
        this.owner = owner;
    }
    @Override
    public final Object invoke(Object p1, Object p2) {

        byte mode = this.mode;
        LayerListOwner layerListOwner = this.owner;
        UnitValue u = UnitValue.INSTANCE;
        switch (mode) {
            case 0: {
                Composer composer = (Composer) p1;
                int changed = (Integer) p2;
                // When shouldRun declines, skipToGroupEnd reuses the output this group produced
                // last time.
                if (composer.shouldRun(changed & 1, (changed & 3) != 2)) {
                    List list = (List) layerListOwner.getViewModel().layers.getValue();
                    if (list.isEmpty()) {
                        // The empty and non-empty branches use different replace-group keys, so
                        // switching between them replaces the emitted content instead of reusing
                        // it.
                        composer.startReplaceGroup(1497614941);
                        SizeElement fill = SizeModifiers.fillMaxSize;
                        ColumnPolicy policy = ColumnPolicies.columnMeasurePolicy(Arrangements.center, AppUtils.centerHorizontally, composer, 54);
                        int keyHash = Long.hashCode(composer.getCompoundKeyHash());
                        LocalValues locals = composer.getCurrentCompositionLocalMap();
                        Modifier modifier = ComposeLayouts.materializeModifier(composer, fill);
                        Function0 factory = NodeSetters.constructor;
                        // On first composition the column node is created; on recomposition the
                        // existing node is reused. Either way, the setters below refresh its
                        // measure policy, locals, key hash and modifier.
                        composer.startNode();
                        if (composer.getInserting()) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        NodeUpdater.set(NodeSetters.setMeasurePolicy, composer, policy);
                        NodeUpdater.set(NodeSetters.setLocals, composer, locals);
                        NodeUpdater.setKey(composer, keyHash, NodeSetters.setCompositeKeyHash);
                        NodeUpdater.init(composer, NodeSetters.onAttach);
                        NodeUpdater.set(NodeSetters.setModifier, composer, modifier);
                        TextElements.text(StringResources.get(R.string.no_items, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                                composer, 0, 0, 262142);
                        composer.endNode();
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(1497901691);
                        Modifier fillWidth = SizeModifiers.fillMaxWidth(ModifierBase.empty, 1.0F);
                        ColumnPolicy policy = ColumnPolicies.columnMeasurePolicy(Arrangements.top, AppUtils.start, composer, 0);
                        int keyHash = Long.hashCode(composer.getCompoundKeyHash());
                        LocalValues locals = composer.getCurrentCompositionLocalMap();
                        Modifier modifier = ComposeLayouts.materializeModifier(composer, fillWidth);
                        Function0 factory = NodeSetters.constructor;
                        composer.startNode();
                        if (composer.getInserting()) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        NodeUpdater.set(NodeSetters.setMeasurePolicy, composer, policy);
                        NodeUpdater.set(NodeSetters.setLocals, composer, locals);
                        NodeUpdater.setKey(composer, keyHash, NodeSetters.setCompositeKeyHash);
                        NodeUpdater.init(composer, NodeSetters.onAttach);
                        NodeUpdater.set(NodeSetters.setModifier, composer, modifier);
                        // The owner's content is emitted above the list inside the same column.
                        layerListOwner.content(0, composer);
                        LayerListState state = layerListOwner.getViewModel().listState;
                        // The non-short-circuit | makes the composer record both the list and the
                        // owner as inputs on every pass.
                        boolean invalid = composer.changed(list) | composer.changed(layerListOwner);
                        Object content = composer.rememberedValue();
                        // The item builder is rebuilt only when the list or owner changed, or when
                        // nothing has been remembered yet; otherwise the lazy column receives the
                        // same builder instance.
                        if (invalid || content == ComposerMarkers.EMPTY) {
                            content = new LayerItemsLambda(list, layerListOwner, (byte) 16);
                            composer.updateRememberedValue(content);
                        }
                        // The list's scroll state comes from the owner's view model, so it
                        // survives recomposition of this lambda.
                        ComposeLayouts.lazyColumn(0, 509, null, null, null, null, (ContentBuilder) content, composer, state, null, null, false);
                        composer.endNode();
                        composer.endReplaceGroup();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return u;
            }
            case 1: {
                Composer composer = (Composer) p1;
                int changed = (Integer) p2;
                if (composer.shouldRun(changed & 1, (changed & 3) != 2)) {
                    AppTheme.wrap(false, false, ComposableLambdas.remember(1721476505, new LayerListComposable(layerListOwner, (byte) 2),
                            composer), composer, 384, 3);
                } else {
                    composer.skipToGroupEnd();
                }
                return u;
            }
            case 2: {
                Composer composer = (Composer) p1;
                int changed = (Integer) p2;
                if (composer.shouldRun(changed & 1, (changed & 3) != 2)) {

                    // The Surface content is a remembered mode-0 instance, so the list body runs
                    // inside the Surface.
                    Surfaces.surface(null, null, 0L, 0L, 0.0F, 0.0F, ComposableLambdas.remember(-954499042,
                            new LayerListComposable(layerListOwner, (byte) 0), composer), composer, 12582912, 127);
                } else {
                    composer.skipToGroupEnd();
                }
                return u;
            }
            default: {
                Composer composer = (Composer) p1;
                // Forwards to the owner's content with flags built by ChangedFlags.update(1).
                layerListOwner.content(ChangedFlags.update(1), composer);
                return u;
            }
        }
    }

    public LayerListComposable(LayerListOwner lo, byte b) {
        this.mode = b;
        this.owner = lo;
    }
}
