/*
 * Relays one kind of host event to a fragment, chosen by the kind byte. Kind 0 passes a
 * Configuration, kind 1 a memory trim level, kind 2 the multi-window flag, and any other kind the
 * picture-in-picture flag. Each event is forwarded only while fragment.O() returns true, and each
 * call passes false as its boolean argument.
 */
package unnamed;

import android.content.res.Configuration;

public final class FragmentCallbackConsumer implements ValueConsumer {
    /**
     * The kind fixes the expected argument type in accept; a value of another type throws
     * ClassCastException at the cast.
     */
    public final byte kind;
    public final androidx.fragment.app.a0 fragment;

    public FragmentCallbackConsumer(androidx.fragment.app.a0 fragment, byte kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        byte kind = this.kind;
        androidx.fragment.app.a0 fragment = this.fragment;
        switch (kind) {
            case (byte) 0:
                Configuration configuration = (Configuration) obj;
                if (fragment.O()) {
                    fragment.j(false, configuration);
                }
                return;
            case (byte) 1:
                Integer level = (Integer) obj;
                // 80 is ComponentCallbacks2.TRIM_MEMORY_COMPLETE
                if (fragment.O() && level.intValue() == 80) {
                    fragment.n(false);
                }
                return;
            case (byte) 2:
                MultiWindowModeInfo multiWindowInfo = (MultiWindowModeInfo) obj;
                if (fragment.O()) {
                    fragment.o(multiWindowInfo.isInMultiWindowMode, false);
                }
                return;
            default:
                PictureInPictureModeInfo pictureInPictureInfo = (PictureInPictureModeInfo) obj;
                if (fragment.O()) {
                    fragment.t(pictureInPictureInfo.isInPictureInPictureMode, false);
                }
                return;
        }
    }
}
