/*
 * A protobuf-lite style message holding an int status and two nested detail messages. Each setter
 * stores a value and sets that value's presence bit in bitField0. invokeMethod answers the
 * runtime's requests by ordinal, returning the message info, a new instance, a builder, the shared
 * default instance or a lazily created parser. The static block creates the default instance and
 * registers it, and newBuilder builds from that instance.
 */
package unnamed;

public final class ProtoSettingsMessage extends GeneratedMessage {

    /**
     * Presence bits: 0x1 marks status, 0x2 marks primary details and 0x4 marks secondary details.
     */
    private int bitField0;

    public static final int VALUE_ONE = 1;

    public static final int VALUE_TWO = 2;

    private int status;

    private PrimaryDetails primaryDetails;

    private SecondaryDetails secondaryDetails;

    private static final ProtoSettingsMessage DEFAULT_INSTANCE;

    private static volatile ProtoParser parser;

    public static final int VALUE_THREE = 3;

    public static ProtoSettingsMessageBuilder newBuilder() {
        return (ProtoSettingsMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final void setPrimaryDetails(PrimaryDetails details) {
        // Primary details must be non-null, whereas secondary details accept null and still set
        // their presence bit.
        details.getClass();
        this.primaryDetails = details;
        this.bitField0 |= 0x2;
    }

    public final void setSecondaryDetails(SecondaryDetails details) {
        this.secondaryDetails = details;
        this.bitField0 |= 0x4;
    }

    public final void setStatusActive() {
        // Sets status to 1, the same value as VALUE_ONE.
        this.status = 1;
        this.bitField0 |= 0x1;
    }

    @Override
    public final Object invokeMethod(int method, GeneratedMessage arg) {
        switch (EnumOrdinals.ordinalOf(method)) {
            case 0:
                // Ordinal 0 is answered with the byte 1 without inspecting any fields.
                return (byte) 1;
            case 2:
                return new RawMessageInfo(
                        DEFAULT_INSTANCE,
                        "",
                        new Object[]{
                                "",
                                "",
                                ProtoEnumVerifiers.statusVerifier,
                                "",
                                ""
                        });
            case 3:
                return new ProtoSettingsMessage();
            case 4:
                return new ProtoSettingsMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: the volatile field is read once without the lock and
                // again under the class lock, so threads that race here end up sharing a single
                // parser.
                ProtoParser result = parser;
                if (result == null) {
                    synchronized (ProtoSettingsMessage.class) {
                        result = parser;
                        if (result == null) {
                            result = new LazyProtoParser();
                            parser = result;
                        }
                    }
                }
                return result;
            default:
                throw null;
        }
    }

    static {
        DEFAULT_INSTANCE = new ProtoSettingsMessage();
        GeneratedMessage.registerDefaultInstance(
                ProtoSettingsMessage.class,
                DEFAULT_INSTANCE);
    }
}
