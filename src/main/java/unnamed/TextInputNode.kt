package unnamed

import android.view.inputmethod.EditorInfo

/** A text field element: its text and layout, keyboard options, and what an IME action does. */
abstract class TextInputNode(
    @JvmField val textState: Any?,
    @JvmField val layoutState: Any?,
    @JvmField val keyboardOptions: KeyboardOptions,
    @JvmField val singleLine: Boolean,
    @JvmField val contentReceiver: Any?
) {
    /** The IME action key (an EditorInfo.IME_ACTION_ value) and the input type. */
    class KeyboardOptions(@JvmField val imeAction: Int, @JvmField val inputType: Int) {
        /**
         * Multi-line fields add IME_FLAG_NO_ENTER_ACTION so that Enter inserts a newline instead
         * of running the action. Single-line fields keep the plain action.
         */
        fun toImeOptions(singleLine: Boolean): Int =
            if (singleLine) imeAction else imeAction or EditorInfo.IME_FLAG_NO_ENTER_ACTION
    }

    abstract fun onImeActionPerformed(action: Int)

    /** An edit the input method made. */
    abstract fun onInput(edit: Any?)

    /** The input method asks for the field's focus. */
    abstract fun requestFocus()
}
