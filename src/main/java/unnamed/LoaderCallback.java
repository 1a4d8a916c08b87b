package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * A loader's callback; its holder keeps the loader's state as a flow (DispatchTask kind 8).
 */
public final class LoaderCallback {
    public final Holder holder = new Holder();

    /** Keeps the state. */
    public static final class Holder {
        /**
         * Every holder starts with its own empty LoaderState.
         */
        public final MutableStateFlow<LoaderState> state = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(new LoaderState());
    }
}
