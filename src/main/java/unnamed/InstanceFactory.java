package unnamed;

/** Builds the app information a component asks for from its container. */
public interface InstanceFactory {
    /**
     * Gets the container so it can resolve what the app information needs.
     */
    Object buildAppInfo(DependencyContainer container);
}
