/*
 * A message class whose dispatch method answers requests by kind, returning a shared default
 * instance, a builder around it, schema info, a fresh instance, a lazily created parser, or a byte
 * value of 1. The default instance is built and registered once in the static initializer, so
 * every kind that returns it hands out the same object.
 */
package unnamed;

public final class ProtoMessage3 extends MessageBase {

    public static final int ENUM_VALUE_ONE = 1;
    public static final int ENUM_VALUE_TWO = 2;
    public static final int ENUM_VALUE_THREE = 3;

    private int bitField;

    private OptionalFieldH fieldH;

    private OptionalFieldI fieldI;

    private int timeoutMillis = 1000;

    @Override
    public final Object dispatch(int methodToInvoke, MessageBase message) {
        // The raw method code is mapped to a kind first; a kind with no case here, such as 1,
        // falls through to throw null, which raises NullPointerException.
        int kind = PaintFactory.toKind(methodToInvoke);
        switch (kind) {
            case 5:
                return DEFAULT_INSTANCE;
            case 4:
                return new DefaultInstanceBuilder(DEFAULT_INSTANCE);
            case 2: {
                Object[] objects = {"", "", ProtoConstants.PROTO_TEXT, "", ""};
                ProtoMessage3 defaultInstance = ProtoMessage3.DEFAULT_INSTANCE;
                return new MessageSchemaInfo(defaultInstance, "", objects);
            }
            case 3:
                return new ProtoMessage3();
            case 6: {
                ProtoParser current = ProtoMessage3.parser;
                // Double-checked locking: the volatile field is read without the lock and checked
                // again inside it, so concurrent first calls still create a single parser and all
                // later calls skip the lock.
                if (current == null) {
                    ProtoParser created;
                    synchronized (ProtoMessage3.class) {
                        created = ProtoMessage3.parser;
                        if (created == null) {
                            created = new LazyProtoParser();
                            ProtoMessage3.parser = created;
                        }
                    }
                    return created;
                }
                return current;
            }
            case 0:
                return (byte) 1;
        }
        throw null;
    }

    private static final ProtoMessage3 DEFAULT_INSTANCE;
    private static volatile ProtoParser parser;

    static {
        DEFAULT_INSTANCE = new ProtoMessage3();
        MessageBase.registerDefault(ProtoMessage3.class, DEFAULT_INSTANCE);
    }
}
