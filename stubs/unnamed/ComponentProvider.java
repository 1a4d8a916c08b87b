// Stand-in for the UMP SDK's provider of one of its components (the SDK is not in this build).
package unnamed;

public final class ComponentProvider {
    private final Object component;

    public ComponentProvider(Object component) {
        this.component = component;
    }

    public Object get() {
        return component;
    }
}
