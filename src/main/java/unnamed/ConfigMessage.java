/*
 * Lite protocol-buffer style message with three int fields and a default instance registered when
 * the class loads. dispatchMode answers the runtime's numbered requests.
 */
package unnamed;

public final class ConfigMessage extends LiteMessageBase {
    private static final ConfigMessage DEFAULT_INSTANCE;
    // resolved reflectively by name through the schema info
    private int zzd;
    private int zze;
    private int zzf;

    static {
        ConfigMessage defaultInstance = new ConfigMessage();
        DEFAULT_INSTANCE = defaultInstance;
        LiteMessageBase.registerDefaultInstance(ConfigMessage.class, defaultInstance);
    }

    @Override
    public final Object dispatchMode(int i) {
        // Modes are shifted down by one: mode 1 returns the initialized byte 1, mode 3 the schema
        // info, mode 4 a new instance, mode 5 a builder on the default, and mode 6 the default
        // itself.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2: {
                Object[] objects = new Object[]{"", "", ModeVerifier.INSTANCE, "", TypeVerifier.INSTANCE};
                ConfigMessage defaultInstance = DEFAULT_INSTANCE;
                return new MessageSchemaInfo(defaultInstance, "", objects);
            }
            case 3:
                return new ConfigMessage();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
        // Any other mode, including 2, falls through to here, and throw null raises a
        // NullPointerException.
        throw null;
    }
}
