package unnamed;

/**
 * Holds one ConfigData. The field starts null and is written without synchronization.
 */
public final class ConfigHolder {

    public ConfigData config;
}
