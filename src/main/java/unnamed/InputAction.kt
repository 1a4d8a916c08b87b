package unnamed

/** Action; kind 8: the text field asks for focus (the input method wants to type into it). */
class InputAction(private val node: TextInputNode, private val kind: Int) : () -> Unit {
    override fun invoke() {
        // Runs when the input method asks, and only moves focus.
        node.requestFocus()
    }
}
