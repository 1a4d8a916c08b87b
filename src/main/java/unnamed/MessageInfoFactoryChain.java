package unnamed;

/** Message info sources asked in order, the first first. */
public final class MessageInfoFactoryChain {
    /**
     * The array is kept as given, so its order is the order in which the sources are asked.
     */
    public final MessageInfoSource[] factories;

    public MessageInfoFactoryChain(MessageInfoSource[] factories) {
        this.factories = factories;
    }
}
