package unnamed;

import java.util.List;

/** DVB subtitles (initialization data: the page ids). */
public final class DvbCueParser implements CueParser {
    /**
     * Stored as passed in; its elements are not checked here.
     */
    public final List initializationData;

    public DvbCueParser(List initializationData) {
        this.initializationData = initializationData;
    }
}
