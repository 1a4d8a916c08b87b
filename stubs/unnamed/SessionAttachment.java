// Stand-in for a parameter type of the ads SDK's mediation callback (RemoteSessionCallback); the
// SDK is not in the build and nothing here creates or reads one.
package unnamed;

public final class SessionAttachment {
}
