package unnamed;

/** The role of a helper that configures a component (no member is asked for). */
public interface ConfiguratorContract {
}
