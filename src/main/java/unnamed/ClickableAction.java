/*
 * No-argument callback tied to a clickable node, where the kind byte picks one of two actions.
 * Kind 0 reads the indication factory from the node's composition local, stores it, and rebuilds
 * the indication node when the factory changed. Any other kind runs the node's click handler and
 * returns true.
 */
package unnamed;

public final class ClickableAction implements NoArgFunction {
    public final byte kind;
    public final ClickableNodeBase node;

    public ClickableAction(ClickableNodeBase node, byte kind) {
        this.kind = kind;
        this.node = node;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        ClickableNodeBase node = this.node;
        switch (kind) {
            // Kind 0 handles a change to the local indication value and always returns Unit.
            case 0: {
                // picks up a changed indication factory and rebuilds the indication node
                IndicationFactory factory = (IndicationFactory) CoroutineScopes.readLocal(node, IndicationLocals.LOCAL_INDICATION);
                if (factory == null) {
                    ErrorHelper.fail("clickable only supports IndicationNodeFactory instances provided to LocalIndication, but Indication was provided instead. Either migrate the Indication implementation to implement IndicationNodeFactory, or use the other clickable overload that takes an Indication parameter, and explicitly pass LocalIndication.current there. The Indication instance provided here was: "
                            + factory);
                }
                IndicationFactory previous = node.indicationFactory;
                node.indicationFactory = factory;
                // A null previous value means this is the first read, so the factory is only
                // stored; a rebuild happens only when an earlier factory exists and differs from
                // the new one.
                if (previous != null && !StringUtils2.areEqual(factory, previous)) {
                    LayoutCallbacks indicationNode = node.indicationNode;
                    // With lazy indication and no node yet, creation is left for later; otherwise
                    // any existing node is undelegated before the field is cleared, so
                    // recreateIndication starts from nothing.
                    if (indicationNode != null || !node.lazyIndication) {
                        if (indicationNode != null) {
                            node.undelegate(indicationNode);
                        }
                        node.indicationNode = null;
                        node.recreateIndication();
                    }
                }
                return UnitValue.INSTANCE;
            }
            // Every kind other than 0 takes this click path.
            default: {
                node.onClick.invoke();
                return Boolean.TRUE;
            }
        }
    }
}
