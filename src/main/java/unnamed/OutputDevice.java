package unnamed;

import android.media.AudioDeviceInfo;

/** The audio device a playback is routed to. */
public final class OutputDevice {
    public final AudioDeviceInfo device;

    public OutputDevice(AudioDeviceInfo device) {
        // Held as given; a null device is not rejected here.
        this.device = device;
    }
}
