/*
 * Forwards consent operations to a CmpWrapper as suspend-style calls that take a Continuation and
 * may return the COROUTINE_SUSPENDED marker. The no-argument constructor passes mask 1, so its
 * wrapper comes from CmpWrapperProvider.INSTANCE.
 */
package com.quarilin.ads.base.consentmanagement;

import android.content.Context;

import com.quarilin.ads.consentmanagement.base.CmpDebugParameters;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ConsentManager {
    private final CmpWrapper cmpWrapper;

    public ConsentManager(CmpWrapper cmpWrapper) {
        this.cmpWrapper = cmpWrapper;
    }

    public ConsentManager(CmpWrapper cmpWrapper, int mask, DefaultConstructorMarker ctor_marker) {
        this(((mask & 1) != 0 ? CmpWrapperProvider.INSTANCE.getWrapper() : cmpWrapper));
    }

    public ConsentManager() {
        this(null, 1, null);
    }

    public final Object presentConsentFormIfRequired(Context context, Continuation continuation) {
        // The wrapper's result is returned as is, unlike the two methods below, which replace a
        // finished result with Unit.
        return this.cmpWrapper.requestCmpConsentIfRequired(context, continuation);
    }

    public final Object resetConsentStatus(Context context, Continuation continuation) {
        Object result = this.cmpWrapper.reset(context, continuation);
        // The suspended marker must go back unchanged so the caller suspends and is resumed later
        // through the continuation; any other value is discarded and Unit returned.
        if(result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    public final Object setDebugParameters(CmpDebugParameters parameters, Continuation continuation) {
        Object result = this.cmpWrapper.setDebugParameters(parameters, continuation);
        // Same pattern as resetConsentStatus: pass the marker through, otherwise report completion
        // as Unit.
        if(result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
