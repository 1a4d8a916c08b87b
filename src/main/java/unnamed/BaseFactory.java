/*
 * Gives ModifierElement subclasses a default node, a new DefaultModifierNode, and an onReady()
 * that only casts the node to TypedModifierNode.
 */
package unnamed;

public abstract class BaseFactory implements ModifierElement {
    public ModifierNode createDefault() {
        return new DefaultModifierNode();
    }

    public void onReady(ModifierNode node) {
        TypedModifierNode typedNode = (TypedModifierNode) node;
    }
}
