package unnamed;

/** A configuration a ConfigHolder holds. */
public class ConfigData {
}
