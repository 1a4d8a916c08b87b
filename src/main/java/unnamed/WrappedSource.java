/*
 * Implements SourceHolder by keeping a single DataSource, fixed at construction.
 */
package unnamed;

public class WrappedSource implements SourceHolder {

    public final DataSource source;

    public WrappedSource(DataSource dataSource) {
        source = dataSource;
    }
}
