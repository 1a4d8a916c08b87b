/*
 * Lite protobuf-style message with a presence bit field, one boolean and three string fields that
 * all start empty. A single default instance is built and registered when the class loads.
 * dynamicMethod answers runtime requests by ordinal with an initialization answer, a schema table,
 * a fresh instance, a builder, the default instance or the shared parser.
 */
package unnamed;

public final class ConfigMessage2 extends LiteMessage {
    private static final ConfigMessage2 DEFAULT_INSTANCE;
    private static volatile ProtoParser PARSER;
    private int bitField0_;
    private boolean enabled_;
    private String key_ = "";
    private String value_ = "";
    private String label_ = "";

    static {
        ConfigMessage2 defaultInstance = new ConfigMessage2();
        DEFAULT_INSTANCE = defaultInstance;
        LiteMessage.registerDefaultInstance(ConfigMessage2.class, defaultInstance);
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke, LiteMessage other) {
        switch (PaintFactory.toMethodOrdinal(methodToInvoke)) {
            case 0:
                // The is-initialized query is answered with 1 unconditionally.
                return (byte) 1;
            case 2: {
                return new MessageInfoTable(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
            }
            case 3:
                return new ConfigMessage2();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                // Double-checked locking: the volatile PARSER is read once outside the lock and
                // again inside it, so concurrent first calls create only one LazyProtoParser and
                // all callers get that same instance.
                ProtoParser existingParser = PARSER;
                if (existingParser == null) {
                    synchronized (ConfigMessage2.class) {
                        existingParser = PARSER;
                        if (existingParser == null) {
                            existingParser = new LazyProtoParser();
                            PARSER = existingParser;
                        }
                    }
                }
                return existingParser;
            }
        }
        throw null;
    }
}
