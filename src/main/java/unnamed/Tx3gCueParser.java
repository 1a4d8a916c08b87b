package unnamed;

import java.util.List;

/** 3GPP timed text (initialization data: the default style). */
public final class Tx3gCueParser implements CueParser {
    public final List initializationData;

    /**
     * Kept as the same list object, not copied.
     */
    public Tx3gCueParser(List initializationData) {
        this.initializationData = initializationData;
    }
}
