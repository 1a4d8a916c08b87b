/*
 * Immutable result of a fetch, pairing a file-system session with its MIME type and data source.
 * Equality and hashing use all three fields.
 */
package unnamed;

public final class SourceFetchResult implements FetchResult {

    public final FileSystemSession source;

    public final String mimeType;

    public final DataSourceType dataSource;

    public SourceFetchResult(
            FileSystemSession source,
            String mimeType,
            DataSourceType dataSource
    ) {
        this.source = source;
        this.mimeType = mimeType;
        this.dataSource = dataSource;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof SourceFetchResult result)) {
            return false;
        }
        // dataSource is compared by reference, while the other two fields go through
        // StringUtils2.areEqual.
        return StringUtils2.areEqual(this.source, result.source) &&
                StringUtils2.areEqual(this.mimeType, result.mimeType) &&
                this.dataSource == result.dataSource;
    }

    @Override
    public int hashCode() {
        // Only mimeType may be null here. source and dataSource are dereferenced, so both must be
        // non-null for hashing.
        int result = this.source.hashCode();
        result = 31 * result + (mimeType == null ? 0 : mimeType.hashCode());
        result = 31 * result + dataSource.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "SourceFetchResult(source=" + source + ", mimeType=" + mimeType + ", dataSource=" + dataSource + ")";
    }
}
