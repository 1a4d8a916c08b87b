// Stand-in for AppMetrica's (analytics SDK) activation barrier callback (the SDK is not in the
// build).
package io.appmetrica.analytics.coreapi.internal.servicecomponents;

public interface ActivationBarrierCallback {
    void onWaitFinished();
}
