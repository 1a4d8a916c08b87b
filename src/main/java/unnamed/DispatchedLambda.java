/*
 * Bundles two arguments and a kind byte into one Function0 whose invoke switches on kind. Kinds 0
 * to 28 each run their own small action, and any other kind checks a work counter, with arg1 and
 * arg2 cast to the types that branch needs. Most branches update UI state, view models or
 * listeners and return Unit; others return a computed value, such as a decoded Drawable, a
 * name-to-index map or a composition path. Kinds 19 and 20 work as a pair: 19 merges HTTP/2 peer
 * settings and queues a new instance of kind 20 that reports them to the listener. Anything
 * thrown, checked exceptions included, leaves invoke unchanged through sneakyThrow.
 */
package unnamed;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import android.content.Context;
import android.content.Intent;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Drawable;
import android.location.Location;

import com.miberen.mapapp.ManageLayerDetailsFragmentActivity;
import com.miberen.mapapp.TiledMapLayer;
import com.miberen.mapapp.jpc.AltitudeSettingsActivity;
import com.miberen.mapapp.jpc.GeneralizeTrackActivity;
import com.miberen.mapapp.jpc.JPCMoveDBItemActivity;
import com.miberen.mapapp.jpc.ManageCachedDataActivity;
import com.miberen.mapapp.shapes.JPCShapeListActivity;
import com.miberen.mapapp.wizard.JPCImportMultipleShapesActivity;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Every field is final, so the kind given at construction fixes which branch each invoke call
 * takes; arguments of the wrong type surface as ClassCastException.
 */
public final class DispatchedLambda implements kotlin.jvm.functions.Function0<Object> {
    public final byte kind;
    public final Object arg1;
    public final Object arg2;

