package unnamed

/** Input callback; kind 12: hands the input method's edits to the text field. */
class InputCallback(private val node: TextInputNode, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(edit: Any?) {
        // Each edit, possibly null, is passed on unchanged.
        node.onInput(edit)
    }
}
