/*
 * Protobuf-lite message with optional map and list submessages tracked by a presence bit field.
 * dispatchMethod answers the runtime's numbered requests using a default instance that is
 * registered once.
 */
package unnamed;

public final class ProtoConfigMessage extends MessageBase {
    private static final ProtoConfigMessage DEFAULT_INSTANCE;
    private ConfigMapMessage map_;
    private ConfigListMessage list_;
    private int bitField0_;

    static {
        // The default instance is created and registered in the static initializer, so it exists
        // before any request refers to DEFAULT_INSTANCE.
        DEFAULT_INSTANCE = new ProtoConfigMessage();
        MessageBase.registerDefaultInstance(ProtoConfigMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dispatchMethod(int methodToInvoke) {
        // Requests are numbered from 1: 1 returns the byte 1, 3 returns schema info built on the
        // default instance, 4 a new message, 5 a builder and 6 the default instance. Request 2 and
        // any other value throw.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 1:
                throw null;
            case 2:
                Object[] objArr = new Object[]{"", "", ""};
                ProtoConfigMessage defaultInstance = DEFAULT_INSTANCE;
                return new MessageInfo(defaultInstance, "", objArr);
            case 3:
                return new ProtoConfigMessage();
            case 4:
                return new ProtoConfigMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
