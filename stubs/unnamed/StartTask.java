// Stand-in for the Google ads SDK's task that starts a mediation session on its callback (the SDK
// is not in this build).
package unnamed;

public final class StartTask {
    public final Object callback;

    public StartTask(Object callback) {
        this.callback = callback;
    }
}
