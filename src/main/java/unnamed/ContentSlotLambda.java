/*
 * Composes shared content into one pane of a two-pane layout: variant 0 targets the primary pane
 * and any other variant targets the secondary one. Both branches build the pane's slot the same
 * way, and both skip when the composer allows it.
 */
package unnamed;

import androidx.compose.runtime.Composer;

public final class ContentSlotLambda implements TwoArgFunction {
    // selects the branch taken by invoke()
    public final byte variant;
    public final ComposableBlock content;
    public final ShapeSet shapes;
    public final SlotFactory slotFactory;
    public final PaneScaffoldValue colors;

    public ContentSlotLambda(ComposableBlock composableBlock, ShapeSet shapeSet, SlotFactory slotFactory, PaneScaffoldValue paneScaffoldValue, byte variant) {
        this.variant = variant;
        this.content = composableBlock;
        this.shapes = shapeSet;
        this.slotFactory = slotFactory;
        this.colors = paneScaffoldValue;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    PaneType paneType = PaneType.Primary;
                    // The slot combines the pane type, the shared shapes, the factory's result for
                    // this pane, and whether colors give this pane a non-default font. The slot
                    // goes to content along with the composer and a flags value of 0.
                    this.content.invoke(Util.createSlot(paneType, this.shapes, this.slotFactory.create(paneType), AppUtils2.hasNonDefaultFont(this.colors, paneType), composer), composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return UnitResult.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = (Integer) obj2;
                if (composer2.shouldExecute((intValue2 & 3) != 2, intValue2 & 1)) {
                    PaneType paneType2 = PaneType.Secondary;
                    this.content.invoke(Util.createSlot(paneType2, this.shapes, this.slotFactory.create(paneType2), AppUtils2.hasNonDefaultFont(this.colors, paneType2), composer2), composer2, 0);
                } else {
                    composer2.skipToGroupEnd();
                }
                return UnitResult.INSTANCE;
        }
    }
}
