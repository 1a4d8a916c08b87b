/*
 * Builds one object graph per get() call, chosen by the kind byte fixed at construction. source
 * and factory are untyped inputs that each case casts to the module or supplier it expects, reads
 * dependencies from, and wraps into a binding, signal, dispatcher or request object. Several cases
 * pair a signal source with a scheduled executor from factory and a limit read from the shared
 * config flags; others bind a listener or adapter to an executor. Case 21 delegates to
 * createTaskBundle, and case 26 unpacks a nested ProviderFactory directly.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;

public final class ProviderFactory implements ProviderSupplier {
    /**
     * Selects the branch in get(); it must agree with the runtime types of source and factory,
     * since every case casts them and a mismatch throws ClassCastException.
     */
    public final byte kind;
    public final ValueSupplier2 factory;
    public final Object source;

    /**
     * Fixes kind to 18, whose case reads the signal from factory via get() and the params from the
     * instance field of the InstanceSupplier source.
     */
    public ProviderFactory(CachedSupplier factory, InstanceSupplier source) {
        this.kind = 18;
        this.factory = factory;
        this.source = source;
    }

    /**
     * Any kind can be chosen here; values other than 0 to 28, including negative bytes, fall into
     * the default branch.
     */
    public ProviderFactory(Object source, ValueSupplier2 factory, byte kind) {
        this.kind = kind;
        this.source = source;
        this.factory = factory;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                // Cases 0 and 1 read the Context straight from the supplier's instance field
                // rather than calling get().
                Context context = (Context) ((InstanceSupplier) this.source).instance;
                ClientInfo clientInfo = (ClientInfo) ((InstanceSupplier) this.factory).instance;
                return new ClientContext(context, clientInfo);
            case 1:
                Context context2 = (Context) ((InstanceSupplier) this.source).instance;
                TrackerModule trackerModule = (TrackerModule) this.factory;
                TimeSource timeSource = (TimeSource) trackerModule.timeSourceHolder.instance;
                // The tracker state is produced by the module's provider on every call, while the
                // time source is read from a holder field.
                TrackerState trackerState = (TrackerState) trackerModule.stateProvider.get();
                TrackerBinding proxySelector = new TrackerBinding(timeSource, trackerState, (byte) 29);
                return new TrackingContext(context2, proxySelector);
            case 2:
                Map map = (Map) ((MapSupplier) this.source).get();
                Map map2 = (Map) ((MapSupplier) this.factory).get();
                return new MapRegistry(map, map2);
            case 3:
                Set set = (Set) ((SetSupplier) this.factory).get();
                // The listener set comes from factory and is handed to the TaskBundle held in
                // source, which builds the result.
                return ((TaskBundle) this.source).withListeners(set);
            case 4:
                SignalSource signalSource = ((SignalModule) this.source).createSignal();
                ScheduledExecutorService eScheduledExecutorService = (ScheduledExecutorService) this.factory.get();
                ConfigFlag flag = ConfigFlags.SIGNAL_TIMEOUT;
                // The flag is read as an Integer and widened to long before going into the
                // TimedSignal; cases 5, 6, 27, 28 and the default follow the same pattern, each
                // with its own flag.
                long cacheTtlSeconds = ((Integer) ConfigRegistry.shared.flags.read(flag)).intValue();
                return new TimedSignal(signalSource, cacheTtlSeconds, eScheduledExecutorService);
            case 5:
                Verifier verifier = ((VerifierFactory) ((RequestModule) this.source).verifierFactory).create();
                // The verifier is first wrapped as a signal so it can be timed like the signal
                // sources of cases 4 and 6.
                VerifierSignal verifierSignal = new VerifierSignal(verifier, (byte) 2);
                ScheduledExecutorService eScheduledExecutorService2 = (ScheduledExecutorService) this.factory.get();
                ConfigFlag verifierFlag = ConfigFlags.VERIFIER_TIMEOUT;
                long cacheTtlSeconds2 = ((Integer) ConfigRegistry.shared.flags.read(verifierFlag)).intValue();
                return new TimedSignal(verifierSignal, cacheTtlSeconds2, eScheduledExecutorService2);
            case 6:
                SignalSource fallbackSignal = ((SignalModule) this.source).createFallbackSignal();
                ScheduledExecutorService eScheduledExecutorService3 = (ScheduledExecutorService) this.factory.get();
                ConfigFlag fallbackFlag = ConfigFlags.FALLBACK_SIGNAL_TIMEOUT;
                long cacheTtlSeconds3 = ((Integer) ConfigRegistry.shared.flags.read(fallbackFlag)).intValue();
                return new TimedSignal(fallbackSignal, cacheTtlSeconds3, eScheduledExecutorService3);
            case 7:
                EventSource eventSource = (EventSource) ((EventModule) this.source).component.eventSource;
                Executor eExecutor = (Executor) this.factory.get();
                return new EventDispatcher(eventSource, eExecutor);
            case 8:
                Set set2 = (Set) ((SetSupplier) this.source).get();
                // AdConfigurationFactory.create() is called again on every get(), here and in
                // cases 12 and 16.
                return new ListenerGroup(set2, ((AdConfigurationFactory) this.factory).create());
            case 9:
                Set set3 = (Set) ((SetSupplier) this.factory).get();
                ComponentState componentState = (ComponentState) this.source;
                ListenerSet listenerSet = componentState.listenerSet;
                // The ListenerSet is built from the first fetched set and stored on the shared
                // ComponentState; later calls still fetch a set from factory but return the stored
                // ListenerSet unchanged.
                if (listenerSet == null) {
                    listenerSet = new ListenerSet(set3);
                    componentState.listenerSet = listenerSet;
                }

                return listenerSet;
            case 10:
                ListenerScope scope = (ListenerScope) ((CachedSupplier) this.factory).get();
                // The scope comes from a CachedSupplier, and the module decides which listeners
                // belong to it.
                Set set4 = ((ListenerModule) this.source).listenersFor(scope);
                AppUtils2.checkProvidesResultNotNull(set4);
                return set4;
            case 11:
                Executor eExecutor2 = (Executor) this.factory.get();
                // The module's event source is wrapped in an adapter so it can be bound to the
                // executor from factory; case 13 does the same for an ad container.
                EventAdapter eventAdapter = new EventAdapter((EventSource) ((ListenerModule) this.source).eventSource, (byte) 1);
                return new ExecutorBinding(eventAdapter, eExecutor2);
            case 12:
                AdConfiguration configuration = ((AdConfigurationFactory) this.source).create();
                JSONObject jSONObject = (JSONObject) ((ResponseModule) this.factory).response.json;
                AppUtils2.checkProvidesResultNotNull(jSONObject);
                return new ConfiguredResponse(configuration, jSONObject);
            case 13:
                AdContainer container = ((AdContainerModule) this.source).containerFactory.create();
                ContainerEventAdapter containerAdapter = new ContainerEventAdapter(container);
                Executor eExecutor3 = (Executor) this.factory.get();
                return new ExecutorBinding(containerAdapter, eExecutor3);
            case 14:
                TaskExecutor taskExecutor = TaskExecutors.primary;
                AppUtils2.checkProvidesResultNotNull(taskExecutor);
                // RenderChain gets the primary executor twice: directly, and inside an
                // ExecutorRenderer wrapping the renderer from the AdModule's renderer supplier.
                return new RenderChain(taskExecutor, ((RendererSupplier) this.source).get(), new ExecutorRenderer(taskExecutor, ((RendererSupplier) ((AdModule) this.factory).rendererSupplier).get(), (byte) 4), (byte) 21);
            case 15:
                AdSource adSource = (AdSource) ((AdSourceSupplier) this.source).get();
                AdContainer container2 = ((AdModule) this.factory).getContainer();
                // The ad is constructed from a fixed name string and then filled field by field
                // from the container and source.
                InstreamAd instreamAd = new InstreamAd("com.google.android.gms.ads.internal.instream.client.IInstreamAd");
                View view;
                // Only the view read takes the container's monitor, which orders it against other
                // code locking the container; the controller and listener are read afterwards
                // without the lock.
                synchronized (container2) {
                    view = container2.view;
                }
                instreamAd.view = view;
                instreamAd.controller = container2.getController();
                instreamAd.source = adSource;
                instreamAd.destroyed = false;
                instreamAd.attached = false;
                // The container's listener, when present, is told about the new ad before it is
                // returned.
                if (container2.getListener() != null) {
                    container2.getListener().onInstreamAd(instreamAd);
                }

                return instreamAd;
            case 16:
                AdEventHub eventHub = (AdEventHub) ((CachedSupplier) this.source).get();
                return new ConfiguredEventHub(eventHub, ((AdConfigurationFactory) this.factory).create());
            case 17:
                // The task factory's result is wrapped by TaskFuture.of before it is paired with
                // the cached listener.
                TaskFuture future = TaskFuture.of(((FutureModule) this.source).taskFactory.create());
                FutureListener futureListener = (FutureListener) ((CachedSupplier) this.factory).get();
                return new ListenedFuture(future, futureListener);
            case 18:
                AdSignal adSignal = (AdSignal) this.factory.get();
                SignalParams signalParams = (SignalParams) ((InstanceSupplier) this.source).instance;
                return new ParamSignal(adSignal, signalParams);
            case 19: {
                AdSignal adSignal2 = (AdSignal) ((ValueSupplier2) this.source).get();
                Map map3 = (Map) ((MapSupplier) this.factory).get();
                return new CompositeSignal(adSignal2, map3);
            }
            case 20:
                AdRequest request = (AdRequest) ((InstanceSupplier) this.source).instance;
                // The request options come from a holder's instance field and are wrapped in a
                // binding before joining the request.
                RequestOptions options = (RequestOptions) ((RequestOptionsModule) this.factory).optionsHolder.instance;
                OptionsBinding optionsBinding = new OptionsBinding(options, (byte) 9);
                return new RequestBinding(request, optionsBinding);
            case 21:
                return this.createTaskBundle();
            case 22:
                Map map4 = (Map) ((MapHolder) this.source).map;
                TaskExecutor taskExecutor2 = TaskExecutors.primary;
                AppUtils2.checkProvidesResultNotNull(taskExecutor2);
                Set set5 = (Set) ((ListenerSetModule) this.factory).listenersSupplier.get();
                return new ListenerDispatcher(map4, taskExecutor2, new ListenerCollection(set5));
            case 23:
                TaskExecutor taskExecutor3 = TaskExecutors.primary;
                AppUtils2.checkProvidesResultNotNull(taskExecutor3);
                // The request factory supplier goes in through CachedSupplier.lazy rather than
                // being called here; case 21 wraps its factory the same way.
                return new TaskFuture(taskExecutor3, ((RequestModule) this.source).createRequest(), CachedSupplier.lazy(new SupplierWrapper((RequestFactorySupplier) this.factory)), (byte) 24);
            case 24:
                return new ClientRequestFactory(((RequestFactorySupplier) this.source).createFactory(), ((ClientInfoSupplier) this.factory).get());
            case 25:
                return new ClientRenderer(((ExecutorRendererSupplier) this.source).get(), ((ClientInfoSupplier) this.factory).get(), (byte) 10);
            case 26:
                RequestSignal requestSignal = (RequestSignal) ((CachedSupplier) this.source).get();
                ProviderFactory nested = (ProviderFactory) this.factory;
                // Repeats case 25's construction on the nested ProviderFactory's own source and
                // factory, bypassing its kind, then combines that renderer with the cached request
                // signal.
                return new CompositeSignal(requestSignal, new ClientRenderer(((ExecutorRendererSupplier) nested.source).get(), ((ClientInfoSupplier) nested.factory).get(), (byte) 10));
            case 27:
                VerifierTaskModule taskModule = (VerifierTaskModule) this.source;
                TaskExecutor taskExecutor4 = TaskExecutors.primary;
                AppUtils2.checkProvidesResultNotNull(taskExecutor4);
                Verifier verifier2 = ((VerifierFactory) taskModule.verifierFactory).create();
                VerifierSettings settings = (VerifierSettings) taskModule.settingsSupplier.get();
                // The verifier task runs on the primary executor and is then timed like the other
                // signal cases.
                VerifierTask verifierTask = new VerifierTask(taskExecutor4, verifier2, (byte) 0);
                ScheduledExecutorService eScheduledExecutorService4 = (ScheduledExecutorService) this.factory.get();
                ConfigFlag taskFlag = ConfigFlags.VERIFIER_TASK_TIMEOUT;
                long cacheTtlSeconds4 = ((Integer) ConfigRegistry.shared.flags.read(taskFlag)).intValue();
                return new TimedSignal(verifierTask, cacheTtlSeconds4, eScheduledExecutorService4);
            case 28:
                SignalSource extraSignal = ((ExtraSignalModule) this.source).createSignal();
                ScheduledExecutorService eScheduledExecutorService_va = (ScheduledExecutorService) this.factory.get();
                // Same pattern as case 4 with the flag read inline.
                return new TimedSignal(extraSignal, (long) ((Integer) ConfigRegistry.shared.flags.read(ConfigFlags.EXTRA_SIGNAL_TIMEOUT)).intValue(), eScheduledExecutorService_va);
            default:
                // Every kind not matched above lands here and needs a DefaultSignalModule source.
                SignalSource defaultSignal = ((DefaultSignalModule) this.source).createSignal();
                ScheduledExecutorService eScheduledExecutor_wa = (ScheduledExecutorService) this.factory.get();
                return new TimedSignal(defaultSignal, (long) ((Integer) ConfigRegistry.shared.flags.read(ConfigFlags.DEFAULT_SIGNAL_TIMEOUT)).intValue(), eScheduledExecutor_wa);
        }
    }

    /**
     * Builds the TaskBundle for case 21 from both shared executors, a ContextTask over the context
     * supplied by the source ContextModule, and the request-factory supplier from factory wrapped
     * through CachedSupplier.lazy.
     */
    public TaskBundle createTaskBundle() {
        TaskExecutor secondary = TaskExecutors.secondary;
        AppUtils2.checkProvidesResultNotNull(secondary);
        TaskExecutor primary = TaskExecutors.primary;
        AppUtils2.checkProvidesResultNotNull(primary);
        Context context = (Context) ((ContextModule) this.source).contextSupplier.get();
        AppUtils2.checkProvidesResultNotNull(primary);
        // The ContextTask is tied to the primary executor, not the secondary one.
        ContextTask contextTask = new ContextTask(context, primary, (byte) 0);
        RequestFactorySupplier requestFactories = (RequestFactorySupplier) this.factory;
        LazyValue lazyFactory = CachedSupplier.lazy(new SupplierWrapper(requestFactories));
        return new TaskBundle((byte) 14, secondary, primary, contextTask, lazyFactory, false);
    }
}
