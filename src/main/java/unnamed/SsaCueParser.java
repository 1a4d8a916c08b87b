package unnamed;

import java.util.List;

/** SSA/ASS subtitles (initialization data: the format line and header). */
public final class SsaCueParser implements CueParser {
    public final List initializationData;

    public SsaCueParser(List initializationData) {
        // The list reference is kept as given, not copied.
        this.initializationData = initializationData;
    }
}
