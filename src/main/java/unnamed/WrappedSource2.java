/*
 * Final subclass of WrappedSource that only forwards its SourceData to the superclass constructor.
 */
package unnamed;

public final class WrappedSource2 extends WrappedSource {

    public WrappedSource2(SourceData sourceData) {
        super(sourceData);
    }

}
