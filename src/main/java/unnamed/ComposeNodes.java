package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** The layout node a composable emits, and the setters that fill it in. */
public final class ComposeNodes {
    private ComposeNodes() {
    }

    /** One emitted layout: its policy, locals, key hash and modifier. */
    public static final class Node {
        public MeasurePolicy measurePolicy;
        public CompositionLocalMap localMap;
        public int compositeKeyHash;
        public Modifier modifier;
        public boolean initialized;
    }

    public static final NodeFactory constructor = Node::new;

    public static final Function2<Node, MeasurePolicy, Unit> setMeasurePolicy = (node, policy) -> {
        node.measurePolicy = policy;
        return Unit.INSTANCE;
    };

    public static final Function2<Node, CompositionLocalMap, Unit> setLocalMap = (node, map) -> {
        node.localMap = map;
        return Unit.INSTANCE;
    };

    public static final Function2<Node, Integer, Unit> setCompositeKeyHash = (node, hash) -> {
        node.compositeKeyHash = hash;
        return Unit.INSTANCE;
    };

    public static final Function2<Node, Modifier, Unit> setModifier = (node, modifier) -> {
        node.modifier = modifier;
        return Unit.INSTANCE;
    };

    public static final Function2<Node, Object, Unit> nodeInitializer = (node, unused) -> {
        node.initialized = true;
        return Unit.INSTANCE;
    };
}
