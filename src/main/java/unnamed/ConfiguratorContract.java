package unnamed;

public interface ConfiguratorContract {
}
