package unnamed;

/** A service client that remote calls are run on (CompositeAdapter.accept). */
public abstract class ServiceClient extends ServiceApi {
}
