/*
 * Holds a reflected Method together with its target object and one argument; nothing here invokes
 * it.
 */
package unnamed;

import java.lang.reflect.Method;

public final class MethodInvocation {
    public final Method method;
    public final Object target;
    public final Object argument;
    public MethodInvocation(Method method, Object obj, Object argument) {
        this.target = obj;
        this.method = method;
        this.argument = argument;
    }
}
