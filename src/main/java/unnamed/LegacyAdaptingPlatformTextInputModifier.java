/*
 * A factory element holding an input-service adapter, a legacy field state and a selection
 * manager. createDefault builds an InputModifierNode from the three, and onReady pushes the
 * current three into an existing node. For an attached node, onReady first stops input on its old
 * adapter and unregisters it there, then makes it the new adapter's modifier node. Equality
 * compares the adapter with StringUtils2.areEqual and the other two fields by reference.
 */
package unnamed;

final class LegacyAdaptingPlatformTextInputModifier extends BaseFactory {

    public final InputServiceAdapter serviceAdapter;

    public final LegacyFieldState legacyTextFieldState;

    public final FieldSelectionManager textFieldSelectionManager;

    public LegacyAdaptingPlatformTextInputModifier(InputServiceAdapter serviceAdapter, LegacyFieldState legacyTextFieldState, FieldSelectionManager textFieldSelectionManager) {
        super();
        this.serviceAdapter = serviceAdapter;
        this.legacyTextFieldState = legacyTextFieldState;
        this.textFieldSelectionManager = textFieldSelectionManager;
    }



    @Override
    public final ElementNode createDefault() {
        return new InputModifierNode(serviceAdapter, legacyTextFieldState, textFieldSelectionManager);
    }

    @Override
    public final void onReady(ElementNode node) {
        // The node must be one built by createDefault; any other node type throws
        // ClassCastException.
        InputModifierNode modifier = (InputModifierNode) node;

        // Detach the node from its previous adapter before switching adapters
        if (modifier.attached) {
            modifier.serviceAdapter.stopInput();
            modifier.serviceAdapter.unregisterModifier(modifier);
        }
        // The qualified this reads this factory's adapter, not the node's old adapter used just
        // above.
        InputServiceAdapter serviceAdapter = LegacyAdaptingPlatformTextInputModifier.this.serviceAdapter;
        modifier.serviceAdapter = serviceAdapter;

        if (modifier.attached) {
            // An attached node takes the new adapter's single modifier slot, which must be empty;
            // a node already there is reported through StateChecks.fail.
            if (serviceAdapter.modifierNode != null) {
                StateChecks.fail("Expected textInputModifierNode to be null");
            }
            serviceAdapter.modifierNode = modifier;
        }

        // Field state and selection manager are replaced whether or not the node is attached.
        modifier.fieldState = LegacyAdaptingPlatformTextInputModifier.this.legacyTextFieldState;
        modifier.selectionManager = LegacyAdaptingPlatformTextInputModifier.this.textFieldSelectionManager;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LegacyAdaptingPlatformTextInputModifier that)) return false;

        // The field state and selection manager must be the very same instances, not merely equal
        // ones.
        return StringUtils2.areEqual(serviceAdapter, that.serviceAdapter) &&
                legacyTextFieldState == that.legacyTextFieldState &&
                textFieldSelectionManager == that.textFieldSelectionManager;
    }

    @Override
    public final int hashCode() {
        // Calls hashCode on each field, so all three must be non-null here.
        int result = serviceAdapter.hashCode();
        result = 31 * result + legacyTextFieldState.hashCode();
        result = 31 * result + textFieldSelectionManager.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return ("LegacyAdaptingPlatformTextInputModifier(" +
                "serviceAdapter=" + serviceAdapter + ", " +
                "legacyTextFieldState=" + legacyTextFieldState + ", " +
                "textFieldSelectionManager=" + textFieldSelectionManager +
                ")");
    }
}
