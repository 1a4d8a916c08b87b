/*
 * A coroutine body for loading one kind of settings. create copies it with a new completion, and
 * invoke runs that copy through invokeSuspend, which ends at once with Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** Loads one part (kind 1 or 2) of the map's settings from the store. */
public final class SettingsLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MapSettings settings;
    public final SettingsStore store;
    public final byte kind;

    public SettingsLoader(MapSettings settings, SettingsStore store, Continuation completion, byte kind) {
        // Arity 2 matches the scope and completion arguments that invoke takes.
        super(2, completion);
        this.settings = settings;
        this.store = store;
        this.kind = kind;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        // Each start gets a fresh instance carrying the same settings, store and kind, so the same
        // lambda can be launched more than once without sharing state.
        return new SettingsLoader(settings, store, completion, kind);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((SettingsLoader) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        return Unit.INSTANCE;
    }
}
