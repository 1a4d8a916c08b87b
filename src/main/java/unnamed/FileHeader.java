package unnamed;

/** The first three lines of a map file, which tell its kind. */
public final class FileHeader {
    public String firstLine;
    public String secondLine;
    public String thirdLine;
}
