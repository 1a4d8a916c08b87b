/*
 * Builds an output's audio capabilities from an HDMI plug broadcast. When the intent reports plug
 * state 1, the encodings and maximum channel count come from its extras. Otherwise the result is a
 * fixed fallback of encoding 2 (16-bit PCM) on eight channels.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import java.util.Arrays;

/**
 * The audio encodings and channel count an output takes: what a plugged HDMI sink reports, else
 * 16-bit PCM on up to eight channels.
 */
public final class CapabilitiesResolver {
    public final int[] supportedEncodings;
    public final int maxChannelCount;

    public CapabilitiesResolver(int[] supportedEncodings, int maxChannelCount) {
        // A missing encodings extra becomes an empty array, so equals and hashCode never see null.
        this.supportedEncodings = supportedEncodings != null ? supportedEncodings : new int[0];
        this.maxChannelCount = maxChannelCount;
    }

    public static CapabilitiesResolver resolve(Context context, Intent intent, PlaybackAttributes attributes, OutputDevice routedDevice) {
        // Plug state 1 means plugged, and 0 is the default when the extra is absent, so both an
        // unplug and a missing extra use the fallback.
        if (intent != null && intent.getIntExtra(AudioManager.EXTRA_AUDIO_PLUG_STATE, 0) == 1) {
            // A missing channel-count extra defaults to 8.
            return new CapabilitiesResolver(intent.getIntArrayExtra(AudioManager.EXTRA_ENCODINGS),
                    intent.getIntExtra(AudioManager.EXTRA_MAX_CHANNEL_COUNT, 8));
        }
        return new CapabilitiesResolver(new int[]{2}, 8);
    }

    @Override
    public boolean equals(Object other) {
        // Arrays.equals compares the encodings by content and order, so an identical broadcast
        // sent again counts as equal and CapabilitiesTracker keeps its old value.
        return other instanceof CapabilitiesResolver
                && Arrays.equals(this.supportedEncodings, ((CapabilitiesResolver) other).supportedEncodings)
                && this.maxChannelCount == ((CapabilitiesResolver) other).maxChannelCount;
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal objects hash alike.
        return 31 * Arrays.hashCode(this.supportedEncodings) + this.maxChannelCount;
    }
}
