package unnamed;

/** What the shape import reports to its caller: the file and how many shapes came in. */
public final class ImportEvent {
    /**
     * How many shapes the import brought in from this file.
     */
    public final String fileName;
    public final int count;

    public ImportEvent(String fileName, int count) {
        this.fileName = fileName;
        this.count = count;
    }
}
