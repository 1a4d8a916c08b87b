/*
 * Captures every argument of one LocationUtils.textField call so that the call can be repeated
 * later with a Composer. invoke casts its first argument to Composer, recomputes the two
 * changed-flag words with ComposeUtils.updateChangedFlags and passes them with the stored values,
 * which are final and never change after construction. The result is always
 * CoroutineSingletons.INSTANCE rather than anything textField produces.
 */
package unnamed;

import androidx.compose.runtime.Composer;


import kotlin.coroutines.intrinsics.CoroutineSingletons;
public final class TextFieldContentLambda implements SuspendFunction2 {
    public final int defaultFlags;
    public final int changedFlags;
    public final TextFieldOptions textFieldOptions;
    public final TextStyle textStyle;
    public final String text;
    public final boolean singleLine;
    public final boolean enabled;
    public final boolean readOnly;
    public final Provider visualTransformation;
    public final SuspendFunction2 placeholder;
    public final KeyFactory interactionSource;
    public final FieldColors colors;
    public final Bounds keyboardOptions;
    public final int maxLines;
    public final ContentPadding contentPadding;
    public final CursorBrush cursorBrush;
    public final int changedFlags2;

    /**
     * readOnly arrives as an int and is kept as a boolean (nonzero is true); invoke turns it back
     * into 1 or 0, so a value such as 4 is passed on as 1.
     */
    public TextFieldContentLambda(String text, TextStyle textStyle, Provider visualTransformation, boolean enabled, Bounds keyboardOptions, SuspendFunction2 placeholder, KeyFactory interactionSource, FieldColors colors, ContentPadding contentPadding, boolean singleLine, int maxLines, int readOnly, TextFieldOptions textFieldOptions, CursorBrush cursorBrush, int changedFlags, int changedFlags2, int defaultFlags) {
        this.text = text;
        this.textStyle = textStyle;
        this.visualTransformation = visualTransformation;
        this.enabled = enabled;
        this.keyboardOptions = keyboardOptions;
        this.placeholder = placeholder;
        this.interactionSource = interactionSource;
        this.colors = colors;
        this.contentPadding = contentPadding;
        this.singleLine = singleLine;
        this.maxLines = maxLines;
        this.readOnly = readOnly != 0;
        this.textFieldOptions = textFieldOptions;
        this.cursorBrush = cursorBrush;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The first argument must be a Composer and the second an Integer, or the casts throw; the
        // second's value does not feed the call below.
        Composer composer = (Composer) composerArg;
        ((Integer)changedArg).intValue();
        // Bit 0 is forced on in the first word before the update, for example 6 becomes 7; the
        // second word goes to the update as stored.
        int updatedChanged = ComposeUtils.updateChangedFlags(this.changedFlags | 1);
        int updatedChanged2 = ComposeUtils.updateChangedFlags(this.changedFlags2);
        LocationUtils.textField(
                this.text,
                this.textStyle,
                this.visualTransformation,
                this.enabled,
                this.keyboardOptions,
                this.placeholder,
                this.interactionSource,
                this.colors,
                this.contentPadding,
                this.singleLine,
                this.maxLines,
                this.readOnly ? 1 : 0,
                this.textFieldOptions,
                this.cursorBrush,
                composer,
                updatedChanged,
                updatedChanged2,
                this.defaultFlags
        );
        // The coroutine marker singleton is returned in place of a result.
        return CoroutineSingletons.INSTANCE;
    }
}
