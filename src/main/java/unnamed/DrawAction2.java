/*
 * Places a measured item inside a placing scope when invoked, and the kind byte chooses how. Kind
 * 1 centres the item in a width by height box. Every other kind places it directly at the stored
 * (width, height) offset. The four-argument constructor accepts any kind, while the three-argument
 * one always sets kind 1, so it only builds centring actions.
 */
package unnamed;

public final class DrawAction2 implements UnaryCallback {
    public final MeasuredItem placeable;
    public final int width;
    public final int height;
    public final byte kind;

    public DrawAction2(MeasuredItem placeable, int width, int height, byte kind) {
        this.kind = kind;
        this.placeable = placeable;
        this.width = width;
        this.height = height;
    }

    public DrawAction2(int i, MeasuredItem placeable, int i2) {
        this.kind = 1;
        this.width = i;
        this.placeable = placeable;
        this.height = i2;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 0 and every kind other than 1 behave the same and use width and height as an x, y
        // offset, not as a box size.
        switch (this.kind) {
            case 0: {
                PlacingScope layout = (PlacingScope) obj;
                PlacingScope.place$default(layout, this.placeable, this.width, this.height);
                return UnitValue.INSTANCE;
            }
            case 1: {
                PlacingScope layout = (PlacingScope) obj;
                float f = 2f;
                // Centres by halving the free space on each axis and rounding. For a 100x50 box
                // and a 60x20 item: x = round(40 / 2) = 20 and y = round(30 / 2) = 15. An item
                // larger than the box gets negative offsets.
                PlacingScope.place$default(layout, this.placeable, Rounding.round((float) (this.width - this.placeable.width) / f), Rounding.round((float) (this.height - this.placeable.height) / f));
                return UnitValue.INSTANCE;
            }
            default: {
                PlacingScope layout = (PlacingScope) obj;
                PlacingScope.place$default(layout, this.placeable, this.width, this.height);
                return UnitValue.INSTANCE;
            }
        }
    }
}
