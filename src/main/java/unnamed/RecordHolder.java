package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Holds a record's pending settings (read from its source) and their snapshot (DispatchTask kind
 * 20).
 */
public final class RecordHolder {
    /**
     * Supplies the Config that pending is filled from.
     */
    public Function0<Config> source;
    public Config pending;
    public Snapshot current;
}
