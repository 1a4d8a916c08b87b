package unnamed;

import java.util.ArrayDeque;

import okhttp3.HttpUrl;

/**
 * Plans the connect attempts of one call: plans put back for later (idlePlans) go first, then the
 * routes still untried.
 */
public abstract class RealClient {
    public final ArrayDeque<Plan> idlePlans = new ArrayDeque<>();
    public final CallState call;
    public final Route route;

    protected RealClient(CallState call, Route route) {
        this.call = call;
        this.route = route;
    }

    /**
     * The failed plan is not looked at. The only question is whether any put-back plan or untried
     * route is left.
     */
    public boolean canConnect(Plan failed) {
        return !idlePlans.isEmpty() || hasNextRoute();
    }

    public Plan connect() {
        // Put-back plans are taken from the front of idlePlans before any new route is planned.
        return idlePlans.isEmpty() ? planNextRoute() : idlePlans.removeFirst();
    }

    protected abstract boolean hasNextRoute();

    protected abstract Plan planNextRoute();

    public static final class CallState {
        /**
         * volatile, so a cancel set on one thread is seen by the thread that connects.
         */
        public volatile boolean canceled;
    }

    public static final class Route {
        public final HttpUrl address;

        public Route(HttpUrl address) {
            this.address = address;
        }
    }
}
