/*
 * Message with three string fields and two long fields, each tracked by a presence bit in
 * bitField. The static setters change the instance they are given and set that field's bit.
 * dynamicMethod answers requests selected by an ordinal, returning a new instance, a builder, the
 * shared default instance, message info or the parser.
 */
package unnamed;

import java.util.Arrays;

public final class ProtoMessage2 extends GeneratedMessage {
    private static final ProtoMessage2 DEFAULT_INSTANCE;
    /**
     * Presence bits are title 1, subtitle 2, startTime 4, description 8 and endTime 0x10, so
     * setting subtitle and then endTime leaves 0x12.
     */
    private int bitField;
    private String title = "";
    private String subtitle = "";
    private String description = "";
    private long startTime;
    private long endTime;

    private static volatile ProtoParser parser;

    static {
        ProtoMessage2 defaultInstance = new ProtoMessage2();
        DEFAULT_INSTANCE = defaultInstance;
        // Registration lets GeneratedMessage find the shared default instance by this class.
        GeneratedMessage.registerDefaultInstance(ProtoMessage2.class, defaultInstance);
    }

    public static void setEndTime(ProtoMessage2 defaultInstance, long j) {
        int i = 0x10;
        defaultInstance.bitField |= i;
        defaultInstance.endTime = j;
    }

    public static WrappedSource2 newBuilder() {
        return (WrappedSource2) DEFAULT_INSTANCE.createBuilder();
    }

    public static void clearTitle(ProtoMessage2 defaultInstance) {
        defaultInstance.bitField |= 1;
        defaultInstance.title = "";
    }

    public static void setSubtitle(ProtoMessage2 defaultInstance, String str) {
        // getClass() throws NullPointerException on a null string before the bit or the field is
        // touched, so a failed call leaves the message unchanged.
        str.getClass();
        defaultInstance.bitField |= 2;
        defaultInstance.subtitle = str;
    }

    public static void setDescription(ProtoMessage2 defaultInstance, String str) {
        str.getClass();
        defaultInstance.bitField |= 8;
        defaultInstance.description = str;
    }

    public static void setStartTime(ProtoMessage2 defaultInstance, long j) {
        defaultInstance.bitField |= 4;
        defaultInstance.startTime = j;
    }

    public final Object dynamicMethod(int method, GeneratedMessage other) {
        // Ordinal 0 gives byte 1, 2 builds the message info, 3 a new empty message, 4 a builder
        // over the default instance, 5 the default instance and 6 the parser; any other ordinal
        // throws NullPointerException through throw null.
        int i = PaintFactory.toOrdinal(method);
        if (i != 0) {
            if (i != 2) {
                if (i != 3) {
                    if (i != 4) {
                        if (i != 5) {
                            if (i != 6) {
                                throw null;
                            }
                            // The volatile field and the re-check under the lock ensure at most
                            // one LazyProtoParser is created and that other threads see it fully
                            // built.
                            ProtoParser result = parser;
                            if (result == null) {
                                synchronized (ProtoMessage2.class) {
                                    result = parser;
                                    if (result == null) {
                                        result = new LazyProtoParser();
                                        parser = result;
                                    }
                                }
                            }
                            return result;
                        }

                        return DEFAULT_INSTANCE;
                    }

                    return new WrappedSource2(DEFAULT_INSTANCE);
                }

                return new ProtoMessage2();
            }

            Object[] os = new Object[6];
            String str = "";
            Arrays.fill(os, str);

            return new RawMessageInfo(DEFAULT_INSTANCE, str, os);
        }

        return (byte) 1;
    }
}
