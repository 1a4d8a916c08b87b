package unnamed;

import androidx.compose.ui.node.ComposeUiNode;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** The layout node a composable emits (Compose's ComposeUiNode), and the setters that fill it in. */
public final class ComposeNodes {
    private ComposeNodes() {
    }

    /**
     * Each property is fetched once and then shared by every node emitted.
     */
    public static final Function0 constructor = ComposeUiNode.Companion.getConstructor();
    public static final Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
    public static final Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    public static final Function2 setCompositeKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
    public static final Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
    /** Run once on a node just made; the layout nodes need nothing more. */
    public static final Function2 nodeInitializer = (node, unused) -> Unit.INSTANCE;
}
