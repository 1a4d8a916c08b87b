/*
 * Launch action with two behaviours, chosen by the kind byte that each constructor fixes. Kind 0
 * opens a tab URL read from the response extras: canHandle needs a valid Activity context and a
 * non-empty tab_url, and execute may send a ping before running a TabExecuteBlock on the stored
 * executor. Kind 1 builds a render pipeline from the response's first item and page info, chaining
 * CUSTOM_RENDER_SYN and CUSTOM_RENDER_ACK events before a final signal transform. The four Object
 * fields hold different types per kind and are cast back inside each branch.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

public final class TabLaunchAction implements LaunchAction {

    public final byte kind;

    public final Context context;
    /**
     * These fields change type with kind, so a branch that reads them assumes the constructor
     * matching its kind built this instance.
     */
    public final Object primary;
    public final Object loader;
    public final Object executor;
    public final Object callbacks;

    /**
     * Kind 0 constructor. The executor runs the tab execution and the starter creates ping
     * trackers.
     */
    public TabLaunchAction(Context context, Executor executor, PrimaryHost pageState, LoaderHost cache, ServiceStarter starter) {
        this.kind = 0;
        this.context = context;
        this.primary = pageState;
        this.executor = executor;
        this.loader = cache;
        this.callbacks = starter;
    }

    @Override
    public final PendingResult execute(TabRequest request, TabResponse response) {
        switch (this.kind) {
            case 0: {
                FeatureFlag flag = Flags.TAB_ACTION_PING;
                // The ping is sent only when the flag reads true, and its tracker carries an empty
                // action value.
                if ((Boolean) SdkSettings.INSTANCE.flagReader.get(flag)) {
                    Tracker tracker = ((ServiceStarter) callbacks).start();
                    tracker.put("action", "");
                    tracker.send();
                }

                String url = null;
                // Any exception while reading the extras leaves url null, and the block then
                // receives a null Uri.
                try {
                    url = response.extras.getString("tab_url");
                } catch (Exception e) {
                }
                Uri finalTabUrl = url != null ? Uri.parse(url) : null;
                TabHostData auxData = (TabHostData) request.payload.hostData;
                // Transforms Dispatcher.IDLE through a TabExecuteBlock on the stored executor. The
                // block carries the parsed Uri, the request, the response and the host data.
                return FutureUtils.transform(Dispatcher.IDLE,
                        new TabExecuteBlock(
                                this,
                                finalTabUrl,
                                request,
                                response,
                                auxData,
                                (byte) 0
                        ),
                        (Executor) this.executor
                );
            }
            default: {
                Context context = this.context;
                View view = new View(context);
                ViewHolderState navigationState = new ViewHolderState((byte) 4);
                // The item view shows only the first item of the response.
                ItemHolder itemData = (ItemHolder) response.items.get(0);
                ItemView view2 = new ItemView(view, null, navigationState, itemData);
                DispatchHolder intentData = new DispatchHolder(request, response, null);

                StreamHolder primaryKt = (StreamHolder) this.primary;
                SourceNode bridges = primaryKt.source;
                StreamHolder eventHub = primaryKt.parent;
                // The request builder's providers supply the five nodes combined into the load
                // chain.
                RequestBuilder requestSignal = new RequestBuilder(bridges, eventHub, intentData, view2);
                ProviderNode providerNav = (ProviderNode) requestSignal.providerNodeProvider.get();
                ViewNode views = (ViewNode) requestSignal.viewNodeProvider.get();
                LoaderNode loaders = (LoaderNode) requestSignal.loaderNodeProvider.get();
                ViewabilityTracker interstitialManager = (ViewabilityTracker) requestSignal.viewabilityTrackerProvider.get();
                ContextNode navigation = (ContextNode) requestSignal.contextNodeProvider.get();
                ChainBuilder loadRequest = new ChainBuilder(
                        providerNav, views, loaders, interstitialManager, navigation
                );
                PageInfo info = response.pageInfo;
                // The load block takes the page info's value and key. canHandle for kind 1
                // requires that key to be non-null.
                LoadBlock event = new LoadBlock(loadRequest, info.value, info.key);
                HandlerBlock listen = new HandlerBlock(this, event, (byte) 7);

                ListenerRegistry listenerRegistry = (ListenerRegistry) this.callbacks;
                Sample loaderHost = (Sample) this.loader;
                // Steps run in order: submit the handler block on the loader host, wrap its future
                // in a SYN step, then append an ACK step to the registry.
                ExecutorBlock initialization = new ExecutorBlock(listen, (byte) 5);
                Dispatcher dispatcher = ListenerRegistry.EMPTY_SOURCE;
                List emptyList = Collections.EMPTY_LIST;
                PendingResult future = loaderHost.submit(initialization);
                EventKind eventKindSyn = EventKind.CUSTOM_RENDER_SYN;
                ChainBuilder b2 = new ChainBuilder(listenerRegistry, eventKindSyn, null, dispatcher, emptyList, future);
                EventKind eventKindAck = EventKind.CUSTOM_RENDER_ACK;
                ChainBuilder last = listenerRegistry.append(b2.build(), eventKindAck);

                // The ACK chain's future is transformed with the request builder's signal source
                // on the default executor.
                Dispatcher dispatcher2 = FutureUtils.immediate(requestSignal.signalSource());
                SignalBlock initialization2 = new SignalBlock(dispatcher2, (byte) 1);
                Sample sample = AppUtils2.DEFAULT_EXECUTOR;
                PendingResult future2 = (PendingResult) last.future;
                ListenerRegistry b3 = (ListenerRegistry) last.registry;
                Object obj = last.kind;
                PendingResult future3 = (PendingResult) last.inputFuture;
                List list2 = (List) last.steps;
                ChainedResult w = FutureUtils.transform(future2, initialization2, sample);
                // The final chain keeps the ACK step's registry, kind, input future and steps, and
                // swaps in the transformed future.
                return new ChainBuilder(b3, obj, null, future3, list2, w).build();
            }
        }
    }

    @Override
    public final boolean canHandle(TabRequest request, TabResponse response) {
        switch (this.kind) {
            case 0: {
                Context context = this.context;
                // Kind 0 can handle the request only when the context is an Activity that
                // ActivityUtils accepts and tab_url is non-empty. A failed read counts as no URL.
                if (context instanceof Activity && ActivityUtils.isValid(context)) {
                    String url = null;
                    try {
                        url = response.extras.getString("tab_url");
                    } catch (Exception e) {
                    }
                    return !TextUtils.isEmpty(url);
                }

                return false;
            }
            default: {
                // Kind 1 needs the settings holder plus a page info with a non-null key.
                return (AppSettingsHolder) this.executor != null && response.pageInfo != null && response.pageInfo.key != null;
            }
        }
    }

    /**
     * Kind 1 constructor. The stream holder feeds the request builder, the adapter registers the
     * render events, and the event hub submits the handler block.
     */
    public TabLaunchAction(Context context, StreamHolder aNotification, ListenerRegistry contentAdapter
            , Sample eventHub, AppSettingsHolder aSetting) {
        this.kind = 1;
        this.context = context;
        this.primary = aNotification;
        this.callbacks = contentAdapter;
        this.loader = eventHub;
        this.executor = aSetting;
    }
}