    public DispatchedLambda(Object arg1, Object arg2, byte kind) {
        this.kind = kind;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final Object invoke() {
        // The whole dispatch sits in one try so that checked exceptions, such as those from the
        // image decode, can escape invoke, which declares none.
        try {
            byte kind = this.kind;
            // Shared locals: index counts the loops in kinds 7 and 19, streamsToUpdate is set only
            // by kind 19, and found only by kind 11.
            boolean isTrue = true;
            int index = 0;
            Http2Stream[] streamsToUpdate = null;
            SlotLocation found = null;
            switch (kind) {
                case 0:
                    {
                        AltitudeSettingsActivity activity = (AltitudeSettingsActivity) this.arg1;
                        AltitudeOption option = (AltitudeOption) this.arg2;
                        int stable = AltitudeSettingsActivity.$stable;
                        AltitudeSettingsViewModel viewModel = (AltitudeSettingsViewModel) activity.viewModel.getValue();
                        viewModel.selectedOption.setValue(option);
                        // The MSL preference and the altitude mode are written only when there is
                        // more than one option; with a single option only the selection changes.
                        if (viewModel.options.size() > 1) {
                            // inMsl is true exactly when the chosen option's reference is MSL.
                            boolean inMsl = option.reference != AltitudeReference.MSL ? false : isTrue;
                            viewModel.preferences.edit().putBoolean("pkey_ts_alts_in_msl", inMsl).apply();
                            Context applicationContext = viewModel.context.getApplicationContext();
                            MutableValue altitudeMode = viewModel.altitudeMode;
                            // The altitude mode is refreshed after the preference edit, using the
                            // application context rather than the view model's stored context.
                            altitudeMode.setValue(AltitudePreferences.readAltitudeMode(applicationContext));
                        }
                        return Unit.INSTANCE;
                    }
                case 1:
                    ((MapLoadState) this.arg1).state = ((kotlin.jvm.functions.Function0) this.arg2).invoke();
                    return Unit.INSTANCE;
                case 2:
                    {
                        ((ResultSink) this.arg1).sink(this.arg2);
                        return Unit.INSTANCE;
                    }
                case 3:
                    {
                        // Decodes the decoder's file source into a Drawable. It prefers a source
                        // that ImageDecoder can take directly and otherwise copies every byte into
                        // a direct ByteBuffer. The file source is closed on each path out.
                        AnimatedDrawableDecoder decoder = (AnimatedDrawableDecoder) this.arg1;
                        DecodeContext context = (DecodeContext) this.arg2;
                        FileSystemSession fileSource = decoder.getSource();
                        Throwable error;
                        // The labeled blocks stand in for try/finally: each failure stores its
                        // throwable in error and breaks to failed, where it is rethrown after the
                        // file source is closed with it as the cause.
                        failed: {
                            ImageDecoder.Source source;
                            haveSource: {
                                okio.BufferedSource bufferedSource;
                                try {
                                    // When this returns null, the code falls back to reading the
                                    // bytes through the file's okio BufferedSource.
                                    source = ImageSources.toDecoderSource(fileSource, decoder.getOptions(), true);
                                    if (source != null) {
                                        break haveSource;
                                    }
                                    bufferedSource = fileSource.getSource();
                                } catch (Throwable caught) {
                                    error = caught;
                                    break failed;
                                }
                                // No direct source: read everything into a direct buffer instead
                                ByteBuffer buffer;
                                try {
                                    // request(Long.MAX_VALUE) keeps reading until the stream is
                                    // exhausted, so the buffer's size is the full length and the
                                    // direct buffer is allocated to hold exactly that.
                                    bufferedSource.request(Long.MAX_VALUE);
                                    buffer = ByteBuffer.allocateDirect((int) bufferedSource.buffer().size());
                                    // Drains the okio buffer into the direct buffer chunk by chunk
                                    // until nothing is left.
                                    while (!bufferedSource.buffer().exhausted()) {
                                        bufferedSource.buffer().read(buffer);
                                    }
                                    ((Buffer) buffer).flip();
                                } catch (Throwable caught) {
                                    // On a read failure the buffered source is closed with the
                                    // original error attached, and that error goes to the shared
                                    // failure path; if closing throws, that throwable is reported
                                    // instead.
                                    try {
                                        throw caught;
                                    } catch (Throwable rethrown) {
                                        try {
                                            Closeables.closeFinally(bufferedSource, caught);
                                            throw rethrown;
                                        } catch (Throwable closeError) {
                                            error = closeError;
                                            break failed;
                                        }
                                    }
                                }
                                try {
                                    // On success the okio source is closed before the bytes are
                                    // wrapped as an ImageDecoder source.
                                    bufferedSource.close();
                                    source = ImageDecoder.createSource(buffer);
                                } catch (Throwable caught) {
                                    error = caught;
                                    break failed;
                                }
                            }
                            Drawable drawable;
                            try {
                                // ImageDecoder calls this listener once the image header is read;
                                // the listener is built from the decoder and the decode context.
                                drawable = ImageDecoder.decodeDrawable(source, new HeaderDecodedListener(decoder, context, (byte) 0));
                            } catch (Throwable caught) {
                                error = caught;
                                break failed;
                            }
                            // Success closes the file source with no cause before the Drawable is
                            // returned.
                            Closeables.closeFinally(fileSource, null);
                            return drawable;
                        }
                        // Rethrows the stored error while the finally block closes the file
                        // source, passing the error along as the cause.
                        try {
                            throw error;
                        } finally {
                            Closeables.closeFinally(fileSource, error);
                        }
                    }
                case 4:
                    ((ActionHolder) this.arg1).action = (kotlin.jvm.functions.Function0) this.arg2;
                    return Unit.INSTANCE;
                case 5:
                    {
                        MeasureHelper helper = (MeasureHelper) this.arg1;
                        MeasureScope scope = (MeasureScope) this.arg2;
                        // Recomputes the outline from the shape at the current draw size and
                        // layout direction and keeps it on the helper.
                        helper.outline = helper.shape.createOutline(scope.drawContext.size(), scope.getLayoutDirection(), scope);
                        return Unit.INSTANCE;
                    }
                case 6:
                    {
                        ValueState newState = (ValueState) this.arg1;
                        MutableValue holder = (MutableValue) this.arg2;
                        // The new state is written only when its selection range or its
                        // composition differs from the held state; a difference in any other field
                        // alone leaves the holder untouched.
                        if (!RangeUtils.rangesEqual(newState.selection, ((ValueState) holder.getValue()).selection) || !Checks.areEqual(newState.composition, ((ValueState) holder.getValue()).composition)) {
                            holder.setValue(newState);
                        }
                        return Unit.INSTANCE;
                    }
                case 7:
                    {
                        Chain chain = (Chain) this.arg1;
                        Value fallback = (Value) this.arg2;
                        // With a null chain the fallback comes back unchanged. Otherwise the
                        // chain's value passes through every listener by way of a collector, the
                        // result is saved back on the chain, and it is returned unless it is null,
                        // in which case the fallback is returned.
                        if (chain != null) {
                            SnapshotList listeners = chain.listeners;
                            boolean empty = listeners.isEmpty();
                            Value current = chain.value;
                            if (!empty) {
                                ValueCollector collector = new ValueCollector(current);
                                // Listeners run in list order, and each sees the collector as the
                                // previous one left it; size is read once, before the loop.
                                int size = listeners.size();
                                for (; index < size; index++) {
                                    ((UnaryAction) listeners.get(index)).invoke(collector);
                                }
                                current = collector.result;
                            }
                            chain.value = current;
                            if (current != null) {
                                fallback = current;
                            }
                        }
                        return fallback;
                    }
                case 8:
                    {
                        ItemListFragment fragment = (ItemListFragment) this.arg1;
                        Context context = (Context) this.arg2;
                        ItemListViewModel viewModel = fragment.getListViewModel();
                        MutableValue sortMode = viewModel.sortMode;
                        Object value = sortMode.getValue();
                        ListSortMode categorized = ListSortMode.Categorized;
                        // Toggles the sort mode: Categorized becomes ByDistance, and any other
                        // mode, ByDistance included, becomes Categorized.
                        sortMode.setValue(value == categorized ? ListSortMode.ByDistance : categorized);
                        List items = viewModel.items;
                        // A re-sort is launched in the view model's scope only when a list is
                        // loaded, and it receives the last known location along with the items.
                        if (items != null) {
                            Location location = LocationUtils.getLastKnownLocation(context);
                            CoroutineLauncher.launch(ViewModelScopes.scopeOf(viewModel), null, new SortItemsTask(items, viewModel, context, location, null, (byte) 0), 3);
                        }
                        return Unit.INSTANCE;
                    }
                case 9:
                    ((ItemListFragment) this.arg1).applyFilter((FilterItem) this.arg2);
                    return Unit.INSTANCE;
                case 10:
                    {
                        kotlinx.coroutines.flow.Flow flow = (kotlinx.coroutines.flow.Flow) this.arg1;
                        kotlin.coroutines.CoroutineContext flowContext = (kotlin.coroutines.CoroutineContext) this.arg2;
                        return ContextualFlow.wrap(new ContextualFlow(flow, flowContext));
                    }
                case 11:
                    {
                        // Finds where the target object sits in the composition's slot table. It
                        // returns that location's path, followed by the host's parent path,
                        // together with the composition label. If the target is absent the path is
                        // the empty list.
                        CompositionLookup lookup = (CompositionLookup) this.arg1;
                        Object target = this.arg2;
                        CompositionHost host = lookup.host;
                        SlotTable table = host.slotTable;
                        SlotReader reader = table.openReader();
                        try {
                            int next;
                            // Groups are visited one at a time in index order. If a group is a
                            // node and that node is the target, or a NodeWrapper around it, the
                            // whole group matches. Otherwise each slot of the group is checked the
                            // same way, and the first match ends the search.
                            search: for (int group = 0; group < table.groupsSize; group = next) {
                                checkSlots: {
                                    if (reader.isNode(group)) {
                                        Object node = reader.node(group);
                                        if (node != target) {
                                            NodeWrapper wrapper;
                                            if (node instanceof NodeWrapper) {
                                                wrapper = (NodeWrapper) node;
                                            } else {
                                                wrapper = null;
                                            }
                                            if ((wrapper != null ? wrapper.value : null) != target) {
                                                break checkSlots;
                                            }
                                        }
                                        found = new SlotLocation(group, null);
                                        break;
                                    }
                                }
                                int[] groups = reader.groups;
                                int slotStart = SlotTables.slotAnchor(groups, group);
                                next = group + 1;
                                // The slot count is the raw entry at index next*5+4 of the groups
                                // array, minus this group's anchor; the last group runs to
                                // slotsSize. Example: an anchor of 12 and an entry of 15 mean
                                // slots 0, 1 and 2 are read.
                                int slotCount = (next < reader.groupsSize ? groups[next * 5 + 4] : reader.slotsSize) - slotStart;
                                int slot = 0;
                                while (slot < slotCount) {
                                    Object slotValue = reader.slot(group, slot);
                                    if (slotValue != target) {
                                        NodeWrapper wrapper;
                                        if (slotValue instanceof NodeWrapper) {
                                            wrapper = (NodeWrapper) slotValue;
                                        } else {
                                            wrapper = null;
                                        }
                                        if ((wrapper != null ? wrapper.value : null) != target) {
                                            slot++;
                                            continue;
                                        }
                                    }
                                    found = new SlotLocation(group, slot);
                                    break search;
                                }
                            }
                        } finally {
                            // The reader is closed even if a lookup throws; a second reader is
                            // opened afterwards to build the path.
                            reader.close();
                        }
                        List list;
                        if (found != null) {
                            int group = found.group;
                            // slot stays null when the whole group matched, and it is passed to
                            // buildPath as is.
                            Integer slot = found.slot;
                            SlotReader pathReader = table.openReader();
                            ArrayList path;
                            try {
                                path = SlotPaths.buildPath(pathReader, group, slot);
                            } finally {
                                pathReader.close();
                            }
                            // The host's parent path is appended after the path found inside this
                            // table.
                            list = ListUtils2.plus(path, (Iterable) host.getParentPath());
                        } else {
                            list = EmptyItems.INSTANCE;
                        }
                        return new CompositionPathResult(list, host.compositionLabel);
                    }
                case 12:
                    {
                        // Invokes the function to get a fresh layout spec, measures with it, and
                        // packs the measured result into a PackedSize.
                        long size = RuntimeHelpers.toPackedSize(((TextLayoutHelper) this.arg1).measure((LayoutSpec) ((kotlin.jvm.functions.Function0) this.arg2).invoke()));
                        return new PackedSize(size);
                    }
                case 13:
                    {
                        TextContextMenuItem item = (TextContextMenuItem) this.arg1;
                        ClickEvent event = (ClickEvent) this.arg2;
                        // Runs the menu item's action with the click event.
                        item.action.invoke(event);
                        return Unit.INSTANCE;
                    }
                case 14:
                    {
                        LayerScreen screen = (LayerScreen) this.arg1;
                        LayerEntry entry = (LayerEntry) this.arg2;
                        LayerViewModel viewModel = (LayerViewModel) screen.viewModel.getValue();
                        TaskDispatcher defaultDispatcher = CoroutineDispatchers.defaultDispatcher;
                        // The task is launched on a scope created here over the main dispatcher,
                        // not on the view model's own scope.
                        CoroutineLauncher.launch(CoroutineScopes.create(MainDispatcherHolder.dispatcher), null, new SuspendTask(viewModel, entry, null, (byte) 17), 3);
                        return Unit.INSTANCE;
                    }
                case 15:
                    {
                        EnumOptionsProvider provider = (EnumOptionsProvider) this.arg1;
                        String name = (String) this.arg2;
                        // Returns the provider's options when they are already set. Otherwise it
                        // builds a new set named by arg2, with one entry per enum value in array
                        // order, each added with false. The new set is not stored back on the
                        // provider, so every call that finds null options builds another one.
                        EnumOptions options = provider.options;
                        if (options == null) {
                            Enum[] values;
                            options = new OptionSetImpl(name, (values = provider.values).length);
                            for (Enum value : values) {
                                options.add(value.name(), false);
                            }
                        }
                        return options;
                    }
                case 16:
                    ((MapLoadState) this.arg1).state = CoroutineHelpers.runWith((TaskBlock) this.arg2, EmptyContext.INSTANCE);
                    return Unit.INSTANCE;
                case 17:
                    {
                        GeneralizeTrackActivity activity = (GeneralizeTrackActivity) this.arg1;
                        GeneralizeOption option = (GeneralizeOption) this.arg2;
                        int stable = GeneralizeTrackActivity.$stable;
                        // Only the selected option changes here; nothing else is recomputed.
                        activity.getViewModel().selectedOption.setValue(option);
                        return Unit.INSTANCE;
                    }
                case 18:
                    {
                        // Hands a new stream to the connection listener. If that throws
                        // IOException, the failure is logged at level 4 and the stream is closed
                        // with PROTOCOL_ERROR, and an IOException from that close is dropped;
                        // other throwables propagate.
                        Http2Connection connection = (Http2Connection) this.arg1;
                        Http2Stream stream = (Http2Stream) this.arg2;
                        try {
                            // lets the IOException catch below compile
                            if (false) {
                                throw (IOException) null;
                            }
                            connection.listener.onStream(stream);
                        } catch (IOException e) {
                            LogPlatform platform = LogPlatform.INSTANCE;
                            LogPlatform.INSTANCE.log(4, "Http2Connection.Listener failure for " + connection.connectionName, e);
                            try {
                                if (false) {
                                    throw (IOException) null;
                                }
                                stream.close(Http2ErrorCode.PROTOCOL_ERROR, e);
                            } catch (IOException ignored) {}
                        }
                        return Unit.INSTANCE;
                    }
                case 19:
                    {
                        // Applies a SETTINGS frame from the peer. New values override old ones
                        // setting by setting, the result becomes the connection's peer settings,
                        // listener notification is queued as kind 20, and the writer then
                        // acknowledges the frame.
                        ConnectionReader reader = (ConnectionReader) this.arg1;
                        Http2Settings settings = (Http2Settings) this.arg2;
                        MapLoadState merged = new MapLoadState();
                        Http2Connection connection = (Http2Connection) reader.connection;
                        long delta;
                        // The writer lock covers both the settings swap and the acknowledgement,
                        // so writes that synchronize on the writer cannot fall between them; the
                        // connection lock covers only the swap.
                        synchronized (connection.writer) {
                            synchronized (connection) {
                                Http2Settings previous = connection.peerSettings;
                                Http2Settings combined = new Http2Settings();
                                // Copies every id among the ten that the old settings mark as set
                                // in setFlags, then lets the new frame override them, so ids
                                // missing from the frame keep their old values. Example: old sets
                                // ids 1 and 4, new sets ids 4 and 7, so the result has id 1 from
                                // old and ids 4 and 7 from new.
                                for (int id = 0; id < 10; id++) {
                                    if ((1 << id & previous.setFlags) != 0) {
                                        combined.set(id, previous.values[id]);
                                    }
                                }
                                for (int id = 0; id < 10; id++) {
                                    if ((1 << id & settings.setFlags) != 0) {
                                        combined.set(id, settings.values[id]);
                                    }
                                }
                                merged.state = combined;
                                // The change in initial window size is added to each open stream's
                                // write window further down; for example, going from 65535 to
                                // 131070 gives a delta of +65535.
                                delta = (long) combined.initialWindowSize() - previous.initialWindowSize();
                                if (delta != 0L && !connection.streams.isEmpty()) {
                                    // Streams are copied to an array here so that their windows
                                    // are adjusted after both locks are released.
                                    streamsToUpdate = (Http2Stream[]) connection.streams.values().toArray(new Http2Stream[0]);
                                }
                                Http2Settings applied = (Http2Settings) merged.state;
                                connection.peerSettings = applied;
                                // The listener runs later on the connection's task queue rather
                                // than under these locks; merged is shared with that task and
                                // carries the combined settings.
                                TaskQueueExtensions.execute(connection.taskQueue, connection.connectionName + " onSettings", new DispatchedLambda(connection, merged, (byte) 20));
                            }
                            try {
                                connection.writer.applyAndAckSettings((Http2Settings) merged.state);
                            } catch (IOException e) {
                                Http2ErrorCode code = Http2ErrorCode.PROTOCOL_ERROR;
                                // If the acknowledgement cannot be written, the connection is
                                // closed with PROTOCOL_ERROR used as both error codes.
                                connection.close(code, code, e);
                            }
                        }
                        if (streamsToUpdate != null) {
                            int length = streamsToUpdate.length;
                            for (; index < length; index++) {
                                Http2Stream stream = streamsToUpdate[index];
                                // Each stream's window changes under that stream's own lock; a
                                // positive delta wakes any threads waiting on the stream's
                                // monitor.
                                synchronized (stream) {
                                    stream.writeWindowSize += delta;
                                    if (delta > 0L) {
                                        stream.notifyAll();
                                    }
                                }
                            }
                        }
                        return Unit.INSTANCE;
                    }
                case 20:
                    {
                        Http2Connection connection = (Http2Connection) this.arg1;
                        MapLoadState merged = (MapLoadState) this.arg2;
                        // Runs from the task queue after kind 19 and hands the merged settings to
                        // the listener.
                        connection.listener.onSettings(connection, (Http2Settings) merged.state);
                        return Unit.INSTANCE;
                    }
                case 21:
                    {
                        UnaryAction onResult = (UnaryAction) this.arg1;
                        ImportEvent event = (ImportEvent) this.arg2;
                        int stable = JPCImportMultipleShapesActivity.$stable;
                        // Passes the import event to the result callback.
                        onResult.invoke(event);
                        return Unit.INSTANCE;
                    }
                case 22:
                    {
                        MoveTarget target = (MoveTarget) this.arg1;
                        JPCMoveDBItemActivity activity = (JPCMoveDBItemActivity) this.arg2;
                        int stable = JPCMoveDBItemActivity.$stable;
                        // A null target does nothing; otherwise the selection is cleared, then the
                        // view model reloads, then it refreshes its selection, in that order.
                        if (target != null) {
                            MoveItemViewModel viewModel = activity.getViewModel();
                            viewModel.selectedTarget.setValue(null);
                            viewModel.reload();
                            viewModel.refreshSelection();
                        }
                        return Unit.INSTANCE;
                    }
                case 23:
                    {
                        JPCShapeListActivity activity = (JPCShapeListActivity) this.arg1;
                        ShapeFilter filter = (ShapeFilter) this.arg2;
                        int stable = JPCShapeListActivity.$stable;
                        ShapeListViewModel viewModel = activity.getViewModel();
                        MutableValue currentFilter = viewModel.filter;
                        // The reload is launched only when a different filter instance is chosen,
                        // and it runs in the view model's scope on the main dispatcher; choosing
                        // the same instance again does nothing.
                        if (currentFilter.getValue() != filter) {
                            currentFilter.setValue(filter);
                            CoroutineScope scope = ViewModelScopes.scopeOf(viewModel);
                            TaskDispatcher defaultDispatcher = CoroutineDispatchers.defaultDispatcher;
                            CoroutineLauncher.launch(scope, MainDispatcherHolder.dispatcher, new ReloadShapesTask(viewModel, null, (byte) 0), 2);
                        }
                        return Unit.INSTANCE;
                    }
                case 24:
                    {
                        TypeDescriptor descriptor = (TypeDescriptor) this.arg1;
                        JsonFormat json = (JsonFormat) this.arg2;
                        Map map = new LinkedHashMap<>();
                        // Validates the descriptor against the JSON format first, then maps every
                        // alternative name declared on an element to that element's index.
                        DescriptorChecks.validate(json, descriptor);
                        int count = descriptor.elementCount();
                        for (int element = 0; element < count; element++) {
                            Iterable annotations = (Iterable) descriptor.elementAnnotations(element);
                            ArrayList list = new ArrayList<>();
                            for (Object annotation : annotations) {
                                if (annotation instanceof AlternativeNames) {
                                    list.add(annotation);
                                }
                            }
                            // An element's names count only when exactly one AlternativeNames
                            // annotation is attached to it; with none or with several, the element
                            // is skipped.
                            AlternativeNames alternativeNames = (AlternativeNames) (list.size() == 1 ? list.get(0) : null);
                            if (alternativeNames != null) {
                                String[] names = alternativeNames.names();
                                if (names != null) {
                                    for (String name : names) {
                                        String what;
                                        if (Checks.areEqual(descriptor.kind(), DescriptorKinds.ENUM)) {
                                            what = "enum value";
                                        } else {
                                            what = "property";
                                        }
                                        // A name that is already mapped, whether by another
                                        // element or repeated within the same annotation, fails
                                        // with JsonFormatException; the message says enum value
                                        // for enum descriptors and property otherwise. Example: if
                                        // elements 0 and 2 both list 'id', the failure comes when
                                        // element 2 is reached.
                                        if (map.containsKey(name)) {
                                            String message = "The suggested name '" + name + "' for " + what + " " + descriptor.elementName(element)
                                                    + " is already one of the names for " + what + " "
                                                    + descriptor.elementName(((Number) MapUtils.getValue(name, map)).intValue()) + " in " + descriptor;
                                            throw new JsonFormatException(JsonErrors.formatMessage(-1, message, null, null, null));
                                        }
                                        map.put(name, element);
                                    }
                                }
                            }
                        }
                        // An empty result is returned as the shared EmptyMapping instance instead
                        // of the new map.
                        return map.isEmpty() ? EmptyMapping.INSTANCE : map;
                    }
                case 25:
                    {
                        LazyValue holder = (LazyValue) this.arg1;
                        ScreenModel model = (ScreenModel) this.arg2;
                        // Reads the lazy settings first, then pairs them with the current layout
                        // info from the owner's layout state.
                        ScreenSettings settings = (ScreenSettings) holder.getValue();
                        SettingsBinding binding = new SettingsBinding((LayoutInfo) ((StateValue) model.owner.layoutState).getValue(), settings);
                        return new ScreenState(model, settings, binding);
                    }
                case 26:
                    {
                        SaveableRegistry registry = (SaveableRegistry) this.arg1;
                        RestoreSpec spec = (RestoreSpec) this.arg2;
                        // Builds a Saver for the registry and restore spec, starting from an empty
                        // mapping.
                        return new Saver(registry, EmptyMapping.INSTANCE, spec);
                    }
                case 27:
                    {
                        CachedLayerItem item = (CachedLayerItem) this.arg1;
                        Context context = (ManageCachedDataActivity) this.arg2;
                        int stable = ManageCachedDataActivity.STABILITY;
                        LayerReferenceCreator creator = LayerReference.CREATOR;
                        TiledMapLayer layer = item.layer;
                        // Opens the layer details screen for the cached item's layer. It always
                        // passes the layer id, and passes the UUID's string form under
                        // layerUUIDString only when the layer has a UUID.
                        LayerReference reference = LayerReferenceCreator.fromLayer(layer);
                        Intent intent = new Intent(context, ManageLayerDetailsFragmentActivity.class);
                        intent.putExtra("layerId", reference.layerId);
                        UUID layerUuid = reference.layerUuid;
                        if (layerUuid != null) {
                            String uuidString = layerUuid.toString();
                            if (uuidString != null) {
                                intent.putExtra("layerUUIDString", uuidString);
                            }
                        }
                        context.startActivity(intent);
                        return Unit.INSTANCE;
                    }
                case 28:
                    {
                        ManageCachedDataActivity activity = (ManageCachedDataActivity) this.arg1;
                        androidx.compose.runtime.MutableState dialogVisible = (androidx.compose.runtime.MutableState) this.arg2;
                        int stable = ManageCachedDataActivity.STABILITY;
                        ManageCachedDataViewModel viewModel = activity.getViewModel();
                        CoroutineScope scope = ViewModelScopes.scopeOf(viewModel);
                        TaskDispatcher defaultDispatcher = CoroutineDispatchers.defaultDispatcher;
                        // Starts clearing the cache in the view model's scope on the main
                        // dispatcher, and the dialog is hidden as soon as launch returns.
                        CoroutineLauncher.launch(scope, MainDispatcherHolder.dispatcher, new ClearCacheTask(viewModel, null), 2);
                        dialogVisible.setValue(Boolean.FALSE);
                        return Unit.INSTANCE;
                    }
                default:
                    {
                        PendingWork work = (PendingWork) this.arg1;
                        Completion completion = (Completion) this.arg2;
                        // The completion runs only if the counter reads zero at this moment; a
                        // nonzero count skips it, and nothing here tries again.
                        if (((java.util.concurrent.atomic.AtomicInteger) work.counter).get() == 0) {
                            completion.invoke();
                        }
                        return Unit.INSTANCE;
                    }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
