package unnamed;

/** The configuration kind a ConfigHolder stands for. */
public final class ConfigType extends ConfigData {
    public static final ConfigType INSTANCE = new ConfigType();

    private ConfigType() {
    }
}
