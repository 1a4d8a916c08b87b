/*
 * A message type with two boolean flags and three long durations, and one shared default instance
 * that is registered with ProtoMessage when the class loads. The generic ProtoMessage machinery
 * calls dispatch with a request code, which PaintFactory.toMethodIndex turns into an index. The
 * index selects a fresh instance, a builder seeded from the default, the default itself, schema
 * info, or the lazily created parser.
 */
package unnamed;

public final class AnimationTimingSettings extends ProtoMessage {
    public static final int MODE_DEFAULT;
    private static volatile ProtoParser parser;
    private static final AnimationTimingSettings defaultInstance;
    private int bitField;
    private boolean fadeEnabled;
    private boolean slideEnabled;
    /**
     * Starting durations for fresh instances: fade in 100, fade out 300, slide 1000.
     */
    private long fadeInDuration = 100L;
    private long fadeOutDuration = 300L;
    private long slideDuration = 1000L;

    static {
        MODE_DEFAULT = 0;
        defaultInstance = new AnimationTimingSettings();
        ProtoMessage.registerDefaultInstance(AnimationTimingSettings.class, defaultInstance);
    }

    @Override
    public final Object dispatch(int i, ProtoMessage message) {
        switch (PaintFactory.toMethodIndex(i)) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = {"", "", "", "", "", ""};
                AnimationTimingSettings animationTimingSettings = defaultInstance;
                return new MessageSchemaInfo(animationTimingSettings, "", objArr);
            case 3:
                return new AnimationTimingSettings();
            case 4:
                return new AnimationTimingSettingsBuilder(defaultInstance);
            case 5:
                return defaultInstance;
            case 6:
                // Double-checked locking on the volatile field creates at most one LazyProtoParser
                // even when several threads ask at once; the second read inside the lock sees a
                // parser another thread just stored.
                ProtoParser protoParser = parser;
                if (protoParser == null) {
                    synchronized (AnimationTimingSettings.class) {
                        protoParser = parser;
                        if (protoParser == null) {
                            protoParser = new LazyProtoParser();
                            parser = protoParser;
                        }
                    }
                }
                return protoParser;
            // Any other index, such as 1, throws a NullPointerException, since that is what
            // throwing null does.
            default:
                throw null;
        }
    }
}
