package unnamed;

/** The first three lines of a map file, which tell its kind. */
public final class FileHeader {
    /**
     * Set by whoever reads the file; the getters only name what each line holds.
     */
    public String firstLine;
    public String secondLine;
    public String thirdLine;

    /** An OZI map's first line: the format and its version. */
    public String getDetails() {
        return firstLine;
    }

    /** An OZI map's second line: the map's title. */
    public String getName() {
        return secondLine;
    }

    /** An OZI map's third line: the path of its image. */
    public String getFilePath() {
        return thirdLine;
    }
}
