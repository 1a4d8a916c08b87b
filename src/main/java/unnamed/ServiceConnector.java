/*
 * Bridges ConnectionCallbacks to a ServiceProxy that ServiceFactory builds from config.base,
 * forwarding handle, start and stop to it. The proxy reports back through a ProxyCallback that
 * wraps this connector and the caller's callbacks.
 */
package unnamed;

import android.content.Context;

public final class ServiceConnector implements ConnectionCallbacks {

    public final long id;
    public final ServiceProxy service;

    public ServiceConnector(long id, Context context, ServiceCallbacks callbacks, ServiceConfig config, String serviceName) {
        this.id = id;
        ServiceConfig params = config.base;
        ResultHolder resultHolder = new ResultHolder();
        // The proxy is made at once in the constructor through the factory's provider;
        // resultHolder is fresh and not kept.
        this.service = (ServiceProxy) ((LazyProvider) new ServiceFactory(params, context, serviceName, resultHolder).provider).get();
        this.service.setCallback(new ProxyCallback(this, callbacks));
    }

    @Override
    public final void handle(Payload payload) {
        service.handle(payload);
    }

    @Override
    public final void stop() {
        service.stop();
    }

    @Override
    public final void start() {
        // Every start passes new StartOptions(null).
        StartOptions options = new StartOptions(null);
        service.start(options);
    }
}
