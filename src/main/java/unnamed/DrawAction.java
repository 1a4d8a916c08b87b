/*
 * Captures the arguments of a ProviderDrawing.draw call so that Compose can replay it; invoke
 * unpacks the stored values and calls draw again with the composer it is given.
 */
package unnamed;

import androidx.compose.runtime.Composer;


import kotlin.Unit;
public final class DrawAction implements Function2Base {
    public final Provider owner;

    public final long startOffset;

    public final float startScale;

    public final long endOffset;

    public final boolean reverse;

    public final float endScale;

    public final short extraFlags;

    public final byte mode;

    public DrawAction(
            Provider owner,
            long startOffset,
            float startScale,
            long endOffset,
            int reverse,
            float endScale,
            int extraFlags,
            int mode) {
        this.owner = owner;
        this.startOffset = startOffset;
        this.startScale = startScale;
        this.endOffset = endOffset;
        // The int flag is kept as a boolean and turned back into 1 or 0 in invoke, so any nonzero
        // input replays as 1.
        this.reverse = reverse != 0;
        this.endScale = endScale;
        // extraFlags and mode are narrowed to short and byte, so values outside those ranges lose
        // their high bits.
        this.extraFlags = (short) extraFlags;
        this.mode = (byte) mode;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The stored flags are ORed with 1 before they go to ComposeUtils.updateChangedFlags, so
        // bit 0 is set in what that call receives, whatever was stored.
        ProviderDrawing.draw(this.owner, this.startOffset, this.startScale, this.endOffset, this.reverse ? 1 : 0, this.endScale, composer, ComposeUtils.updateChangedFlags(this.extraFlags | 1), this.mode);
        return Unit.INSTANCE;
    }
}
