/*
 * A modifier element that holds five settings and hands them to a bl node. a() builds a new node
 * from them, and b() copies them into an existing node, with the interaction source going into the
 * node's t.c. In equals, enabled is compared by value, shape and onAction by identity, and the
 * interaction source and style through yd2.n.
 */
package unnamed;

import androidx.compose.ui.Modifier;

final class NodeElement extends xf3 {
    public final vt1 shape;
    public final mk1 interactionSource;
    public final xt1 onAction;
    public final h13 style;
    public final boolean enabled;

    public NodeElement(vt1 shape, mk1 interactionSource, xt1 onAction, h13 style, boolean enabled) {
        this.shape = shape;
        this.interactionSource = interactionSource;
        this.onAction = onAction;
        this.style = style;
        this.enabled = enabled;
    }

    @Override // unnamed.xf3
    public final rf3 a() {
        return new bl(this.shape, this.interactionSource, this.onAction, this.style, this.enabled);
    }

    @Override // unnamed.xf3
    public final void b(rf3 rf3Node) {
        bl node = (bl) rf3Node;
        node.p = this.shape;
        mk1 interactionSource = this.interactionSource;
        node.t.c = interactionSource;
        node.q = this.onAction;
        node.r = this.style;
        node.s = this.enabled;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NodeElement)) {
            return false;
        }
        NodeElement other = (NodeElement) obj;
        return this.enabled == other.enabled && this.shape == other.shape && yd2.n(this.interactionSource, other.interactionSource) && this.onAction == other.onAction && yd2.n(this.style, other.style);
    }

    @Override
    public final int hashCode() {
        boolean z = this.enabled;
        // Folds enabled, shape, interaction source, onAction and style with multiplier 31, then
        // adds be1.s's hash, so elements whose fields compare equal produce the same value.
        return be1.s.hashCode() + ((this.style.hashCode() + ((this.onAction.hashCode() + ((this.interactionSource.hashCode() + ((this.shape.hashCode() + ((Boolean.hashCode(z) + 0) * 31)) * 31)) * 31)) * 31)) * 31);
    }
}
