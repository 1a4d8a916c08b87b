/*
 * Creates further nodes of this same class that reuse this instance's pipeline; each gets its own
 * parent, capacity and options through the base constructor.
 */
package unnamed;

public final class ChildNodeFactory extends NodeBase {
    @Override
    public final ChildNode create(ParentNode parentNode, int capacity, Options options) {
        return new ChildNodeFactory(this.pipeline, parentNode, capacity, options);
    }

    @Override
    public final Pipeline getPipeline() {
        return this.pipeline;
    }

    public ChildNodeFactory(Pipeline pipeline, ParentNode parentNode, int capacity, Options options) {
        super(pipeline, parentNode, capacity, options);
    }
}
