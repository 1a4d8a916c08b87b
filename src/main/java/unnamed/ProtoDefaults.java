/*
 * Message type with one default instance, created and registered at class load, and a dispatch
 * that maps request codes to that instance, a fresh instance, a builder or schema info.
 */
package unnamed;

public final class ProtoDefaults extends LiteMessage {
    private static final ProtoDefaults DEFAULT_INSTANCE;
    private int bits;
    private ExtraDataMessage extraData;
    private MainDataMessage mainData;

    static {
        ProtoDefaults protoDefaults = new ProtoDefaults();
        DEFAULT_INSTANCE = protoDefaults;
        LiteMessage.registerDefault(ProtoDefaults.class, protoDefaults);
    }

    @Override
    public final Object dispatch(int n) {
        // Codes are shifted down by one: 1 gives the byte 1, 3 schema info, 4 a new instance, 5 a
        // builder and 6 the default; 2 and all other codes throw a NullPointerException.
        switch (n - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                return new RawMessageInfo(ProtoDefaults.DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new ProtoDefaults();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return ProtoDefaults.DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
