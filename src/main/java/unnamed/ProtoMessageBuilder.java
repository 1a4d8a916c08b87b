package unnamed;

/** Builder of a ProtoMessage: starts from a new instance of the default instance's class. */
public final class ProtoMessageBuilder {
    public final ProtoMessage defaultInstance;
    public ProtoMessage instance;

    public ProtoMessageBuilder(ProtoMessage defaultInstance) {
        this.defaultInstance = defaultInstance;
        // The working instance comes from the default's dynamic method; the default itself is kept
        // apart.
        this.instance = (ProtoMessage) defaultInstance.dynamicMethod(4);
    }
}
