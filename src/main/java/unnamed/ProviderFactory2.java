/*
 * Builds one of eleven kinds of object from two providers, choosing the kind by a byte fixed at
 * construction. Every get call reads the providers again and constructs its result anew, except
 * that cases 1 to 4 may return the shared empty set. Most cases pair the two provider values with
 * a TaskExecutor. Case 8 instead assembles a chain step that submits a task built around the
 * WebView CookieManager, with a one-second timeout and an exception fallback.
 */
package unnamed;

import android.content.Context;
import android.webkit.CookieManager;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public final class ProviderFactory2 implements ProviderSupplier {
    public final byte kind;
    public final ObjectProvider first;
    public final ObjectProvider second;

    /**
     * kind is not checked here: any value outside 0 to 9, negative bytes included, goes to the
     * default branch.
     */
    public ProviderFactory2(ObjectProvider first, ObjectProvider second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    // kind selects which object this factory builds
    @Override
    public final Object get() {
        // Each case calls get on the providers itself, always the first before the second.
        byte kind = this.kind;
        ObjectProvider second = this.second;
        ObjectProvider first = this.first;
        switch (kind) {
            case 0: {
                SourceInfo sourceInfo = (SourceInfo) first.get();
                SignalSource signalSource = (SignalSource) second.get();
                FlagKey firstFlag = FlagKeys.FIRST_EXECUTOR_FLAG;
                FlagRegistry registry = FlagRegistry.INSTANCE;
                TaskExecutor executor;
                // FIRST_EXECUTOR_FLAG selects ALTERNATE and takes precedence over
                // SECOND_EXECUTOR_FLAG, which selects DEFAULT; with neither flag set, FALLBACK is
                // used. The flags are read on every call, so separate calls can end up with
                // different executors.
                if ((Boolean) registry.store.read(firstFlag)) {
                    executor = SharedExecutors.ALTERNATE;
                } else {
                    FlagKey secondFlag = FlagKeys.SECOND_EXECUTOR_FLAG;
                    if ((Boolean) registry.store.read(secondFlag)) {
                        executor = SharedExecutors.DEFAULT;
                    } else {
                        executor = SharedExecutors.FALLBACK;
                    }
                }
                FutureUtils.checkNotNull(executor);
                String name = sourceInfo.name;
                // Only the name of the SourceInfo is carried into the loader.
                return new SignalLoader(name, signalSource, executor);
            }
            // Cases 1 to 4 are identical. The JSONObject from the second provider only gates the
            // result: when present it gives a one-element set holding a SignalEntry on DEFAULT,
            // and when null it gives an empty set.
            case 1: {
                SignalContext signalContext = (SignalContext) first.get();
                TaskExecutor executor = SharedExecutors.DEFAULT;
                FutureUtils.checkNotNull(executor);
                Set set;
                if ((JSONObject) second.get() == null) {
                    set = Collections.EMPTY_SET;
                } else {
                    set = Collections.singleton(new SignalEntry(signalContext, executor));
                }
                FutureUtils.checkNotNull(set);
                return set;
            }
            // Same as case 1.
            case 2: {
                SignalContext signalContext = (SignalContext) first.get();
                TaskExecutor executor = SharedExecutors.DEFAULT;
                FutureUtils.checkNotNull(executor);
                Set set;
                if ((JSONObject) second.get() == null) {
                    set = Collections.EMPTY_SET;
                } else {
                    set = Collections.singleton(new SignalEntry(signalContext, executor));
                }
                FutureUtils.checkNotNull(set);
                return set;
            }
            // Same as case 1.
            case 3: {
                SignalContext signalContext = (SignalContext) first.get();
                TaskExecutor executor = SharedExecutors.DEFAULT;
                FutureUtils.checkNotNull(executor);
                Set set;
                if ((JSONObject) second.get() == null) {
                    set = Collections.EMPTY_SET;
                } else {
                    set = Collections.singleton(new SignalEntry(signalContext, executor));
                }
                FutureUtils.checkNotNull(set);
                return set;
            }
            // Same as case 1.
            case 4: {
                SignalContext signalContext = (SignalContext) first.get();
                TaskExecutor executor = SharedExecutors.DEFAULT;
                FutureUtils.checkNotNull(executor);
                Set set;
                if ((JSONObject) second.get() == null) {
                    set = Collections.EMPTY_SET;
                } else {
                    set = Collections.singleton(new SignalEntry(signalContext, executor));
                }
                FutureUtils.checkNotNull(set);
                return set;
            }
            // Cases 5 to 7 pass the two provider values straight into a new object, first value
            // then second.
            case 5: {
                ConfigSource configSource = (ConfigSource) first.get();
                ConfigParser configParser = (ConfigParser) second.get();
                return new ConfigLoader(configSource, configParser);
            }
            case 6: {
                String str = (String) first.get();
                EventSink eventSink = (EventSink) second.get();
                return new NamedEventSink(str, eventSink);
            }
            case 7: {
                TaskInput taskInput = (TaskInput) first.get();
                TaskOutput taskOutput = (TaskOutput) second.get();
                return new TaskBridge(taskInput, taskOutput);
            }
            case 8: {
                ChainBuilder chainBuilder = (ChainBuilder) first.get();
                Context context = (Context) second.get();
                CookieManager cookieManager = Services.INSTANCE.webViewSupport.getCookieManager();
                TaskCallable callable = new TaskCallable(cookieManager, (byte) 7);
                TaskExecutor dispatcher = chainBuilder.dispatcher;
                CompletedResult emptyOptions = ChainBuilder.EMPTY_OPTIONS;
                List list = Collections.EMPTY_LIST;
                // The callable is submitted to the builder's dispatcher and then wrapped by
                // FutureUtils.withTimeout with a limit of 1 second on the builder's scheduler.
                PendingResult submitted = dispatcher.submit(callable);
                ScheduledExecutorService scheduler = chainBuilder.scheduler;
                PendingResult timed = FutureUtils.withTimeout(submitted, 1L, TimeUnit.SECONDS, scheduler);
                ChainStage stage = ChainStage.WEBVIEW_COOKIE;
                // An intermediate step in stage WEBVIEW_COOKIE holds the timed future, with no
                // label, EMPTY_OPTIONS as input and an empty step list.
                ChainStep step = new ChainStep(chainBuilder, stage, null, emptyOptions, list, timed);
                FallbackFunction fallback = new FallbackFunction((byte) 16);
                TaskExecutor stepDispatcher = ((ChainBuilder) step.builder).dispatcher;
                // Exceptions from the timed future are routed to FallbackFunction on the same
                // dispatcher. The final step copies builder, stage, label, input and steps from
                // the intermediate one and swaps in the caught future before build.
                CatchingResult caught = FutureUtils.catching((PendingResult) step.future, Exception.class, fallback, stepDispatcher);
                ChainBuilder builder = (ChainBuilder) step.builder;
                Object stepStage = step.stage;
                String label = (String) step.label;
                PendingResult input = (PendingResult) step.input;
                List steps = (List) step.steps;
                return new ChainStep(builder, stepStage, label, input, steps, caught).build();
            }
            // Case 9 fetches the DEFAULT executor once and passes it both into the DelayScheduler
            // and directly to the loader.
            case 9: {
                TaskExecutor executor = SharedExecutors.DEFAULT;
                FutureUtils.checkNotNull(executor);
                DelayScheduler delayScheduler = new DelayScheduler(executor, (byte) 2);
                ClockSource clockSource = (ClockSource) first.get();
                FutureUtils.checkNotNull(executor);
                ServiceStarter serviceStarter = (ServiceStarter) second.get();
                // The delay is read from NumericFlags.DELAY on each call rather than once at
                // construction.
                long longValue = (Long) NumericFlags.DELAY.value();
                return new DelayedSignalLoader(delayScheduler, longValue, clockSource, executor, serviceStarter);
            }
            // Any other kind builds a SignalJob from the two provider values.
            default: {
                ClockSource clockSource = (ClockSource) first.get();
                ServiceStarter serviceStarter = (ServiceStarter) second.get();
                return new SignalJob(clockSource, serviceStarter);
            }
        }
    }
}
