/*
 * Static wrappers that each make one direct platform call on window insets builders, audio
 * attributes and track builders, or codec info, so callers reach these APIs through a single
 * class.
 */
package unnamed;

import android.graphics.Insets;
import android.media.AudioAttributes;
import android.media.AudioTrack;
import android.media.MediaCodecInfo;
import android.view.WindowInsets;

public abstract class WindowInsetsAndAudioCompat {
    public static WindowInsets.Builder newWindowInsetsBuilder() {
        return new WindowInsets.Builder();
    }

    public static WindowInsets.Builder newWindowInsetsBuilderFrom(WindowInsets insets) {
        return new WindowInsets.Builder(insets);
    }

    public static void setAllowedCapturePolicyAll(AudioAttributes.Builder builder) {
        // Passes 1, the AudioAttributes value ALLOW_CAPTURE_BY_ALL, so any app may capture audio
        // played with these attributes.
        builder.setAllowedCapturePolicy(1);
    }

    public static void setAllowedCapturePolicy(AudioAttributes.Builder builder, int allowedCapturePolicy) {
        builder.setAllowedCapturePolicy(allowedCapturePolicy);
    }

    public static void setOffloadedPlayback(AudioTrack.Builder builder, boolean offload) {
        builder.setOffloadedPlayback(offload);
    }

    public static void isVendorCodec(MediaCodecInfo codecInfo) {
        codecInfo.isVendor();
    }

    public static void setTappableElementInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setTappableElementInsets(insets);
    }
}
