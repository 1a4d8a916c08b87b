package unnamed;

/** The schema description of a lite message: its default instance, field info and objects. */
public final class RawMessageInfo {
    /**
     * Keeps all three references as given; the objects array is not copied.
     */
    public final LiteMessage defaultInstance;
    public final String info;
    public final Object[] objects;

    public RawMessageInfo(LiteMessage defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}
