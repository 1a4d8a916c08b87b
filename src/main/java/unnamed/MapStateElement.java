/*
 * Holds a map layer's settings as an immutable element that builds and updates a MapStateNode.
 * createDefault makes a fresh node from the five fields, while onReady copies layer and enabled
 * into an existing node, publishes a new LayerConfig into the layer's holder, and moves the node's
 * group entry when the layer changed. equals and hashCode both cover all five fields.
 */
package unnamed;

public final class MapStateElement extends BaseFactory {
    public final LayerState layer;
    public final SourceSpec source;
    public final Bounds overlay;
    public final boolean enabled;
    public final LoadStatus loadState;

    public MapStateElement(LayerState layer, SourceSpec source, Bounds overlay, boolean enabled, LoadStatus loadState) {
        this.layer = layer;
        this.source = source;
        this.overlay = overlay;
        this.enabled = enabled;
        this.loadState = loadState;
    }

    @Override
    public final NodeBase createDefault() {
        boolean enabled = this.enabled;
        LoadStatus loadState = this.loadState;
        LayerState layer = this.layer;
        SourceSpec source = this.source;
        Bounds overlay = this.overlay;
        return new MapStateNode(layer, source, overlay, enabled, loadState);
    }

    @Override
    public final void onReady(NodeBase node) {
        MapStateNode stateNode = (MapStateNode) node;
        LayerState previousLayer = stateNode.layer;
        LayerState layer = this.layer;
        stateNode.layer = layer;
        boolean enabled = this.enabled;
        stateNode.enabled = enabled;
        boolean disabled = !enabled;
        // finished is true only when the load state's code equals 4; disabled is simply the
        // negation of enabled.
        boolean finished = this.loadState.code == 4;
        SourceSpec source = this.source;
        Bounds overlay = this.overlay;
        LayerStateHolder holder = layer.holder;
        Object companion = LayerConfig.companion;
        // A new config is built and set on every onReady call, even when none of the fields
        // changed.
        holder.current.setValue(new LayerConfig(source, overlay, enabled, disabled, finished));
        // move the node's entry to the new layer's group when the layer changed
        if (!StringUtils2.areEqual(previousLayer, layer)) {
            GroupEntry entry = stateNode.entry;
            Group group = layer.group;
            Group oldGroup = entry.group;
            // An entry that is not yet in any group has a null group, so removal is skipped for
            // it.
            if (oldGroup != null) {
                oldGroup.members.remove(entry);
            }

            // Adding before setting entry.group keeps the entry's group field pointing at the
            // group that actually lists it.
            group.members.add(entry);
            entry.group = group;
        }

    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof MapStateElement) {
                MapStateElement other = (MapStateElement) o;
                // loadState's own equals is called directly, so it must be non-null; the other
                // fields go through StringUtils2.areEqual.
                if (other.enabled == this.enabled && StringUtils2.areEqual(this.layer, other.layer) && StringUtils2.areEqual(this.source, other.source) && StringUtils2.areEqual(this.overlay, other.overlay) && this.loadState.equals(other.loadState)) {
                    return true;
                }

                return false;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Mixes enabled, layer and source with factors of 31, then folds overlay in through
        // combineHash and adds the load state's hash.
        return this.loadState.hashCode() + StringFormatter.combineHash((this.source.hashCode() + (Boolean.hashCode(this.enabled) * 31 + this.layer.hashCode()) * 31) * 31, 961, this.overlay);
    }
}
