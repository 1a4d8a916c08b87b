/*
 * Message type with a label, a growable list of tags and four optional sub-messages, where
 * presence bits in bitField0 record which fields were set. The static initializer creates a shared
 * default instance and registers it with MessageBase. The generic dynamicMethod dispatches on an
 * operation number to return that default, a fresh instance, a builder or schema info. The static
 * setters write into the instance passed to them.
 */
package unnamed;

public final class TrackInfo2 extends MessageBase {

    private int bitField0;
    private HeaderInfo headerInfo;

    private String label = "";

    private GrowableList tags = ArrayBackedList.EMPTY;

    private Metrics metrics;

    private GeoInfo geoInfo;

    private DeviceInfo deviceInfo;

    @Override
    public final Object dynamicMethod(int i) {
        // The operation number is shifted down by one: 1 returns byte 1, 3 schema info, 4 a new
        // instance, 5 a builder and 6 the default instance. 2 and any other value hit throw null,
        // which raises a NullPointerException.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {"", "", "", "", "", "", ""};
                TrackInfo2 defaultInstance = DEFAULT_INSTANCE;
                return new MessageSchemaInfo(defaultInstance, "", objects);
            case 3:
                return new TrackInfo2();
            case 4:
                return new TaskBridge(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }

    static {
        // Registration lets MessageBase look up the default instance for this class. newBuilder
        // builds from it.
        TrackInfo2 trackInfo = new TrackInfo2();
        DEFAULT_INSTANCE = trackInfo;
        MessageBase.register(TrackInfo2.class, trackInfo);
    }

    private static final TrackInfo2 DEFAULT_INSTANCE;

    public static TaskBridge newBuilder() {
        return (TaskBridge) DEFAULT_INSTANCE.newBuilderInternal();
    }

    public static void addTag(TrackInfo2 trackInfo, String str) {
        // A null tag throws here before the list is touched.
        str.getClass();
        GrowableList tags = trackInfo.tags;
        // An immutable tag list is first replaced by a mutable copy with twice its size as
        // capacity. For example, 3 tags give capacity 6, and an empty list gives capacity 0.
        if (!((BaseGrowableList) tags).isMutable) {
            int size = tags.size();
            tags = tags.mutableCopyWithCapacity(size + size);
            trackInfo.tags = tags;
        }
        tags.add(str);
    }

    public static void setLabel(TrackInfo2 trackInfo, String label) {
        // Presence bits: 1 header, 2 label, 4 metrics, 8 geo, 16 device. Each setter sets its
        // field's bit.
        trackInfo.bitField0 |= 2;
        trackInfo.label = label;
    }

    public static void setDeviceInfo(TrackInfo2 trackInfo, DeviceInfo deviceInfo) {
        trackInfo.deviceInfo = deviceInfo;
        trackInfo.bitField0 |= 16;
    }

    public static void setGeoInfo(TrackInfo2 trackInfo, GeoInfo geoInfo) {
        trackInfo.geoInfo = geoInfo;
        trackInfo.bitField0 |= 8;
    }

    public static void setHeaderInfo(TrackInfo2 trackInfo, HeaderInfo headerInfo) {
        trackInfo.headerInfo = headerInfo;
        trackInfo.bitField0 |= 1;
    }

    public static void setMetrics(TrackInfo2 trackInfo, Metrics metrics) {
        trackInfo.metrics = metrics;
        trackInfo.bitField0 |= 4;
    }
}
