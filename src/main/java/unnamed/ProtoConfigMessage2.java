/*
 * Message type that carries a single int value, with a shared default instance registered through
 * f89.j when the class loads. r returns a different object for each kind: byte 1 for kind 0, an
 * n99 built on the default instance for 2, a fresh instance for 3, a ProtoBuilder for 4, the
 * default instance for 5 and the parser for 6; any other kind throws a NullPointerException.
 */
package unnamed;

public final class ProtoConfigMessage2 extends f89 {
    private static volatile ProtoParser parser;
    private static final ProtoConfigMessage2 DEFAULT_INSTANCE;
    private int value;

    static {
        ProtoConfigMessage2 self = new ProtoConfigMessage2();
        DEFAULT_INSTANCE = self;
        f89.j(ProtoConfigMessage2.class, self);
    }

    public static ProtoBuilder newBuilder() {
        return (ProtoBuilder) DEFAULT_INSTANCE.f();
    }

    public static ProtoConfigMessage2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setValue(ProtoConfigMessage2 m, int x) {
        m.value = x;
    }

    @Override
    public final Object r(int methodToInvoke, f89 message) {
        switch (PaintFactory.getMethodKind(methodToInvoke)) {
            case 0:
                return (byte) 1;
            case 2:
                return new n99(DEFAULT_INSTANCE, "", new Object[]{""});
            case 3:
                return new ProtoConfigMessage2();
            case 4:
                return new ProtoBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: the volatile field is read again under the class lock,
                // so only one LazyProtoParser is ever stored.
                ProtoParser p = parser;
                if (p == null) {
                    synchronized (ProtoConfigMessage2.class) {
                        p = parser;
                        if (p == null) {
                            p = new LazyProtoParser();
                            parser = p;
                        }
                    }
                }

                return p;

            default:
                throw null;
        }
    }

    public final int getValue() {
        return this.value;
    }
}
