package unnamed;

/** Checks of a descriptor against the JSON format it is used with. */
public final class DescriptorChecks {
    private DescriptorChecks() {
    }

    /** The format has no naming rules, so every descriptor is valid for it. */
    public static void validate(JsonFormat json, TypeDescriptor descriptor) {
    }
}
