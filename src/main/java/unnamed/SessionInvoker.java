/*
 * Holds every dependency of the session screen and, when invoked as a composable lambda, passes
 * them all with the composer to SessionScreen.show, returning iv5.INSTANCE.
 */
package unnamed;

public final class SessionInvoker implements lu1 {

    public final Bounds locator;
    public final Provider settings;
    public final Tracker tracker;
    public final boolean useMetric;
    public final WaypointStore2Repository repository;
    public final Clock clock;
    public final NetworkClient network;
    public final MapInteractor preferences;
    public final BoxSink sink;
    public final i60 colors;

    public SessionInvoker(WaypointStore2Repository repository, Provider settings, boolean useMetric, Bounds locator,  Clock clock, NetworkClient network, MapInteractor preferences, i60 colors, BoxSink sink, Tracker tracker, int paramIndex) {
        this.repository = repository;
        this.settings = settings;
        this.useMetric = useMetric;
        this.locator = locator;
        this.clock = clock;
        this.network = network;
        this.preferences = preferences;
        this.colors = colors;
        this.sink =  sink;
        this.tracker = tracker;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // composerArg must be a cw1 and changedArg an Integer; any other type throws
        // ClassCastException.
        var composer = (cw1) composerArg;
        ((Integer) changedArg).intValue();
        // The change flags handed to show are always computed by r83.H(1), whatever changedArg
        // holds.
        var changedFlags = r83.H(1);
        SessionScreen.show(this.repository, this.settings, this.useMetric, this.locator, this.clock, this.network, this.preferences, this.colors, this.sink, this.tracker, composer, changedFlags);
        return iv5.INSTANCE;
    }
}
