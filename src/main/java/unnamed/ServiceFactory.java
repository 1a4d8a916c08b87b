/*
 * Builds a new ReleaseService on every supply call from the providers and modules handed to the
 * constructor. The constructor only stores its arguments, so nothing is resolved until supply
 * runs. Most dependencies are then obtained right away by get or supply. Five providers, lazyG to
 * lazyK, are instead handed over wrapped in LazyValue. A fresh ContextHelper is also built on each
 * call from the context and app name held by contextSupplier.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public final class ServiceFactory implements ProviderSupplier {
    public final AppConfigModule appContext;
    public final InstanceProvider lazyA;
    public final StorageManagerModule lazyB;
    public final ProviderSupplier lazyC;
    public final TimeUtilsModule lazyD;
    public final InstanceProvider lazyE;
    public final InstanceProvider lazyF;
    public final ObjectProvider lazyG;
    public final ObjectProvider lazyH;
    public final ObjectProvider lazyI;
    public final ObjectProvider lazyJ;
    public final ObjectProvider lazyK;
    public final ContextModule contextSupplier;
    public final InstanceProvider lazyL;
    public final InstanceProvider lazyM;
    public final InstanceProvider lazyN;
    public final ObjectProvider lazyO;
    public final ObjectProvider lazyP;
    public final InstanceProvider lazyQ;

    /**
     * Some parameters have narrower types than the fields that store them (lazyF, lazyM and
     * lazyN). supply casts them back, and those casts hold because these final fields are set only
     * here.
     */
    public ServiceFactory(AppConfigModule appContext, ObjectProvider lazyA, StorageManagerModule lazyB,
                          ProviderSupplier lazyC, TimeUtilsModule lazyD, InstanceProvider lazyE,
                          UtilsModule lazyF, ObjectProvider lazyG, ObjectProvider lazyH, ObjectProvider lazyI,
                          ObjectProvider lazyJ, ObjectProvider lazyK, ContextModule contextSupplier,
                          ObjectProvider lazyL, LogWriterModule lazyM, ContextProvider lazyN,
                          ObjectProvider lazyO, ObjectProvider lazyP, ObjectProvider lazyQ) {
        this.appContext = appContext;
        this.lazyA = lazyA;
        this.lazyB = lazyB;
        this.lazyC = lazyC;
        this.lazyD = lazyD;
        this.lazyE = lazyE;
        this.lazyF = lazyF;
        this.lazyG = lazyG;
        this.lazyH = lazyH;
        this.lazyI = lazyI;
        this.lazyJ = lazyJ;
        this.lazyK = lazyK;
        this.contextSupplier = contextSupplier;
        this.lazyL = lazyL;
        this.lazyM = lazyM;
        this.lazyN = lazyN;
        this.lazyO = lazyO;
        this.lazyP = lazyP;
        this.lazyQ = lazyQ;
    }

    public final Object supply() {
        AppConfig appConfig = appContext.get();
        Executor supplier = (Executor) lazyA.supply();
        StorageManager storageManager = lazyB.get();
        ConfigProvider configProvider = (ConfigProvider) lazyC.supply();
        TimeUtils timeUtils = lazyD.get();
        ApiService apiService = (ApiService) lazyE.supply();
        // The utils come straight from the module's component field rather than through a provider
        // call, and are passed to checkProvidesResultNotNull before the service receives them.
        ReleaseUtils utils = (ReleaseUtils) ((UtilsModule) lazyF).component.utils;
        AppUtils2.checkProvidesResultNotNull(utils);

        // Each stored provider is wrapped in a ProviderAdapter and passed to ObjectProvider.lazy,
        // so the service receives LazyValue wrappers in place of resolved objects.
        LazyValue lazyG = ObjectProvider.lazy(new ProviderAdapter(this.lazyG));
        LazyValue lazyH = ObjectProvider.lazy(new ProviderAdapter(this.lazyH));
        LazyValue lazyI = ObjectProvider.lazy(new ProviderAdapter(this.lazyI));
        LazyValue lazyJ = ObjectProvider.lazy(new ProviderAdapter(this.lazyJ));
        LazyValue lazyK = ObjectProvider.lazy(new ProviderAdapter(this.lazyK));

        ContextModule contextSupplier = this.contextSupplier;
        // The context and the app name come from two separate sources held by contextSupplier.
        Context context = ((ContextProvider) contextSupplier.contextSource).get();
        String appName = ((AppInfoProvider) contextSupplier.appInfoSource).get().appName;

        ContextHelper contextHelper = new ContextHelper(context, appName);
        AnalyticsHelper analyticsHelper = (AnalyticsHelper) lazyL.supply();
        LogWriter logWriter = ((LogWriterModule) lazyM).get();
        Context resourceProvider = ((ContextProvider) lazyN).get();
        ReleaseExecutor executor = (ReleaseExecutor) lazyO.supply();
        ToastProvider toastProvider = (ToastProvider) lazyP.supply();
        DispatcherSet dispatchers = (DispatcherSet) lazyQ.supply();

        ReleaseService releaseService = new ReleaseService(
                appConfig, supplier, storageManager, configProvider, timeUtils, apiService,
                utils, lazyG, lazyH, lazyI, lazyJ, lazyK, contextHelper, analyticsHelper,
                logWriter, resourceProvider, executor, toastProvider);

        return releaseService;
    }
}
