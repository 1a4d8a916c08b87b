/*
 * Draw callback that keeps content, painter, density scope, width, height and overrides from its
 * constructor. On each invoke it passes them to ContentColors.drawContent, together with the
 * current layout direction and the overrides' alignment.
 */
package unnamed;

public final class DrawContentFunction implements ParamAction {
    public final ContentItem content;
    public final PainterSource painter;
    public final DensityScope density;
    public final int width;
    public final int height;
    public final ContentOverrides overrides;

    public DrawContentFunction(ContentItem content, PainterSource painter, DensityScope density, int w, int h, ContentOverrides overrides) {
        this.content = content;
        this.painter = painter;
        this.density = density;
        this.width = w;
        this.height = h;
        this.overrides = overrides;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a DrawTarget, or the cast throws ClassCastException.
        DrawTarget target = (DrawTarget) obj;
        // Direction is read from the density scope at call time rather than captured in the
        // constructor.
        DirectionMode layoutDirection = this.density.getLayoutDirection();
        ContentAlignment alignment = this.overrides.alignment;
        ContentColors.drawContent(target, this.content, this.painter, layoutDirection, this.width, this.height,  alignment);
        return UnitResult.INSTANCE;
    }
}
