/*
 * Combines many unrelated roles in one holder. A byte kind is set by the constructor, and three
 * untyped slots (primary, secondary, tertiary) are cast by each method to the types it expects.
 * The roles include building, printing and wrapping a keyset, a lazily created singleton around
 * reflectively loaded SDK info, ad loading, fetching and logging pipelines built from chained
 * futures, a media-sample writer, ordering of markdown plugins by dependency, and system-id rows
 * read and written through a work database. Each method must run on a holder built for it, because
 * a slot holding a non-null object of another type makes the cast throw ClassCastException. Some
 * methods also need an earlier call, such as attachStream before writeFrame.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.work.impl.WorkDatabase_Impl;

import com.admob.mobileads.YandexInterstitial;
import com.miberen.mapapp.TiledMapLayer;
import com.miberen.sovietmaps.free.R;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements many callback interfaces. Which one is meaningful depends on the constructor used,
 * since each override reads the slots in its own way.
 */
public final class TypedDispatchHolder implements ErrorListener, OverlayListener, SystemIdStore,
        WorkTaskExecutor, StreamPayloadReader, AdEventForwarder, ResultSupplier, AdapterSuccessHandler,
        WebViewErrorListener, AdLoader, ResultCallback {

    /**
     * Process-wide holder that only getOrCreateLiteSdkInfo assigns, under the class lock. Once
     * set, it is returned to every later caller.
     */
    public static TypedDispatchHolder instance;
    /**
     * Shared retry outcomes. Both carry the same long constant and differ only in their first
     * code.
     */
    public static final RetryAction NO_RETRY = new RetryAction(2, -9223372036854775807L);
    public static final RetryAction NO_RETRY_FATAL = new RetryAction(3, -9223372036854775807L);
    /**
     * Fixed by each constructor. onEngineLoaded, createPrimitive and toString switch on it. The
     * other methods ignore it and rely only on what the slots contain.
     */
    public final byte kind;
    /**
     * Untyped slots whose meaning depends on the constructor. Several methods also replace them
     * later, for example writeFrame and dispatchState.
     */
    public Object primary;
    public Object secondary;
    public Object tertiary;

    /**
     * Fills the slots from the kind alone. Kind 6 gets a fresh store, 13 three weak maps, 18 three
     * lists, and 29 leaves all slots null. Every other kind gets a policy executor in primary.
     */
    public TypedDispatchHolder(byte type) {
        kind = type;
        switch (type) {
            case 6: {
                primary = new InternalStore();
                break;
            }
            case 13: {
                primary = new WeakHashMap<>();
                secondary = new WeakHashMap<>();
                tertiary = new WeakHashMap<>();
                break;
            }
            case 18: {
                primary = new ArrayList<>();
                secondary = new ArrayList<>();
                tertiary = new ArrayList<>();
                break;
            }
            case 29: {
                primary = null;
                secondary = null;
                tertiary = null;
                break;
            }
            default: {
                // Each holder of a default kind gets its own new single-thread service behind the
                // policy executor. Creating many such holders creates many threads.
                ExecutorService fallbackService = Executors.newSingleThreadExecutor(new NamedThreadFactory((byte) 2));
                ExecutionPolicy policy = new ExecutionPolicy((byte) 22);
                primary = new PolicyExecutor(fallbackService, policy, (byte) 1);
            }
        }
    }

    /**
     * Builds a keyset whose new entry comes from the template and is marked primary, then returns
     * it as a kind-28 holder. Most validation failures report through ProtocolLogger.fail and
     * return null. A duplicate key id instead throws GeneralSecurityException.
     */
    public static final TypedDispatchHolder buildKeysetHandle(KeyParameters template) throws GeneralSecurityException {
        // A fresh builder state. Its entry list holds whatever ImportArgs kind 12 starts with, and
        // the new entry is appended after it.
        ImportArgs builderState = new ImportArgs((byte) 12);
        ArrayList<KeysetEntry> entries = (ArrayList) builderState.entries;
        KeysetEntry primaryEntry = new KeysetEntry(template);
        primaryEntry.idStrategy = IdStrategy.RANDOM_ID;
        primaryEntry.isPrimary = true;

        // Clears the primary flag on earlier entries so that the appended entry is the only one
        // flagged. The later two-primaries check still guards against a second one.
        for (KeysetEntry entry : entries) {
            entry.isPrimary = false;
        }
        entries.add(primaryEntry);

        // The built flag is tested and then set, so building the same state a second time fails
        // here.
        if (builderState.built) {
            ProtocolLogger.fail("KeysetHandle.Builder#build must only be called once");
            return null;
        }

        builderState.built = true;
        ProtoBuilder keysetBuilder = KeysetProto.newBuilder();
        List<KeyEntryHandle> primitiveEntries = new ArrayList<>(entries.size());
        Integer primaryKeyId = null;

        // Random-id entries must form the tail of the list. For [random, fixed], the pair at i=0
        // is rejected. [fixed, random] passes, because only a random entry followed by a
        // non-random one fails.
        for (int i = 0; i < entries.size() - 1; i++) {
            if (entries.get(i).idStrategy == IdStrategy.RANDOM_ID && entries.get(i + 1).idStrategy != IdStrategy.RANDOM_ID) {
                ProtocolLogger.fail("Entries with 'withRandomId()' may only be followed by other entries with 'withRandomId()'.");
                return null;
            }
        }

        // Ids already given out in this keyset. Used both to redraw colliding random ids and to
        // reject duplicates.
        Set<Integer> usedIds = new HashSet<>();
        for (KeysetEntry entry : entries) {
            KeyParameters parameters = entry.parameters;
            IdStrategy idRequirement = entry.idStrategy;
            if (idRequirement == null) {
                ProtocolLogger.fail("No ID was set (with withFixedId or withRandomId)");
                return null;
            }
            int keyId = 0;
            if (idRequirement == IdStrategy.RANDOM_ID) {
                // draw random non-zero ids until one is not taken yet
                do {
                    // The inner loop repeats until the four bytes are non-zero. The outer loop
                    // also redraws when the id is already in usedIds, so a drawn id is unique
                    // within this keyset.
                    SecureRandom random = new SecureRandom();
                    byte[] buffer = new byte[4];

                    do {
                        random.nextBytes(buffer);
                        // Packs the four bytes big-endian. Bytes 01 02 03 04 give 0x01020304 =
                        // 16909060. A first byte of 0x80 or higher gives a negative int, which is
                        // kept, since only zero is rejected.
                        keyId = (buffer[0] & 0xFF) << 24 |
                               (buffer[1] & 0xFF) << 16 |
                               (buffer[2] & 0xFF) << 8 |
                               (buffer[3] & 0xFF);
                    } while (keyId == 0);

                } while (keyId == 0 || usedIds.contains(keyId));
            }

            // Random ids can never hit this, because the loop above skips taken ids. It only
            // rejects a repeated id from the other path.
            if (usedIds.contains(keyId)) {
                throw new GeneralSecurityException(TextJoin.surround(keyId, "Id ", " is used twice in the keyset"));
            }

            usedIds.add(keyId);
            // The id is handed to the key factory only when the parameters require one. Otherwise
            // the key is created with a null id.
            Integer finalId = parameters.hasIdRequirement() ? keyId : null;
            KeyObject keyObject = KeyFactoryRegistry.INSTANCE.createKey(parameters, finalId);
            KeyEntryHandle result = new KeyEntryHandle(keyObject);
            SerializedKey protoKey = (SerializedKey) KeySerializer.INSTANCE.serializeKey(keyObject);
            Integer requiredId = (Integer) protoKey.idRequirement;
            // The serialized key reports the id it embeds. If it embeds one, it must equal the id
            // recorded in the keyset entry.
            if (requiredId != null && requiredId.intValue() != keyId) {
                ProtocolLogger.fail("Wrong ID set for key with ID requirement");
                return null;
            }
            // Every setter below is preceded by copyOnWrite on its builder, following the
            // protobuf-lite builder pattern used throughout this method.
            ProtoBuilder keyBuilder = KeyProto.newBuilder();

            ProtoBuilder protoBuilder = KeyDataProto.newBuilder();
            String typeUrl = (String) protoKey.typeUrl;
            protoBuilder.copyOnWrite();
            KeyDataProto.setTypeUrl((KeyDataProto) protoBuilder.message, typeUrl);

            ProtoBytes value = (ProtoBytes) protoKey.value;
            protoBuilder.copyOnWrite();
            KeyDataProto.setValue((KeyDataProto) protoBuilder.message, value);

            int outputType = protoKey.keyMaterialType;
            protoBuilder.copyOnWrite();
            KeyDataProto.setKeyMaterialType((KeyDataProto) protoBuilder.message, outputType);

            KeyDataProto protoKeyInstance = (KeyDataProto) protoBuilder.build();
            keyBuilder.copyOnWrite();
            KeyProto.setKeyData((KeyProto) keyBuilder.message, protoKeyInstance);

            keyBuilder.copyOnWrite();
            // New keys are stored with enabled status.
            KeyProto.setEnabled((KeyProto) keyBuilder.message);

            keyBuilder.copyOnWrite();
            KeyProto.setKeyId((KeyProto) keyBuilder.message, keyId);

            KeyPrefixType keyStatus = (KeyPrefixType) protoKey.outputPrefixType;
            keyBuilder.copyOnWrite();
            KeyProto.setOutputPrefixType((KeyProto) keyBuilder.message, keyStatus);

            KeyProto key = (KeyProto) keyBuilder.build();
            keysetBuilder.copyOnWrite();
            KeysetProto.addKey((KeysetProto) keysetBuilder.message, key);

            // Records the primary id. Finding a second primary entry aborts the whole build.
            if (entry.isPrimary) {
                if (primaryKeyId != null) {
                    ProtocolLogger.fail("Two primaries were set");
                    return null;
                }
                primaryKeyId = keyId;
            }

            primitiveEntries.add(result);
        }

        // A list with no primary entry is rejected before the keyset proto is finished.
        if (primaryKeyId == null) {
            ProtocolLogger.fail("No primary was set");
            return null;
        }

        keysetBuilder.copyOnWrite();
        KeysetProto.setPrimaryKeyId((KeysetProto) keysetBuilder.message, primaryKeyId);
        KeysetProto finalKeyset = (KeysetProto) keysetBuilder.build();

        // Guard against a built keyset that holds no keys.
        if (finalKeyset.getKeyCount() <= 0) {
            ProtocolLogger.fail("empty keyset");
            return null;
        }

        // The holder keeps the proto, the per-key handles and the builder's annotations.
        // createPrimitive reads handle i next to proto key i, so both lists must stay in the same
        // order.
        return new TypedDispatchHolder(finalKeyset, primitiveEntries, (KeyAnnotations) builderState.annotations, (byte) 28);
    }

    /**
     * Lazily builds the shared instance while holding the class monitor, so concurrent first calls
     * create only one. Later calls return it and ignore their context argument.
     */
    public static TypedDispatchHolder getOrCreateLiteSdkInfo(Context context) {
        synchronized (TypedDispatchHolder.class) {

            if (instance == null) {
                Context appContext = context.getApplicationContext();
                LiteSdkInfoApi liteSdkInfo = null;

                // Reflection is attempted only when the flag value is positive and not above the
                // bound checked here. Otherwise the instance is built with null SDK info.
                long minVersion = ((Long) LiteSdkFlags.liteSdkVersion.get()).longValue();
                if (minVersion > 0 && minVersion <= 244410203L) {
                    try {
                        ClassLoader loader = appContext.getClassLoader();
                        Class<?> sdkInfoClass = loader.loadClass("com.google.android.gms.ads.internal.client.LiteSdkInfo");
                        Constructor<?> constructor = sdkInfoClass.getConstructor(Context.class);
                        // The reflectively constructed object is treated as a binder and wrapped.
                        // Any reflection or cast failure is logged, and creation continues with
                        // null SDK info.
                        Object sdkInfo = constructor.newInstance(appContext);
                        liteSdkInfo = LiteSdkInfoStub.asInterface((IBinder) sdkInfo);
                    } catch (ClassCastException | ClassNotFoundException | NoSuchMethodException |
                            IllegalAccessException | InstantiationException | InvocationTargetException e) {
                        KeyCodeUtils.logWarning("Failed to retrieve lite SDK info.", e);
                    }
                }

                // Stores the application context rather than the context passed in.
                instance = new TypedDispatchHolder(appContext, liteSdkInfo);
            }

            return instance;
        }
    }

    @Override
    public void forwardAdEvent(AdErrorParcel error) {
        try {
            if (false) throw new RemoteException();
            ((AdapterLoadCallback) primary).reportError(error.toAdError());
        } catch (RemoteException e) {
            KeyCodeUtils.logWarning("", e);
        }
    }

    @Override
    public void onLayerSelected(TiledMapLayer layer, String mappingKey) {
        ((MapOverlay) primary).invalidate();
        ((MapStateModel) secondary).pendingLayerState = (LayerState) tertiary;
    }

    @Override
    public void onEngineLoaded(Object engine) {
        int caseCode = kind;
        switch (caseCode) {
            case 19: {
                JsEngine newEngine = (JsEngine) engine;
                KeyCodeUtils.logDebug("loadNewJavascriptEngine (success): Trying to acquire lock");
                JsEngineManager engineManager = (JsEngineManager) tertiary;
                // Status, the current engine and retirement of the old engine all change under the
                // manager's lock, so other holders of that lock see them change together.
                synchronized (engineManager.lock) {
                    KeyCodeUtils.logDebug("loadNewJavascriptEngine (success): Lock acquired");
                    engineManager.status = 0;
                    JsEngineReference existingEngine = engineManager.currentEngine;
                    // The previous engine is marked destroyable only when it is a different
                    // reference from the one being installed. Installing the same reference again
                    // leaves it untouched.
                    if (existingEngine != null && (JsEngineReference) primary != existingEngine) {
                        KeyCodeUtils.logDebug("New JS engine is loaded, marking previous one as destroyable.");
                        engineManager.currentEngine.markDestroyable();
                    }
                    engineManager.currentEngine = (JsEngineReference) primary;
                    // Success is reported only when the flag is on and the manager has a tracker.
                    // The trace event is built inside the lock.
                    if ((Boolean) EngineFlags.reportLoadSuccess.get()) {
                        EventReporter adCache = engineManager.tracker;
                        if (adCache != null) {
                            TraceEvent primaryAd = (TraceEvent) secondary;
                            primaryAd.setSuccess(true);
                            adCache.report(primaryAd.build());
                        }
                    }
                }
                KeyCodeUtils.logDebug("loadNewJavascriptEngine (success): Lock released");
                break;
            }
            default: {
                // Forwards the stored response in primary and the two strings from secondary and
                // tertiary to the loaded target.
                AdListenerTarget typedEngine = (AdListenerTarget) engine;
                String param1 = (String) secondary;
                String param2 = (String) tertiary;
                typedEngine.deliver((AdResponseInfo) primary, param1, param2);
            }
        }
    }

    @Override
    public void updateLayerLabel(TiledMapLayer layer, MapLayerInfo mapInfo, String zoomLevel) {
        layer.getClass();
        ((MapStateModel) secondary).layerLabel.setValue(zoomLevel);
    }

    @Override
    public void writeFrame(ParsableBytes frame) {
        StateChecks.checkNotNull((TimestampOffsetTracker) secondary);
        int apiLevel = PlatformInfo.API_LEVEL;

        // Once a timestamp exists, the position is lastTimestamp plus offset, e.g. 1000 + 500 =
        // 1500. Before that, it is the tracker's first sample timestamp.
        long streamPos;
        synchronized (((TimestampOffsetTracker) secondary)) {
            streamPos = ((TimestampOffsetTracker) secondary).lastTimestamp != -9223372036854775807L ?
                ((TimestampOffsetTracker) secondary).lastTimestamp + ((TimestampOffsetTracker) secondary).offset :
                ((TimestampOffsetTracker) secondary).firstSampleTimestamp();
        }

        // The offset is read under a second, separate lock, so it is not read atomically with the
        // position above.
        long frameTime;
        synchronized (((TimestampOffsetTracker) secondary)) {
            frameTime = ((TimestampOffsetTracker) secondary).offset;
        }

        // If either value equals the constant, the frame is dropped without any output.
        if (streamPos != -9223372036854775807L && frameTime != -9223372036854775807L) {
            MediaFormat bitmap = (MediaFormat) primary;
            // The format records the offset as subsampleOffset. When the offset changes, a rebuilt
            // format replaces primary and is sent to the output before the sample data, so the
            // next frame compares against the new value.
            if (frameTime != bitmap.subsampleOffset) {
                MediaFormatBuilder imageBuilder = new MediaFormatBuilder(bitmap);
                imageBuilder.subsampleOffset = frameTime;
                MediaFormat newImage = new MediaFormat(imageBuilder);
                primary = newImage;
                ((SampleOutput) tertiary).format(newImage);
            }

            // Every remaining byte goes out as one sample at streamPos, with flag 1, offset 0 and
            // a null last argument.
            int imageSize = frame.bytesLeft();
            ((SampleOutput) tertiary).sampleData(imageSize, frame);
            ((SampleOutput) tertiary).sampleMetadata(streamPos, 1, imageSize, 0, null);
        }
    }

    @Override
    public void attachStream(TimestampOffsetTracker stream, ExtractorOutputTarget extractor, TrackIdGenerator idGenerator) {
        secondary = stream;
        idGenerator.generateNewId();
        idGenerator.checkInitialized();
        SampleOutput output = extractor.track(idGenerator.trackId, 5);
        tertiary = output;
        output.format((MediaFormat) primary);
    }

    @Override
    public Object createPrimitive() {
        // checked exceptions are passed on undeclared
        try {
            switch (kind) {
                case 26: {
                    return null;
                }
                default: {
                    int registryLoaded = PrimitiveRegistryInit.LOADED;
                    Class primitiveClass = null;
                    try {
                        // A lookup failure is swallowed so that the null check below reports one
                        // uniform error.
                        primitiveClass = PrimitiveRegistry.INSTANCE.primitiveClass();
                    } catch (GeneralSecurityException e) {
                    }
                    if (primitiveClass == null) {
                        throw new GeneralSecurityException("No wrapper found for ".concat(WrappedPrimitive.class.getName()));
                    }
                    List keyHandles = (List) secondary;
                    int infoLoaded = KeysetInfoInit.LOADED;
                    KeysetProto keyset = (KeysetProto) primary;
                    int primaryKeyId = keyset.getPrimaryKeyId();
                    Iterator iterator = keyset.getKeyList().iterator();
                    int enabledKeys = 0;
                    int hasPrimary = 0;
                    // Stays 1 only while every enabled key has key material type 4. Any other type
                    // clears it for good.
                    int allPublicKeys = 1;
                    while (true) {
                        if (iterator.hasNext()) {
                            KeyProto key = (KeyProto) iterator.next();
                            // Only keys with status 3 are validated and counted. Keys with any
                            // other status are skipped here and again in the build loop below.
                            if (key.getStatus() == 3) {
                                if (!key.hasKeyData()) {
                                    throw new GeneralSecurityException(String.format("key %d has no key data", Integer.valueOf(key.getKeyId())));
                                }
                                if (key.getOutputPrefixType() == KeyPrefixType.UNKNOWN_PREFIX) {
                                    throw new GeneralSecurityException(String.format("key %d has unknown prefix", Integer.valueOf(key.getKeyId())));
                                }
                                if (key.getStatus() == 2) {
                                    throw new GeneralSecurityException(String.format("key %d has unknown status", Integer.valueOf(key.getKeyId())));
                                }
                                // Counts enabled keys whose id equals the primary id. A second one
                                // ends validation with a failure.
                                if (key.getKeyId() == primaryKeyId) {
                                    if (hasPrimary != 0) {
                                        ProtocolLogger.fail("keyset contains multiple primary keys");
                                        break;
                                    }
                                    hasPrimary = 1;
                                }
                                allPublicKeys &= key.getKeyData().getKeyMaterialType() != 4 ? 0 : 1;
                                enabledKeys++;
                            }
                            continue;
                        }
                        // No enabled keys is a failure. A missing primary is tolerated only when
                        // every enabled key has material type 4.
                        if (enabledKeys != 0) {
                            if (hasPrimary == 0 && allPublicKeys == 0) {
                                ProtocolLogger.fail("keyset doesn't contain a valid primary key");
                            } else {
                                PrimitiveSetBuilder setBuilder = new PrimitiveSetBuilder(primitiveClass);
                                KeyAnnotations annotations = (KeyAnnotations) tertiary;
                                // The builder's entries map is non-null until build. A null map
                                // here means annotations can no longer be set.
                                if ((HashMap) setBuilder.entries != null) {
                                    setBuilder.annotations = annotations;
                                    // Walks the handles by index and reads the proto key at the
                                    // same index, relying on the order fixed in buildKeysetHandle.
                                    // A null handle for an enabled key throws, naming its index
                                    // and type URL.
                                    for (int index = 0; index < keyHandles.size(); index++) {
                                        KeyProto key = keyset.getKey(index);
                                        if (key.getStatus() == 3) {
                                            KeyEntryHandle handle = (KeyEntryHandle) keyHandles.get(index);
                                            if (handle == null) {
                                                throw new GeneralSecurityException("Key parsing of key with index " + index + " and type_url "
                                                        + key.getKeyData().getTypeUrl() + " failed, unable to get primitive");
                                            }
                                            KeyObject keyObject = handle.key;
                                            Object primitive;
                                            try {
                                                primitive = PrimitiveRegistry.INSTANCE.getPrimitive(keyObject, primitiveClass);
                                            } catch (GeneralSecurityException e) {
                                                throw new GeneralSecurityException(StringFormatter.concat("Unable to get primitive ", primitiveClass.toString(),
                                                        " for key of type ", key.getKeyData().getTypeUrl(),
                                                        ", see https://developers.google.com/tink/faq/registration_errors"), e);
                                            }
                                            // The key whose id matches the keyset's primary id is
                                            // added as the primary entry.
                                            if (key.getKeyId() == keyset.getPrimaryKeyId()) {
                                                setBuilder.addPrimitive(primitive, key, true);
                                            } else {
                                                setBuilder.addPrimitive(primitive, key, false);
                                            }
                                        }
                                    }
                                    // Building moves the entries map into a ValueHolder and nulls
                                    // the builder's map. A second build would then find null and
                                    // fail.
                                    HashMap builtEntries = (HashMap) setBuilder.entries;
                                    if (builtEntries != null) {
                                        Object sentinel = ValueHolder.SENTINEL;
                                        PrimitiveEntry primaryEntry = (PrimitiveEntry) setBuilder.primaryEntry;
                                        KeyAnnotations setAnnotations = (KeyAnnotations) setBuilder.annotations;
                                        Class setPrimitiveClass = (Class) setBuilder.primitiveClass;
                                        ValueHolder primitiveSet = new ValueHolder();
                                        primitiveSet.first = builtEntries;
                                        primitiveSet.second = primaryEntry;
                                        primitiveSet.third = setAnnotations;
                                        setBuilder.entries = null;
                                        int wrapperLoaded = PrimitiveRegistryInit.LOADED;
                                        HashMap wrappers = ((WrapperRegistry) PrimitiveRegistry.INSTANCE.wrapperRegistry.get()).wrappers;
                                        // The wrapper is looked up by the WrappedPrimitive class.
                                        // Its input class must equal the class of the primitives
                                        // in the set, checked in both directions.
                                        if (!wrappers.containsKey(WrappedPrimitive.class)) {
                                            throw new GeneralSecurityException("No wrapper found for ".concat(WrappedPrimitive.class.toString()));
                                        }
                                        PrimitiveWrapper wrapper = (PrimitiveWrapper) wrappers.get(WrappedPrimitive.class);
                                        if (setPrimitiveClass.equals(wrapper.inputPrimitiveClass()) && wrapper.inputPrimitiveClass().equals(setPrimitiveClass)) {
                                            Object wrapped;
                                            // wrapper.kind picks the result. 0 wraps the whole
                                            // set. 1 requires a primary entry. Any other kind
                                            // returns a default wrapper and consults a monitoring
                                            // client only when annotations are non-empty.
                                            switch (wrapper.kind) {
                                                case 0:
                                                    wrapped = new SetWrapper(primitiveSet);
                                                    break;
                                                case 1:
                                                    if ((PrimitiveEntry) primitiveSet.second != null) {
                                                        Iterator values = ((Map) primitiveSet.first).values().iterator();
                                                        while (values.hasNext()) {
                                                            for (PrimitiveEntry entry : (List<PrimitiveEntry>) values.next()) {
                                                                EntryPrimitive entryPrimitive = (EntryPrimitive) entry.primitive;
                                                            }
                                                        }
                                                        return new EntryPrimitive();
                                                    }
                                                    ProtocolLogger.fail("no primary in primitive set");
                                                    return null;
                                                default:
                                                    wrapped = new DefaultWrapper();
                                                    if (!((KeyAnnotations) primitiveSet.third).entries.isEmpty()) {
                                                        MonitoringClient client = (MonitoringClient) MonitoringRegistry.INSTANCE.current.get();
                                                        // Falls back to the registry's default client when
                                                        // none is registered.
                                                        MonitoringClient activeClient = client == null ? MonitoringRegistry.DEFAULT : client;
                                                        NullChecks.check(primitiveSet);
                                                        activeClient.getClass();
                                                    }
                                                    break;
                                            }
                                            return wrapped;
                                        }
                                        ProtocolLogger.fail("Input primitive type of the wrapper doesn't match the type of primitives in the provided PrimitiveSet");
                                    } else {
                                        IllegalStateLog.fail("build cannot be called twice");
                                    }
                                } else {
                                    IllegalStateLog.fail("setAnnotations cannot be called after build");
                                }
                            }
                        } else {
                            ProtocolLogger.fail("keyset must contain at least one ENABLED key");
                        }
                        break;
                    }
                    // Reached after any fail call above, because those paths break out of the loop
                    // or fall through to here.
                    return null;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onResult(Object result) {
        TraceEvent adWrapper = (TraceEvent) primary;
        LoadOutcome status = (LoadOutcome) result;
        adWrapper.setSuccess(status == LoadOutcome.SUCCESS);
        TraceSession listener = (TraceSession) secondary;
        if (listener != null) {
            listener.attach(adWrapper);
            listener.finish();
        } else {
            ((TraceHost) tertiary).reporter.report(adWrapper.build());
        }
    }

    /**
     * Orders plugins so that dependencies come first. configure may call back into this method for
     * each dependency. Example: if A depends on B, registering A puts A in processing, configure
     * registers B, B is appended, and then A, giving [B, A].
     */
    public void registerDependency(MarkdownPlugin handler) {
        HashSet<MarkdownPlugin> processing = (HashSet) tertiary;
        ArrayList<MarkdownPlugin> handlers = (ArrayList) secondary;
        if (!handlers.contains(handler)) {
            // The processing set holds plugins whose configure call is still running. Meeting one
            // of them again means the chain loops back, e.g. B depending on A while A is
            // configuring.
            if (!processing.contains(handler)) {
                processing.add(handler);
                handler.configure(this);
                processing.remove(handler);
                // Checked again because configure may already have added this handler through
                // another path.
                if (!handlers.contains(handler)) {
                    // MarkdownPlugin2 handlers are inserted at the front. All others are appended
                    // after whatever their configure registered.
                    if (MarkdownPlugin2.class.isAssignableFrom(handler.getClass())) {
                        handlers.add(0, handler);
                    } else {
                        handlers.add(handler);
                    }
                }
            } else {
                CycleErrors.fail(processing, "Cyclic dependency chain found: ");
            }
        }
    }

    /**
     * Hands the command to the serial executor set up by the kind-14 constructor.
     */
    public void execute2(Runnable command) {
        ((SerialTaskExecutor) primary).execute(command);
    }

    /**
     * Reads the row for one work spec id. Only the first row is used, and null is returned when
     * none matches.
     */
    public SystemIdRecord getSystemIdInfo(String workSpecId) {
        RoomDatabaseAccess database = (WorkDatabase_Impl) primary;
        RoomStatement statement = RoomStatement.acquire(1,
                "SELECT `SystemIdInfo`.`work_spec_id` AS `work_spec_id`, `SystemIdInfo`.`system_id` AS `system_id` FROM SystemIdInfo WHERE work_spec_id=?");
        // A null id binds SQL NULL. A `work_spec_id=NULL` comparison matches no row, so the result
        // is then null.
        if (workSpecId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, workSpecId);
        }
        database.assertNotSuspendingTransaction();
        SystemIdRecord record = null;
        Cursor cursor = database.query(statement, null);
        try {
            // Column indexes are resolved by name and throw if a column is absent. The finally
            // block still releases the cursor and statement.
            int workSpecIdColumn = CursorUtil.columnIndexOrThrow(cursor, "work_spec_id");
            int systemIdColumn = CursorUtil.columnIndexOrThrow(cursor, "system_id");
            if (cursor.moveToFirst()) {
                String storedWorkSpecId = cursor.getString(workSpecIdColumn);
                int systemId = cursor.getInt(systemIdColumn);
                record = new SystemIdRecord(storedWorkSpecId, systemId);
            }
        } finally {
            cursor.close();
            statement.release();
        }
        return record;
    }

    public void insertSystemIdInfo(SystemIdRecord record) {
        // Inserts the record inside a transaction. The transaction is committed only if insert
        // returns normally and is ended in every case.
        RoomDatabaseAccess database = (WorkDatabase_Impl) primary;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            ((EntityInserter) secondary).insert(record);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl, boolean isForMainFrame) {
        NativeVideoLoader clientInterface = (NativeVideoLoader) primary;
        WebViewHolder dispatcher = (WebViewHolder) secondary;
        LoadCallback callback = (LoadCallback) tertiary;
        AdConfig requestProgress = clientInterface.adConfig;

        if ((Boolean) FlagStore.INSTANCE.reader.read(FlagKeys.nativeVideoMainFrameOnly)) {
            if (isForMainFrame) {
                RenderParams requestParams = requestProgress.params;
                if (requestParams != null && dispatcher.getWebView() != null) {
                    dispatcher.getWebView().bindParams(requestParams);
                }
                callback.onLoaded();
            } else {
                callback.onError(new LoadError(1, "Native Video WebView failed to load. Error code: " + errorCode + ", Description: " + description + ", Failing URL: " + failingUrl));
            }
        } else {
            RenderParams requestParams = requestProgress.params;
            if (requestParams != null && dispatcher.getWebView() != null) {
                dispatcher.getWebView().bindParams(requestParams);
            }
            callback.onLoaded();
        }
    }

    public void dispatchState(StateEvent event) {
        // Runs any still-pending dispatch synchronously before queuing the new one. The earlier
        // event is therefore delivered first.
        PendingDispatch pending = (PendingDispatch) tertiary;
        if (pending != null) {
            pending.run();
        }
        // The new dispatch is kept in tertiary and posted at the front of the main-thread queue,
        // so it runs ahead of work already queued there.
        PendingDispatch dispatch = new PendingDispatch((StateDispatcher) primary, event);
        tertiary = dispatch;
        ((Handler) secondary).postAtFrontOfQueue(dispatch);
    }

    /**
     * Deletes the row for one work spec id. The shared delete statement is acquired per call and
     * released on both the success and failure paths, each time after the transaction ends.
     */
    public void removeSystemIdInfo(String workSpecId) {
        RoomDatabaseAccess database = (WorkDatabase_Impl) primary;
        database.assertNotSuspendingTransaction();
        // The statement comes from the kind-11 constructor, which builds it for the same database.
        SharedStatement sharedStatement = (DeleteSystemIdStatement) tertiary;
        SqlStatement statement = sharedStatement.acquire();
        if (workSpecId == null) {
            ((BindableStatement) statement).bindNull(1);
        } else {
            ((BindableStatement) statement).bindString(1, workSpecId);
        }
        database.beginTransaction();
        ExecutableStatement executable;
        try {
            executable = (ExecutableStatement) statement;
            executable.executeUpdateDelete();
            database.setTransactionSuccessful();
        } catch (Throwable e) {
            database.endTransaction();
            sharedStatement.release(statement);
            throw e;
        }
        database.endTransaction();
        sharedStatement.release(executable);
    }

    /**
     * Collects non-empty values of the flags in secondary, in list order. It then appends whatever
     * Checks.addFlag places into a second list built from a fixed set of flags, in the order
     * listed.
     */
    public ArrayList getFlagExperimentIds() {
        ArrayList experimentIds = new ArrayList<>();
        for (FlagKey flag : (ArrayList<FlagKey>) secondary) {
            String value = (String) FlagStore.INSTANCE.reader.read(flag);
            if (!TextUtils.isEmpty(value)) {
                experimentIds.add(value);
            }
        }
        ArrayList flags = new ArrayList<>();
        // This first flag is created here with an empty default, unlike the rest, which come from
        // shared fields.
        Checks.addFlag(flags, new StringFlag("gad:dynamite_module:experiment_id", "", 4));
        Checks.addFlag(flags, ViewModelScopes.firstExperimentIdFlag);
        Checks.addFlag(flags, ViewModelScopes.secondExperimentIdFlag);
        Checks.addFlag(flags, ViewModelScopes.thirdExperimentIdFlag);
        Checks.addFlag(flags, ViewModelScopes.fourthExperimentIdFlag);
        Checks.addFlag(flags, ViewModelScopes.fifthExperimentIdFlag);
        Checks.addFlag(flags, ViewModelScopes.twentyFirstExperimentIdFlag);
        Checks.addFlag(flags, ViewModelScopes.sixthExperimentIdFlag);
        Checks.addFlag(flags, ViewModelScopes.thirteenthExperimentIdFlag);
        Checks.addFlag(flags, ViewModelScopes.fourteenthExperimentIdFlag);
        Checks.addFlag(flags, ViewModelScopes.fifteenthExperimentIdFlag);
        Checks.addFlag(flags, ViewModelScopes.sixteenthExperimentIdFlag);
        Checks.addFlag(flags, ViewModelScopes.seventeenthExperimentIdFlag);
        Checks.addFlag(flags, ViewModelScopes.eighteenthExperimentIdFlag);
        Checks.addFlag(flags, ViewModelScopes.nineteenthExperimentIdFlag);
        Checks.addFlag(flags, ViewModelScopes.twentiethExperimentIdFlag);
        Checks.addFlag(flags, ViewModelScopes.seventhExperimentIdFlag);
        Checks.addFlag(flags, ViewModelScopes.eighthExperimentIdFlag);
        Checks.addFlag(flags, ViewModelScopes.ninthExperimentIdFlag);
        Checks.addFlag(flags, ViewModelScopes.tenthExperimentIdFlag);
        Checks.addFlag(flags, ViewModelScopes.eleventhExperimentIdFlag);
        Checks.addFlag(flags, ViewModelScopes.twelfthExperimentIdFlag);
        experimentIds.addAll(flags);
        return experimentIds;
    }

    public void logAdapterStatus(RequestInfo requestInfo, AdapterConfig adapterConfig, int statusCode, AdapterError error, long latency) {
        // Builds an adapter_status event with request id, adapter, latency and status code. Error
        // details and adapter version fields are added only when present.
        EventBuilder event = ((EventLogger) tertiary).newEvent();
        event.put("gqi", requestInfo.queryInfo);
        event.putAdapter(adapterConfig);
        event.put("action", "adapter_status");
        event.put("adapter_l", String.valueOf(latency));
        event.put("sc", Integer.toString(statusCode));
        AdapterInfo adapterInfo = null;
        if (error != null) {
            event.put("arec", Integer.toString(error.error.code));
            ErrorCodeMatcher codeMatcher = (ErrorCodeMatcher) primary;
            String message = error.getMessage();
            Pattern pattern = codeMatcher.pattern;
            Matcher matcher;
            String errorCode;
            // Only the first regex match in the error message is logged. With no pattern, no
            // message or no match, the areec field is omitted.
            if (pattern != null && message != null && (matcher = pattern.matcher(message)).find()) {
                errorCode = matcher.group();
            } else {
                errorCode = null;
            }
            if (errorCode != null) {
                event.put("areec", errorCode);
            }
        }
        AdapterRegistry registry = (AdapterRegistry) secondary;
        // The first adapter class name found in the registry wins, and later names are not looked
        // up. If none is found, no adapter fields are added.
        for (String className : (List<String>) adapterConfig.adapterClassNames) {
            AdapterInfo found = registry.find(className);
            if (found != null) {
                adapterInfo = found;
                break;
            }
        }
        if (adapterInfo != null) {
            event.put("ancn", adapterInfo.className);
            VersionInfo version = adapterInfo.version;
            if (version != null) {
                event.put("adapter_v", version.toString());
            }
            VersionInfo sdkVersion = adapterInfo.sdkVersion;
            if (sdkVersion != null) {
                event.put("adapter_sv", sdkVersion.toString());
            }
        }
        event.send();
    }

    @Override
    public void onError(String errorMessage) {
        ErrorPresenter controller = (ErrorPresenter) secondary;
        OverlayListener listener = (OverlayListener) tertiary;
        String resolvedMessage = errorMessage != null ? errorMessage : ((Context) primary).getString(R.string.error_occurred);
        controller.showError(listener, resolvedMessage);
    }

    @Override
    public Object onSuccess(Object result) {
        AdapterLoadCallback callback = (AdapterLoadCallback) primary;
        YandexInterstitial interstitial = (YandexInterstitial) result;
        LoadedAd loadedAd;
        // A null ad is treated as an adapter error. The callback gets an error message, and null
        // is returned instead of a wrapper.
        if (interstitial == null) {
            KeyCodeUtils.logError("Adapter incorrectly returned a null ad. The onFailure() callback should be called if an adapter fails to load an ad.");
            loadedAd = null;
            try {
                if (false) throw new RemoteException();
                callback.reportErrorMessage("Adapter returned null.");
                return null;
            } catch (RemoteException e) {
                KeyCodeUtils.logWarning("", e);
                return loadedAd;
            }
        }
        try {
            if (false) throw new RemoteException();
            ((InterstitialHolder) tertiary).interstitial = interstitial;
            callback.reportLoaded();
        } catch (RemoteException e) {
            KeyCodeUtils.logWarning("", e);
        }
        AdapterWrapper wrapper = (AdapterWrapper) secondary;
        loadedAd = new LoadedAd(wrapper);
        return loadedAd;
    }

    /**
     * Produces ad data, then runs the final load step. Data already cached on the loader is
     * reused. A flag decides between looking up a cache key and building default data.
     */
    public ListenableResult loadAndPrepare(ConsentManager consentManager, LoadParams params, AdRequestContext advertisingIdInfo) {
        ValueHolder requestHolder = (ValueHolder) primary;
        Executor executor = (Executor) secondary;
        AdDataLoader dataBuilder = new AdDataLoader(requestHolder, advertisingIdInfo, executor);
        // Cached data becomes an immediate future and skips the cache-key lookup and the mapping
        // step below.
        AdDataResult cachedData = (AdDataResult) dataBuilder.cachedData;

        ListenableResult dataOperation;
        if (cachedData == null) {
            // With the flag on, a tracked cache-key task runs first. Its result feeds the kind-1
            // data handler, and an AdLoadException in that chain is recovered by the kind-0
            // handler.
            if ((Boolean) CacheFlags.useCacheKey.get()) {
                ConsentSession sessionConsent = advertisingIdInfo.session();
                AdRequestConfig adRequest = (AdRequestConfig) requestHolder.second;

                TrackedTask getKeyOperation = sessionConsent.taskFactory
                    .begin(sessionConsent.idProvider.currentId(), TaskKind.GET_CACHE_KEY)
                    .then(new CacheKeyTransform(sessionConsent, adRequest, (byte) 3))
                    .start();

                // When the key task completes, the cache-key callback runs on the session's
                // executor.
                getKeyOperation.addListener(
                    new ListenerRunnable(
                        getKeyOperation,
                        new CacheKeyCallback(sessionConsent, (byte) 6),
                        (byte) 0
                    ),
                    sessionConsent.executor
                );

                dataOperation = AppUtils2.catching(
                    AppUtils2.transform(
                        FluentTask.from(getKeyOperation),
                        new AdDataHandler(dataBuilder, (byte) 1),
                        executor
                    ),
                    AdLoadException.class,
                    new AdDataHandler(dataBuilder, (byte) 0),
                    executor
                );
            } else {
                // With the flag off, default data is built and cached on the loader, so later
                // reads of cachedData on that loader reuse it.
                AdDataResult initialData = new AdDataResult(null, dataBuilder.buildDefault());
                dataBuilder.cachedData = initialData;
                dataOperation = AppUtils2.immediateFuture(initialData);
            }

            // Only freshly produced data passes through this mapping. Cached data goes straight to
            // the final step.
            dataOperation = AppUtils2.transform(dataOperation, new ResultMapper((byte) 18), executor);
        } else {
            dataOperation = AppUtils2.immediateFuture(cachedData);
        }

        // The final async step runs the kind-12 transform with this holder and the request
        // context.
        ListenableResult finalOperation = AppUtils2.transformAsync(
            FluentTask.from(dataOperation),
            new CacheKeyTransform(this, advertisingIdInfo, (byte) 12),
            executor
        );

        // Any Exception from the whole chain is handed to the kind-17 mapper rather than failing
        // the returned future.
        return AppUtils2.catching(
            finalOperation,
            Exception.class,
            new ResultMapper((byte) 17),
            executor
        );
    }

    /**
     * Builds on getFlagExperimentIds, then adds non-empty values of the flags in tertiary and
     * whatever addFlag places for one more flag.
     */
    public ArrayList getAllExperimentIds() {
        ArrayList experimentIds = getFlagExperimentIds();
        for (FlagKey flag : (ArrayList<FlagKey>) tertiary) {
            String value = (String) FlagStore.INSTANCE.reader.read(flag);
            if (!TextUtils.isEmpty(value)) {
                experimentIds.add(value);
            }
        }
        ArrayList extraFlags = new ArrayList<>();
        Checks.addFlag(extraFlags, FontStyleUtils.extraExperimentIdFlag);
        experimentIds.addAll(extraFlags);
        return experimentIds;
    }

    public RequestInfo getRequestInfo() {
        // Reads request info from the response of the wrapper stored by the kind-21 constructor.
        return (RequestInfo) ((AdRequestWrapper) primary).response.requestInfo;
    }

    @Override
    public ListenableResult loadAd(ConsentManager consentManager, LoadParams params) {
        // Delegates with a null request context, which loadAndPrepare then passes on unchanged.
        return loadAndPrepare(consentManager, params, null);
    }

    @Override
    public String toString() {
        switch (kind) {
            case 28: {
                int infoLoaded = KeysetInfoInit.LOADED;
                ProtoBuilder infoBuilder = KeysetInfoProto.newBuilder();
                KeysetProto keyset = (KeysetProto) primary;
                int primaryKeyId = keyset.getPrimaryKeyId();
                infoBuilder.copyOnWrite();
                KeysetInfoProto.setPrimaryKeyId((KeysetInfoProto) infoBuilder.message, primaryKeyId);
                // Only type URL, status, prefix type and id are copied for each key, so key value
                // bytes never enter the printed text.
                for (KeyProto key : (Iterable<KeyProto>) keyset.getKeyList()) {
                    ProtoBuilder keyInfoBuilder = KeyInfoProto.newBuilder();
                    String typeUrl = key.getKeyData().getTypeUrl();
                    keyInfoBuilder.copyOnWrite();
                    KeyInfoProto.setTypeUrl((KeyInfoProto) keyInfoBuilder.message, typeUrl);
                    int status = key.getStatus();
                    keyInfoBuilder.copyOnWrite();
                    KeyInfoProto.setStatus((KeyInfoProto) keyInfoBuilder.message, status);
                    KeyPrefixType prefixType = key.getOutputPrefixType();
                    keyInfoBuilder.copyOnWrite();
                    KeyInfoProto.setOutputPrefixType((KeyInfoProto) keyInfoBuilder.message, prefixType);
                    int keyId = key.getKeyId();
                    keyInfoBuilder.copyOnWrite();
                    KeyInfoProto.setKeyId((KeyInfoProto) keyInfoBuilder.message, keyId);
                    KeyInfoProto keyInfo = (KeyInfoProto) keyInfoBuilder.build();
                    infoBuilder.copyOnWrite();
                    KeysetInfoProto.addKeyInfo((KeysetInfoProto) infoBuilder.message, keyInfo);
                }
                return ((KeysetInfoProto) infoBuilder.build()).toString();
            }
            default:
                return super.toString();
        }
    }

    /**
     * Validates the parameters in primary, the secret bytes in secondary and the optional id in
     * tertiary, then builds a key with the matching output prefix. Every failure calls a fail
     * helper and returns null.
     */
    public SivKey buildKey() {
        SivKeyParameters parameters = (SivKeyParameters) primary;
        if (parameters != null && secondary != null) {
            // The material length must equal the declared size. For example, 32 bytes of material
            // against a keySizeBytes of 16 is rejected.
            if (parameters.keySizeBytes == ((ByteArrayWrapper) ((SecretBytes) secondary).bytes).data.length) {
                ByteArrayWrapper aesBytes;
                // An id must be present exactly when the parameters require one. Either mismatch
                // is rejected.
                if (parameters.hasIdRequirement() && (Integer) tertiary == null) {
                    ProtocolLogger.fail("Cannot create key without ID requirement with parameters with ID requirement");
                    return null;
                } else if (!parameters.hasIdRequirement() && (Integer) tertiary != null) {
                    ProtocolLogger.fail("Cannot create key with ID requirement with parameters without ID requirement");
                    return null;
                }

                VariantType variant = ((SivKeyParameters) primary).variant;
                // NO_PREFIX gets the empty prefix. The other two named variants get a prefix
                // derived from the id. Any other variant fails.
                if (variant == VariantType.NO_PREFIX) {
                    aesBytes = OutputPrefixes.EMPTY;
                } else if (variant == VariantType.CRUNCHY) {
                    aesBytes = OutputPrefixes.legacyPrefix((Integer) tertiary);
                } else if (variant == VariantType.TINK) {
                    aesBytes = OutputPrefixes.tinkPrefix((Integer) tertiary);
                } else {
                    IllegalStateLog.fail("Unknown AesGcmSivParameters.Variant: ".concat(String.valueOf(variant)));
                    return null;
                }
                return new SivKey((SivKeyParameters) primary, (SecretBytes) secondary, aesBytes, (Integer) tertiary);
            }
            ProtocolLogger.fail("Key size mismatch");
            return null;
        }
        ProtocolLogger.fail("Cannot build without parameters and/or key material");
        return null;
    }

    @Override
    public void onFailure(Throwable error) {
        TraceEvent adWrapper = (TraceEvent) primary;
        adWrapper.setSuccess(false);
        TraceSession listener = (TraceSession) secondary;
        if (listener != null) {
            listener.attach(adWrapper);
            listener.finish();
        } else {
            ((TraceHost) tertiary).reporter.report(adWrapper.build());
        }
    }

    public void setAdapterCreator(AdapterCreator adapterCreator) {
        // Stores an adapter creator in the reference in tertiary. With the flag on, a creator from
        // the SDK info is preferred. A remote failure or a null result falls back to the argument.
        AtomicReference creatorRef = (AtomicReference) tertiary;
        if ((Boolean) LiteSdkFlags.adapterCreatorEnabled.get()) {
            LiteSdkInfoApi liteSdkInfo = (LiteSdkInfoApi) secondary;
            AdapterCreator finalAdapterCreator = null;
            if (liteSdkInfo != null) {
                try {
                    if (false) throw new RemoteException();
                    finalAdapterCreator = liteSdkInfo.getAdapterCreator();
                } catch (RemoteException e) {
                    finalAdapterCreator = null;
                }
            }
            if (finalAdapterCreator == null) {
                finalAdapterCreator = adapterCreator;
            }
            // compareAndSet(null, …) stores the creator only when none is held yet. The loop
            // retries while the swap fails and the reference still reads null, and it stops once
            // any creator is present, keeping an earlier value.
            while (!creatorRef.compareAndSet(null, finalAdapterCreator) && (creatorRef.get() == null || creatorRef.get() == null)) {
            }
        } else {
            while (!creatorRef.compareAndSet(null, adapterCreator) && (creatorRef.get() == null || creatorRef.get() == null)) {
            }
        }
    }

    public FluentTask fetchAndProcess(AdRequestParcel request, AdSource source, AdSource controller, ResultSerializer serializer) {
        // Fetches ad data for the request and passes it through a transform and then the
        // serializer, all on the background executor in primary.
        BackgroundExecutor dataRetriever = (BackgroundExecutor) primary;
        String address = request.requestUrl;
        AdServices addressExt = AdServices.INSTANCE;
        UrlValidator addressCheck = addressExt.urlValidator;

        ListenableResult finderResult;
        // URLs the validator skips fail at once with AdLoadException(1). That failure reaches the
        // fallback handler below.
        if (UrlValidator.shouldSkip(address)) {
            finderResult = AppUtils2.immediateFailedFuture(new AdLoadException(1));
        } else {
            // An ExecutionException from the fetch is handed to the kind-8 transform.
            finderResult = AppUtils2.catchingAsync(
                source.fetch(request),
                ExecutionException.class,
                new FetchTransform((byte) 8),
                dataRetriever
            );
        }

        // An AdLoadException from any stage, including the skip case, goes to the fallback
        // handler, which receives this holder, the controller, the request and the serializer.
        return AppUtils2.catchingAsync(
            AppUtils2.transformAsync(
                AppUtils2.transformAsync(
                    FluentTask.from(finderResult),
                    new FetchTransform((byte) 7),
                    dataRetriever
                ),
                serializer,
                dataRetriever
            ),
            AdLoadException.class,
            new FallbackHandler(this, controller, request, serializer, (byte) 3),
            dataRetriever
        );
    }

    /**
     * Sets only the kind. All three slots stay null.
     */
    public TypedDispatchHolder(byte type, boolean unused) {
        kind = type;
    }

    /**
     * Stores the three values in order. buildKeysetHandle uses this constructor for kind 28, with
     * the handle list in secondary and annotations in tertiary.
     */
    public TypedDispatchHolder(Object first, Object second, Object third, byte type) {
        kind = type;
        primary = first;
        secondary = second;
        tertiary = third;
    }

    /**
     * Kind 21. A null adapter class name is replaced by a fixed default class name.
     */
    public TypedDispatchHolder(AdRequestWrapper request, AdapterConfig adapterConfig, String adapterClassName) {
        kind = 21;
        primary = request;
        secondary = adapterConfig;
        tertiary = adapterClassName == null ? "com.google.ads.mediation.admob.AdMobAdapter" : adapterClassName;
    }

    /**
     * Kind 26. createPrimitive returns null for this kind, and tertiary starts with a default load
     * state.
     */
    public TypedDispatchHolder(ValueHolder request, BackgroundExecutor executor) {
        kind = 26;
        tertiary = new DefaultLoadState((byte) 6);
        primary = request;
        secondary = executor;
    }

    /**
     * The argument order differs from the four-argument constructor: the value for tertiary comes
     * first, before primary and secondary.
     */
    public TypedDispatchHolder(byte type, Object third, Object first, Object second, boolean unused) {
        kind = type;
        primary = first;
        secondary = second;
        tertiary = third;
    }

    /**
     * Kind 5. Keeps the context, its package name and the config's identifier.
     */
    public TypedDispatchHolder(Context context, AppConfig config) {
        kind = 5;
        primary = context;
        secondary = context.getPackageName();
        tertiary = config.identifier;
    }

    /**
     * Kind 0, the form built by getOrCreateLiteSdkInfo. setAdapterCreator reads the SDK info in
     * secondary and the empty reference in tertiary.
     */
    public TypedDispatchHolder(Context context, LiteSdkInfoApi liteSdkInfo) {
        kind = 0;
        tertiary = new AtomicReference<>();
        primary = context;
        secondary = liteSdkInfo;
    }

    /**
     * Kind 16, used with attachStream and writeFrame. primary starts as a format carrying only the
     * given sample MIME type.
     */
    public TypedDispatchHolder(String tag) {
        kind = 16;
        MediaFormatBuilder builder = new MediaFormatBuilder();
        builder.setSampleMimeType(tag);
        primary = new MediaFormat(builder);
    }

    /**
     * Kind 28 without custom annotations. tertiary gets the empty annotations that createPrimitive
     * reads.
     */
    public TypedDispatchHolder(KeysetProto keyset, List keyHandles) {
        kind = 28;
        primary = keyset;
        secondary = keyHandles;
        tertiary = KeyAnnotations.EMPTY;
    }

    /**
     * Kind 9. secondary collects the ordered plugins for registerDependency, and tertiary tracks
     * plugins currently configuring.
     */
    public TypedDispatchHolder(ArrayList plugins) {
        kind = 9;
        primary = plugins;
        secondary = new ArrayList<>(plugins.size());
        tertiary = new HashSet<>(3);
    }

    /**
     * Kind 8. tertiary receives a lambda that captures this holder together with the source.
     */
    public TypedDispatchHolder(EventSource source) {
        kind = 8;
        primary = new SmallMap(0);
        secondary = new CacheDirs((byte) 2);
        tertiary = new DispatchedLambda(this, source, (byte) 29);
    }

    /**
     * Kind 11. Builds the inserter and the shared delete statement used by the system-id methods.
     */
    public TypedDispatchHolder(WorkDatabase_Impl database) {
        kind = 11;
        primary = database;
        secondary = new EntityInserter(database, (byte) 2);
        tertiary = new DeleteSystemIdStatement(database, (byte) 0);
    }

    /**
     * Kind 10, used by dispatchState. tertiary starts null, so the first dispatch has nothing
     * pending to flush.
     */
    public TypedDispatchHolder(StateOwner owner) {
        kind = 10;
        primary = new StateDispatcher(owner, true);
        secondary = new Handler(Looper.getMainLooper());
    }

    /**
     * Kind 14. The main-thread executor receives this holder, and execute2 forwards to the serial
     * executor.
     */
    public TypedDispatchHolder(ExecutorService service) {
        kind = 14;
        secondary = new Handler(Looper.getMainLooper());
        tertiary = new MainThreadExecutor(this);
        primary = new SerialTaskExecutor(service);
    }

    /**
     * The cast to a type parameter is unchecked, so the compiler accepts rethrowing any Throwable.
     * The return type lets callers write throw sneakyThrow(thrown).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
