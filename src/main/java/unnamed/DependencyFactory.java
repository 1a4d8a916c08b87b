/*
 * Assembles an AppServices bundle from sixteen injected providers whenever supply is called. The
 * constructor only stores the providers. supply calls them one after another in field order, casts
 * their results to the expected types, and passes those results to the AppServices constructor
 * together with a defaults object and a location feed read from a static holder. Nothing is cached
 * here, so whether repeated calls share instances depends on the providers.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

public final class DependencyFactory implements ProviderSupplier {
    public final ObjectProvider contextProvider;
    public final ValueSupplier2 settingsProvider;
    public final ValueSupplier2 coreProvider;
    public final ValueSupplier2 clockProvider;
    public final ValueSupplier2 gatewayProvider;
    public final ValueSupplier2 storageProvider;
    public final ValueSupplier2 sessionProvider;
    public final ObjectProvider cacheProvider;
    public final ObjectProvider executorProvider;
    public final ValueSupplier2 threadPoolProvider;
    public final ValueSupplier2 tileProvider;
    public final ValueSupplier2 loaderProvider;
    public final ValueSupplier2 prefsProvider;
    public final ObjectProvider trackProvider;
    public final ValueSupplier2 mapProvider;
    public final ValueSupplier2 routeProvider;

    /**
     * Parameter names differ from the fields they fill, so go by the assignments below: gateway
     * goes to clockProvider and debugUtils to storageProvider, for example. The ClockProvider,
     * DefaultConfig and SessionGatewayProvider parameter types are what let the casts in supply
     * succeed.
     */
    public DependencyFactory(
            ObjectProvider contextProvider,
            ValueSupplier2 settingsProvider,
            ObjectProvider coreProvider,
            ClockProvider gateway,
            DefaultConfig gatewayConfig,
            ObjectProvider debugUtils,
            SessionGatewayProvider sessionGateway,
            ObjectProvider dataSource,
            ObjectProvider jobRunner,
            ObjectProvider coroutinePool,
            ObjectProvider dataSetLoader,
            ObjectProvider locationSource,
            ObjectProvider prefsStore,
            ObjectProvider elevationService,
            ObjectProvider temporaryFactory,
            ObjectProvider routingStore
    ) {
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
        this.coreProvider = coreProvider;
        this.clockProvider = gateway;
        this.gatewayProvider = gatewayConfig;
        this.storageProvider = debugUtils;
        this.sessionProvider = sessionGateway;
        this.cacheProvider = dataSource;
        this.executorProvider = jobRunner;
        this.threadPoolProvider = coroutinePool;
        this.tileProvider = dataSetLoader;
        this.loaderProvider = locationSource;
        this.prefsProvider = prefsStore;
        this.trackProvider = elevationService;
        this.mapProvider = temporaryFactory;
        this.routeProvider = routingStore;
    }

    @Override
    public final AppServices supply() {
        // If a provider returns an object of another type, the matching cast throws
        // ClassCastException and no AppServices is built.
        Context context = (Context) this.contextProvider.supply();
        UserPrefs userPrefs = (UserPrefs) this.settingsProvider.supply();
        StateReader stateReader = (StateReader) this.coreProvider.supply();
        // clockProvider and sessionProvider are cast back to their concrete types and asked to
        // create a value rather than supply one; the fields are final and set only in the
        // constructor, so these casts hold.
        AppClock clock = ((ClockProvider) this.clockProvider).create();
        RouteSettings route = ((DefaultConfig) this.gatewayProvider).routeSettings;
        // Defaults come from a static factory, not from an injected provider.
        DefaultSettings defaults = DefaultConfig.createDefaults();
        DebugFlags debugFlags = (DebugFlags) this.storageProvider.supply();
        // The feed is taken from a static holder, not from the constructor's locationSource
        // parameter, which fills loaderProvider; it goes through checkProvidesResultNotNull before
        // being handed on.
        LocationFeed locationSource = LocationFeedHolder.instance;
        AppUtils2.checkProvidesResultNotNull(locationSource);
        SessionGateway session = ((SessionGatewayProvider) this.sessionProvider).create();
        LocalDataSource dataSource = (LocalDataSource) this.cacheProvider.supply();
        JobFactory jobFactory = (JobFactory) this.executorProvider.supply();
        ScheduledExecutorService executor = (ScheduledExecutorService) this.threadPoolProvider.supply();
        DataSet dataSet = (DataSet) this.tileProvider.supply();
        TemporaryProvider temporaryProvider = (TemporaryProvider) this.loaderProvider.supply();
        Repository repository = (Repository) this.prefsProvider.supply();
        MapViewController mapView = (MapViewController) this.trackProvider.supply();
        MapFactory mapFactory = (MapFactory) this.mapProvider.supply();
        RoutingEngine routingEngine = (RoutingEngine) this.routeProvider.supply();
        // Seventeen values are passed by position, so their order must match the AppServices
        // constructor parameters.
        return new AppServices(
                context,
                userPrefs,
                stateReader,
                clock,
                defaults,
                debugFlags,
                locationSource,
                session,
                dataSource,
                jobFactory,
                executor,
                dataSet,
                temporaryProvider,
                repository,
                mapView,
                mapFactory,
                routingEngine
        );
    }
}
