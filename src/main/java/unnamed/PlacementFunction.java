/*
 * Holds one of two placement steps, chosen by the constructor that built it. Kind 0 walks the h14
 * children in array order and places each one through g14.i, using a position from an alignment
 * and the matching entry of offsets. Kind 1 hands every stored value and the incoming scope to
 * yads.sd1.a and returns its result. The fields are typed Object so one class can carry both
 * argument sets, and invoke casts them back according to kind.
 */
package unnamed;

public final class PlacementFunction
implements xt1
{
    public final byte kind;
    public final Object layouts;
    public final Object measurer;
    public final Object density;
    public final int gap;
    public final Object offsets;

    public PlacementFunction(yads.ou1 layouts, xt1 measurer, yads.sd1 density, int gap, xt1 offsets)
    {

        kind = 1;
        this.layouts = layouts;
        this.measurer = measurer;
        this.density = density;
        this.gap = gap;
        this.offsets = offsets;
    }
    /**
     * offsets needs at least as many entries as layouts, because kind 0 reads offsets[i] for every
     * child.
     */
    public PlacementFunction(h14[] layouts, hh0 measurer, int gap, sb3 density, int[] offsets)
    {

        kind = 0;
        this.layouts = layouts;
        this.measurer = measurer;
        this.gap = gap;
        this.density = density;
        this.offsets = offsets;
    }

    @Override
    public final Object invoke(Object obj)
    {
        byte kind = this.kind;
        Object offsets = this.offsets;
        Object density = this.density;
        Object measurer = this.measurer;
        Object layouts = this.layouts;
        switch (kind)
        {
        case 0:

            h14[] layouts2 = (h14[])layouts;
            hh0 measurer2 = (hh0)measurer;
            qd2 density2 = (sb3)density;
            int[] offsets2 = (int[])offsets;
            g14 $this$layout = (g14)obj;
            int i = 0;
            for (h14 item : layouts2)
            {
                int index = i + 1;
                Object data = item.v();
                wh4 parentData = null;
                // Data of any other type, or a wh4 whose c is null, leaves alignment null and the
                // measurer's is used.
                if (data instanceof wh4)
                    parentData = (wh4)data;
                et0 alignment = null;
                // The layout direction comes from density and is passed to whichever alignment
                // computes the position.
                hp2 layoutDirection = density2.getLayoutDirection();
                if (parentData != null)
                    alignment = parentData.c;
                int gap = this.gap;
                int position;
                // the child's own alignment wins over the one of the measurer
                if (alignment != null)
                    position = alignment.a.a(item.b, gap, layoutDirection);
                else
                    position = measurer2.b.a(item.b, gap, layoutDirection);
                g14.i($this$layout, item, position, offsets2[i]);
                i = index;
            }
            // Kind 0 returns iv5.INSTANCE once every child has been placed.
            return iv5.INSTANCE;
        default:

            yads.ou1 axis = (yads.ou1)layouts;
            xt1 measure = (xt1)measurer;
            yads.sd1 densityValue = (yads.sd1)density;
            xt1 function1 = (xt1)offsets;
            yads.ii2 scope = (yads.ii2)obj;
            return yads.sd1.a(axis, measure, densityValue, this.gap, function1, scope);

        }
    }
}
