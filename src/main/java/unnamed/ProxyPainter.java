/*
 * OutlineShape whose bounds come directly from the wrapped PathHandle's getBounds, read on each
 * call.
 */
package unnamed;

public final class ProxyPainter extends OutlineShape {
    public final PathHandle source;

    public ProxyPainter(PathHandle source) {
        this.source = source;
    }

    @Override
    public final BoundsRect bounds() {
        return this.source.getBounds();
    }
}
