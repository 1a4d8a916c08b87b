/*
 * A node that delegates pointer input to a PointerInputNode, which is driven by a NodeCallback
 * bound to this object. It publishes each layout position it receives through stateFlow.
 */
package unnamed;

public final class MapScreenViewModel extends ViewModelBase implements InputAwareNode, PositionAwareNode {

    /**
     * Starts as null and holds the latest position passed to onPositioned.
     */
    public final MutableFlag stateFlow = new MutableFlag(null, SatFile.NeverEqualPolicy);
    public SuspendFunction2 state;

    public MapScreenViewModel(SuspendFunction2 state) {
        this.state = state;
        NodeCallback handler = new NodeCallback(this, (byte)7);
        PointerInputKey defaultKey = PointerInputSupport.DEFAULT;
        PointerInputNode composeView = new PointerInputNode(null, null, handler);
        this.delegate(composeView);
    }

    @Override
    public final void onPositioned(LayoutPosition state) {
        stateFlow.setValue(state);
    }
}
