package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Stands in for a platform Consumer: each value its accept receives goes to the listener; equals,
 * hashCode and toString answer for the proxy itself. The executor is kept with it.
 */
public final class ListenerProxy implements InvocationHandler {
    public final Callback listener;
    public final EventHandler executor;

    public ListenerProxy(Callback listener, EventHandler executor) {
        this.listener = listener;
        this.executor = executor;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        switch (method.getName()) {
            case "accept":
                // Only the first argument is passed on, as accept takes one value.
                listener.onValue(args[0]);
                return null;
            case "equals":
                // Identity: a proxy equals only itself, so unregistering needs this same proxy.
                return proxy == args[0];
            case "hashCode":
                // Matches the identity equals, so hashed sets find the proxy.
                return System.identityHashCode(proxy);
            case "toString":
                return "ListenerProxy(" + listener + ")";
            default:
                // Any other method throws instead of returning a default.
                throw new UnsupportedOperationException(method.getName());
        }
    }
}
