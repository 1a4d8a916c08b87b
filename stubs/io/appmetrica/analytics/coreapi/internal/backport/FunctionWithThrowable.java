// Stand-in for AppMetrica's (analytics SDK) function type (the SDK is not in the build).
package io.appmetrica.analytics.coreapi.internal.backport;

public interface FunctionWithThrowable<I, O> {
    O apply(I input) throws Throwable;
}
