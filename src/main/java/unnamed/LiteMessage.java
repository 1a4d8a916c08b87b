package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of the lite protocol-buffer messages: each message class registers its default instance,
 * and answers the schema's requests (is-initialized, message info, new instance, new builder,
 * default instance) through dynamicMethod.
 */
public abstract class LiteMessage {
    static final ConcurrentHashMap<Class<?>, LiteMessage> defaultInstances = new ConcurrentHashMap<>();

    public static void registerDefaultInstance(Class<?> type, LiteMessage defaultInstance) {
        // A later register for the same class replaces the earlier instance; ConcurrentHashMap
        // rejects a null instance with NullPointerException.
        defaultInstances.put(type, defaultInstance);
    }

    public abstract Object dynamicMethod(int methodToInvoke);

    /** The serialized size once computed (-1: not yet), kept by the writer. */
    public int memoizedSize = -1;
}
