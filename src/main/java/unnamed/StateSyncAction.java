/*
 * Action bound to an IndicationNode, with a mode byte that selects its job. Mode 0 keeps the
 * node's delegated RippleNode in step with the ripple configuration read through
 * ConfigLocals.rippleConfig. Mode 1 is handed to that RippleNode; it reads the same configuration
 * and returns ColorValues.unspecified.
 */
package unnamed;


import kotlin.coroutines.intrinsics.CoroutineSingletons;
public final class StateSyncAction implements Action {

    public final byte mode;
    public final IndicationNode owner;

    public StateSyncAction(IndicationNode node, byte mode) {
        this.mode = mode;
        this.owner = node;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                IndicationNode node = this.owner;
                RippleConfig config = (RippleConfig) CoroutineScopes.currentValueOf(node, ConfigLocals.rippleConfig);
                RippleNode canvasQuad = node.canvasQuad;

                // A null config removes and forgets any existing ripple. A non-null config creates
                // a ripple only when none exists, built from the node's interaction source,
                // bounded flag and radius, so repeated calls keep a single delegate.
                if (config == null) {
                    if (canvasQuad != null) {
                        node.undelegate(canvasQuad);
                    }

                    node.canvasQuad = null;
                } else if (canvasQuad == null) {
                    NodeColorProvider colorProvider = new NodeColorProvider(node);
                    StateSyncAction configAction = new StateSyncAction(node, (byte) 1);
                    InteractionSource interactionSource = node.interactionSource;
                    boolean bounded = node.bounded;
                    float radius = node.radius;
                    StaticValue defaults = RippleLocals.defaults;
                    RippleNode created = new RippleNode(interactionSource, bounded, radius, colorProvider, configAction);
                    node.delegate(created);
                    node.canvasQuad = created;
                }

                return CoroutineSingletons.instance;

            default:
                IndicationNode currentNode = this.owner;
                RippleConfig currentConfig = (RippleConfig) CoroutineScopes.currentValueOf(currentNode, ConfigLocals.rippleConfig);
                return ColorValues.unspecified;
        }
    }
}
