/*
 * Supplies two composable bodies that share a position state and a State holding content. Variant
 * 1, like any nonzero variant, provides true for the Specs.TRUE composition local and composes a
 * variant-0 copy built from the same two fields under it. Variant 0 emits one top-start layout
 * node and composes the current content inside it. That node's modifier chain adds no-op
 * semantics, a position callback, and an alpha of 1 or 0 that depends on positionState. Remembered
 * values keep the callbacks and the measure policy stable across recompositions.
 */
package unnamed;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.State;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.AlphaKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.layout.OnGloballyPositionedModifierKt;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.semantics.SemanticsModifierKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ComposableContentLambda extends Lambda<Object> implements TwoArgFunction {
    // selects the branch taken by invoke()
    public final byte variant;
    public final PositionState canCalculatePosition;
    public final State contentProvider;

    public ComposableContentLambda(PositionState positionState, State tileSource, byte variant) {
        super(2);
        this.variant = variant;
        this.canCalculatePosition = positionState;
        this.contentProvider = tileSource;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                // The first argument is true unless the low two bits of intValue equal 2: for
                // example, 3 gives true and 2 gives false. shouldExecute then decides whether the
                // body runs or skipToGroupEnd keeps the earlier output.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    State tileSource = this.contentProvider;
                    PositionState positionState = this.canCalculatePosition;
                    Object remembered = composer.rememberedValue();
                    // The no-op semantics callback is stored in the slot table once and reused on
                    // every recomposition.
                    if (remembered == Composer.Companion.getEmpty()) {
                        remembered = NoOpCallback.INSTANCE;
                        composer.updateRememberedValue(remembered);
                    }
                    OneArgFunction function1 = (OneArgFunction) remembered;
                    Modifier derived = SemanticsModifierKt.semantics(Modifier.Companion, false, (Function1) function1);
                    boolean changed = composer.changed(positionState);
                    Object remembered2 = composer.rememberedValue();
                    // A new PositionCallback is made on first composition and whenever
                    // positionState changed, so the callback never holds a replaced state object.
                    if (changed || remembered2 == Composer.Companion.getEmpty()) {
                        remembered2 = new PositionCallback(positionState, (byte) 1);
                        composer.updateRememberedValue(remembered2);
                    }
                    // Alpha is 1 when the position can be calculated and 0 otherwise. An alpha of
                    // 0 hides the content but still lays it out, so onGloballyPositioned keeps
                    // firing.
                    Modifier stateProvider = AlphaKt.alpha(OnGloballyPositionedModifierKt.onGloballyPositioned(derived, (Function1) remembered2), positionState.getCanCalculatePosition() ? 1.0f : 0.0f);
                    Alignment valueSpec = Alignment.Companion.getTopStart();
                    // Reading the State during composition ties this body to it, so setting a new
                    // content lambda triggers recomposition.
                    Function2 content = (Function2) tileSource.getValue();
                    Object remembered3 = composer.rememberedValue();
                    if (remembered3 == Composer.Companion.getEmpty()) {
                        // The top-start Box measure policy, with propagateMinConstraints false, is
                        // cached once. The alignment never changes here, so no key is needed.
                        remembered3 = BoxKt.maybeCachedBoxMeasurePolicy(valueSpec, false);
                        composer.updateRememberedValue(remembered3);
                    }
                    MeasurePolicy compositionKey = (MeasurePolicy) remembered3;
                    // The 64-bit compound key hash is folded to an int with Long.hashCode before
                    // being handed to the node's key setter.
                    int hash = Long.hashCode(composer.getCompoundKeyHash());
                    CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                    Modifier materialized = ComposedModifierKt.materializeModifier(composer, stateProvider);
                    ComposeUiNode.Companion.getClass();
                    Function0 nodeFactory = ComposeNodes.constructor;
                    // The node is opened, then created or reused. Setters run in the fixed order
                    // policy, local map, hash, init, modifier, and content is emitted inside that
                    // node before endNode closes it.
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    Updater.set(ComposeNodes.setMeasurePolicy, composer, compositionKey);
                    Updater.set(ComposeNodes.setLocalMap, composer, localMap);
                    Integer hashValue = Integer.valueOf(hash);
                    Updater.set(ComposeNodes.setCompositeKeyHash, composer, hashValue);
                    Updater.initialize(composer, ComposeNodes.nodeInitializer);
                    Updater.set(ComposeNodes.setModifier, composer, materialized);
                    content.invoke(composer, 0);
                    composer.endNode();
                } else {
                    composer.skipToGroupEnd();
                }
                return UnitResult.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Number) obj2).intValue();
                if (composer2.shouldExecute((intValue2 & 3) != 2, intValue2 & 1)) {
                    // Provides true for Specs.TRUE, then composes a variant-0 copy of this lambda,
                    // built from the same two fields, so that content reads the provided value.
                    CompositionLocalKt.CompositionLocalProvider(Specs.TRUE.provides(Boolean.TRUE), (Function2) LifecycleScope.composableLambda(1022273628, new ComposableContentLambda(this.canCalculatePosition, this.contentProvider, (byte) 0), composer2), composer2, 56);
                } else {
                    composer2.skipToGroupEnd();
                }
                return UnitResult.INSTANCE;
        }
    }
}
