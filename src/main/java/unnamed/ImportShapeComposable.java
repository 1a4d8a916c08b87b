/*
 * Provides the Compose bodies for the shape-import activity's screen, with the kind byte choosing
 * which one invoke runs. invoke receives the Composer and the changed-flags int, and always
 * returns the unit value. Kinds 0 and 1 draw the primary and secondary buttons, and kind 3 draws
 * an icon button whose icon is itself an instance of kind 5, the back arrow. Kinds 2 and 4 forward
 * to the activity's main and toolbar content. Click handlers are ImportShapeCallback objects, kept
 * across recompositions with remember.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import com.miberen.mapapp.wizard.JPCImportShapeActivity;
import com.miberen.sovietmaps.free.R;

/**
 * A single class covers several lambdas; the kind given to a constructor fixes which branch every
 * later call takes.
 */
public final  class ImportShapeComposable implements TwoArgFunction {

    /**
     * Values 0 to 5 select a case; any other value runs the default branch, which draws the
     * toolbar content with zero flags.
     */
    public final byte kind;
    public final JPCImportShapeActivity activity;

     public ImportShapeComposable(JPCImportShapeActivity activity, int id, byte kind) {
         this.kind = kind;
         this.activity = activity;
     }

     public ImportShapeComposable(JPCImportShapeActivity activity, byte kind) {
         this.kind = kind;
         this.activity = activity;
     }

    @Override
    public final Object invoke (Object p1, Object p2) {
        byte id = kind;
        boolean z = false;
        UnusedMarker composer = ComposerDefaults.EMPTY;
        UnitValue unit = UnitValue.INSTANCE;
        JPCImportShapeActivity jPCImportShapeActivity = activity;
        switch (id) {
            case 0:
                Composer composer2 = (Composer) p1;
                int intValue = ((Integer) p2).intValue();
                int i = JPCImportShapeActivity.stableFlags;
                // The low two bits of p2 decide whether to draw or skip; a value of 2 in those
                // bits passes false as the second argument.
                if (composer2.shouldCompose((1 & intValue), (intValue & 3) != 2)) {
                    boolean changed = composer2.changedInstance(jPCImportShapeActivity);
                    Object rememberedValue = composer2.rememberedValue();
                    // The callback is rebuilt only when the activity instance changes or nothing
                    // has been remembered yet, so recomposition reuses the same
                    // ImportShapeCallback.
                    if (changed || rememberedValue == composer) {
                        rememberedValue = new ImportShapeCallback(jPCImportShapeActivity, (byte) 2);
                        composer2.updateRememberedValue(rememberedValue);
                    }
                    // The primary button's click runs callback kind 2; the secondary button below
                    // uses kind 6, and the icon button uses kind 3.
                    ActivityUtils.button((Action) rememberedValue, null, false, null, null, null, SharedUtils.primaryButtonContent, composer2, 805306368, 510);
                } else {
                    composer2.skipToGroupEnd();
                }
                return unit;
            case 1:
                Composer composer3 = (Composer) p1;
                int intValue2 = ((Integer) p2).intValue();
                int i2 = JPCImportShapeActivity.stableFlags;
                if (composer3.shouldCompose((intValue2 & 1), (intValue2 & 3) != 2)) {
                    boolean changed2 = composer3.changedInstance(jPCImportShapeActivity);
                    Object rememberedValue2 = composer3.rememberedValue();
                    if (changed2 || rememberedValue2 == composer) {
                        rememberedValue2 = new ImportShapeCallback(jPCImportShapeActivity, (byte) 6);
                        composer3.updateRememberedValue(rememberedValue2);
                    }
                    ActivityUtils.button((Action) rememberedValue2, null, false, null, null, null, SharedUtils.secondaryButtonContent, composer3, 805306368, 510);
                } else {
                    composer3.skipToGroupEnd();
                }
                return unit;
            case 2:
                ((Integer) p2).intValue();
                int i3 = JPCImportShapeActivity.stableFlags;
                // The activity's own composable is called with changed flags from
                // updateChangedFlags(1), in the same way as in case 4.
                jPCImportShapeActivity.mainContent(ComposeUtils.updateChangedFlags(1), (Composer) p1);
                return unit;
            case 3:
                Composer composer4 = (Composer) p1;
                int intValue3 = ((Integer) p2).intValue();
                int i4 = JPCImportShapeActivity.stableFlags;
                if (composer4.shouldCompose((intValue3 & 1), (intValue3 & 3) != 2)) {
                    boolean changed3 = composer4.changedInstance(jPCImportShapeActivity);
                    Object rememberedValue3 = composer4.rememberedValue();
                    if (changed3 || rememberedValue3 == composer) {
                        rememberedValue3 = new ImportShapeCallback(jPCImportShapeActivity, (byte) 3);
                        composer4.updateRememberedValue(rememberedValue3);
                    }
                    // The icon content is a remembered lambda of this class with kind 5, keyed by
                    // the given number, so it is not created again on every recomposition.
                    ActivityUtils.iconButton((Action) rememberedValue3, null, false, null, null, ComposableLambdas.rememberLambda(-1247182458, new ImportShapeComposable(jPCImportShapeActivity, (byte) 5), composer4), composer4, 1572864, 62);
                } else {
                    composer4.skipToGroupEnd();
                }
                return unit;
            case 4:
                ((Integer) p2).intValue();
                int i5 = JPCImportShapeActivity.stableFlags;
                jPCImportShapeActivity.toolbarContent(ComposeUtils.updateChangedFlags(1), (Composer) p1);
                return unit;
            case 5:
                Composer composer5 = (Composer) p1;
                int intValue4 = ((Integer) p2).intValue();
                int i6 = JPCImportShapeActivity.stableFlags;
                if (composer5.shouldCompose((intValue4 & 1), (intValue4 & 3) != 2)) {
                    // The back arrow's content description comes from the activity's string
                    // resources, so it follows the current locale.
                    AppBarIcons.icon(IconVectors.backArrow(), jPCImportShapeActivity.getString(R.string.back), null, 0L, composer5, 0, 12);
                } else {
                    composer5.skipToGroupEnd();
                }
                return unit;
            default:
                Composer composer6 = (Composer) p1;
                int intValue5 = ((Integer) p2).intValue();
                int i7 = JPCImportShapeActivity.stableFlags;
                if (composer6.shouldCompose((intValue5 & 1), (intValue5 & 3) != 2)) {
                    // Unlike case 4, this passes changed flags of 0 directly instead of going
                    // through updateChangedFlags.
                    jPCImportShapeActivity.toolbarContent(0, composer6);
                } else {
                    composer6.skipToGroupEnd();
                }
                return unit;
        }
    }

}
