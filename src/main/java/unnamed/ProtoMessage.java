/*
 * Protobuf-lite message with an enabled flag, a label, a mode code and a list of items, plus
 * presence bits for optional fields. The accessors read the fields directly, and dynamicMethod
 * answers the runtime's numbered requests using a default instance that is registered once.
 */
package unnamed;

public final class ProtoMessage extends LiteMessage {
    private boolean enabled_;
    private String label_ = "";
    private int bitField0_;
    private int modeCode_;
    /**
     * A fresh message starts with the shared empty list, so getItemCount returns 0 and getItems
     * returns a non-null list.
     */
    private ProtoList items_ = ArrayProtoList.EMPTY;
    private static final ProtoMessage DEFAULT_INSTANCE;

    public static ProtoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final int getItemCount() {
        return items_.size();
    }

    public final String getLabel() {
        return label_;
    }

    public final ProtoList getItems() {
        return items_;
    }

    static {
        DEFAULT_INSTANCE = new ProtoMessage();
        LiteMessage.registerDefaultInstance(ProtoMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        // Requests are numbered from 1: 1 gives the byte 1, 3 gives schema info whose object table
        // includes ModeVerifier, 4 a new message, 5 a builder and 6 the default instance. Request
        // 2 and any other value give null.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objArr = new Object[]{"", "", ModeVerifier.INSTANCE, "", "", ""};
                ProtoMessage defaultInstance = DEFAULT_INSTANCE;
                return new RawMessageInfo(defaultInstance, "", objArr);
            case 3:
                return new ProtoMessage();
            case 4:
                return new ProtoMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public final boolean getEnabled() {
        return this.enabled_;
    }

    public final boolean hasModeFlag() {
        // Bit 4 is the third presence bit, after bits 1 and 2 tested below.
        return (bitField0_ & 4) != 0;
    }

    public final boolean hasSecondFlag() {
        return (bitField0_ & 2) != 0;
    }

    public final boolean hasFirstFlag() {
        return (this.bitField0_ & 1) != 0;
    }

    public final int getModeValue() {
        int value;
        // Shifts the stored code up by one, so codes 0 to 6 become 1 to 7; for example, modeCode_
        // 2 returns 3.
        switch (modeCode_) {
            case 0 -> value = 1;
            case 1 -> value = 2;
            case 2 -> value = 3;
            case 3 -> value = 4;
            case 4 -> value = 5;
            case 5 -> value = 6;
            case 6 -> value = 7;
            default -> value = 0;
        }

        int i = value;

        // An unknown code yields 0, which is turned into 1. The result therefore always lies
        // between 1 and 7, and stored code 0 and any unknown code both return 1.
        return i == 0 ? 1 : i;
    }


}
