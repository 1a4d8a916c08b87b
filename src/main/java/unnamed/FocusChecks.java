package unnamed;

/** Whether a focus element can take focus: it is focusable and sits on an attached node. */
public final class FocusChecks {
    private FocusChecks() {
    }

    public static boolean isEligible(FocusModifier focus) {
        // The null check comes before isAttached, so an element without a node is simply not
        // eligible.
        return focus.focusable && focus.node != null && focus.node.isAttached();
    }
}
