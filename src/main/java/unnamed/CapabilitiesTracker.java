package unnamed;

/**
 * Keeps the audio capabilities of the output, for the attributes and routed device of its
 * playback; a broadcast that changes them replaces them.
 */
public class CapabilitiesTracker {
    public PlaybackAttributes attributes;
    public OutputDevice routedDevice;
    public CapabilitiesResolver capabilities;

    public void onCapabilitiesChanged(CapabilitiesResolver capabilities) {
        // capabilities must not be null; the first call always stores, as nothing equals null.
        if (!capabilities.equals(this.capabilities)) {
            this.capabilities = capabilities;
        }
    }
}
