package unnamed;

/** A source of message schema information, one of those a MessageInfoFactoryChain asks in turn. */
public interface MessageInfoSource {
}
