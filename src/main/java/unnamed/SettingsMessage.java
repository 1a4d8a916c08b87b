/*
 * Message type with limit, mode and nested settings fields. A default instance is created and
 * registered with MessageBase when the class loads, and dynamicMethod answers the base class's
 * numbered requests from it.
 */
package unnamed;

public final class SettingsMessage extends MessageBase {
    private static final SettingsMessage DEFAULT_INSTANCE;

    private int limit_;

    private int mode_;

    private NestedMessage settings_;

    static {
        SettingsMessage defaultInstance = new SettingsMessage();
        DEFAULT_INSTANCE = defaultInstance;
        MessageBase.registerDefault(SettingsMessage.class, defaultInstance);
    }

    @Override
    public final Object dynamicMethod(int method) {
        // The switch is on method minus 1: method 1 returns byte 1, 3 the schema info, 4 a new
        // message, 5 a builder and 6 the default instance. Method 2 and any other value reach
        // throw null, which raises NullPointerException.
        switch (method - 1) {
            case 0: return (byte) 1;
            case 2: {
                Object[] objects = {"", "", EnumVerifiers.MODE_VERIFIER, ""};
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", objects);
            }
            case 3: return new SettingsMessage();
            case 4: return new MessageBuilder(DEFAULT_INSTANCE);
            case 5: return DEFAULT_INSTANCE;
            default: throw null;
        }
    }
}
