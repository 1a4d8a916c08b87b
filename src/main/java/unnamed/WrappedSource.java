package unnamed;

public final class WrappedSource implements SourceHolder {

    public final DataSource source;

    public WrappedSource(DataSource dataSource) {
        source = dataSource;
    }
}
