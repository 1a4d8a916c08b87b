package unnamed;

/**
 * An export of stored items: their ids and the format (LegendItemsLoader kind 3).
 */
public final class ExportJob {
    /**
     * Ids of the stored items to export; the format picks the writer.
     */
    public long[] itemIds;
    public ExportFormat exportFormat;
}
