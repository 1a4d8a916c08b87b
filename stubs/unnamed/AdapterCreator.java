// Stand-in for the Google ads SDK's mediation adapter creator (the SDK is not in this build).
package unnamed;

public final class AdapterCreator {
}
