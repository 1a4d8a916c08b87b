/*
 * Each instance is one composable body of the layer wizard, picked by kind and bound to the wizard
 * activity. Kind 0 themes the screen with kind 7, and kind 7 puts kind 8 on a surface. Kind 8
 * builds a scaffold from kind 9 and a WizardBarLambda, kind 9 builds a top app bar holding kind
 * 10, and kind 10 draws the back icon. Each nested body is a new instance for the same activity,
 * wrapped by composableLambda under its own fixed key. Kinds 1 to 6 and the default each call one
 * page composable of the activity, and every branch returns CoroutineSingletons.INSTANCE.
 */
package unnamed;

import androidx.compose.ui.Modifier;

import androidx.compose.runtime.Composer;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import com.miberen.mapapp.wizard.JPCAddWMTSLayerWizardActivity;
import com.miberen.sovietmaps.free.R;

public final class WizardLambdaContent implements SuspendFunction2 {
    /**
     * Selects the body in invoke(): 0 to 10 are listed, and any other value shows the summary
     * page.
     */
    public final byte kind;
    public final JPCAddWMTSLayerWizardActivity activity;

    /**
     * The activity is shared by this body and every nested body it creates.
     */
    public WizardLambdaContent(JPCAddWMTSLayerWizardActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte kind = this.kind;
        CoroutineSingletons unit = CoroutineSingletons.INSTANCE;
        JPCAddWMTSLayerWizardActivity activity = this.activity;
        switch (kind) {
            case 0:
            {
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                int id = JPCAddWMTSLayerWizardActivity.CLASS_FLAGS;
                // Kinds 0 and 7 to 10 pass shouldExecute whether the low two bits of the changed
                // flags differ from 2, and the lowest bit. When it returns false the group is
                // skipped and nothing is emitted. Example: flags 2 pass false and 0, while flags 3
                // pass true and 1.
                if (!composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    composer.skipToGroupEnd();
                    return unit;
                } else {
                    // The themed content is the kind-7 body for the same activity.
                    ThemeComposables.theme(false, false, LifecycleScope.composableLambda(658563625, new WizardLambdaContent(activity, (byte) 7), composer), composer, 384, 3);
                    return unit;
                }
            }
            case 1:
            {
                Composer composer = (Composer) obj;
                int id = JPCAddWMTSLayerWizardActivity.CLASS_FLAGS;
                // Page kinds read no flags from obj2 and never skip; each page gets
                // updateChangedFlags(1) as its flags.
                activity.serverUrlPage(ComposeUtils.updateChangedFlags(1), composer);
                return unit;
            }
            case 2:
            {
                Composer composer = (Composer) obj;
                int id = JPCAddWMTSLayerWizardActivity.CLASS_FLAGS;
                activity.layerSelectionPage(ComposeUtils.updateChangedFlags(1), composer);
                return unit;
            }
            case 3:
            {
                Composer composer = (Composer) obj;
                int id = JPCAddWMTSLayerWizardActivity.CLASS_FLAGS;
                activity.capabilitiesPage(ComposeUtils.updateChangedFlags(1), composer);
                return unit;
            }
            case 4:
            {
                Composer composer = (Composer) obj;
                int id = JPCAddWMTSLayerWizardActivity.CLASS_FLAGS;
                activity.boundsPage(ComposeUtils.updateChangedFlags(1), composer);
                return unit;
            }
            case 5:
            {
                Composer composer = (Composer) obj;
                int id = JPCAddWMTSLayerWizardActivity.CLASS_FLAGS;
                activity.previewPage(ComposeUtils.updateChangedFlags(1), composer);
                return unit;
            }
            case 6:
            {
                Composer composer = (Composer) obj;
                int id = JPCAddWMTSLayerWizardActivity.CLASS_FLAGS;
                activity.namePage(ComposeUtils.updateChangedFlags(1), composer);
                return unit;
            }
            case 7:
            {
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                int id = JPCAddWMTSLayerWizardActivity.CLASS_FLAGS;
                if (!composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    composer.skipToGroupEnd();
                    return unit;
                }
                // Only the content, the kind-8 body, is supplied; the other surface arguments are
                // null or zero.
                SurfaceComposables.surface(null, null, 0L, 0L, 0.0f, 0.0f, LifecycleScope.composableLambda(1642855236, new WizardLambdaContent(activity, (byte) 8), composer), composer, 12582912, 127);
                return unit;
            }
            case 8:
            {
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                int id = JPCAddWMTSLayerWizardActivity.CLASS_FLAGS;
                if (!composer.shouldExecute((intValue & 3) != 2, 1 & intValue)) {
                    composer.skipToGroupEnd();
                    return unit;
                }
                // The scaffold gets the kind-9 body as its second argument and a kind-0
                // WizardBarLambda as its tenth.
                ScaffoldComposables.scaffold(null, LifecycleScope.composableLambda(-2129363200, new WizardLambdaContent(activity, (byte) 9), composer), null, null, null, 0, 0L, 0L, null, LifecycleScope.composableLambda(308750741, new WizardBarLambda(activity, (byte) 0), composer), composer, 805306416, 509);
                return unit;
            }
            case 9:
            {
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                int id = JPCAddWMTSLayerWizardActivity.CLASS_FLAGS;
                if (!composer.shouldExecute((intValue & 3) != 2, 1 & intValue)) {
                    composer.skipToGroupEnd();
                    return unit;
                }
                // The bar's title is the shared titleContent, and the kind-10 body and a kind-2
                // WizardBarLambda fill two more slots.
                TopBarComposables.topAppBar(WizardComposableSingletons.titleContent, null, LifecycleScope.composableLambda(-232568378, new WizardLambdaContent(activity, (byte) 10), composer), LifecycleScope.composableLambda(135322095, new WizardBarLambda(activity, (byte) 2), composer), 0.0f, null, null, composer, 3462, 242);
                return unit;
            }
            case 10:
            {
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                int id = JPCAddWMTSLayerWizardActivity.CLASS_FLAGS;
                if (!composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    composer.skipToGroupEnd();
                    return unit;
                }
                IconImage icon = BackIcons.arrowBack();
                String s = StringResources.stringResource(R.string.back, composer);
                Provider provider = ModifierExtensions.padding(Modifier.Companion, 8.0f, 0.0f, 0.0f, 0.0f, 14);
                // The click action is remembered and rebuilt only when the activity instance
                // changed or nothing is stored yet, so recompositions reuse one WizardClickLambda
                // instead of creating a new one each time.
                boolean z = composer.changed(activity);
                Object remembered = composer.rememberedValue();
                if (z || remembered == ComposerEmpty.VALUE) {
                    remembered = new WizardClickLambda(activity, (byte) 0);
                    composer.updateRememberedValue(remembered);
                }
                // The remembered value is cast to Action for clickable, and the icon is labelled
                // with the back string resource.
                IconComposables.icon(icon, s, ModifierExtensions.clickable(provider, false, null, (Action) remembered, 15), 0L, composer, 0, 8);
                return unit;
            }
            // Kind 11 and every other unlisted byte show the summary page.
            default:
            {
                Composer composer = (Composer) obj;
                int id = JPCAddWMTSLayerWizardActivity.CLASS_FLAGS;
                activity.summaryPage(ComposeUtils.updateChangedFlags(1), composer);
                return unit;
            }
        }
    }

    public WizardLambdaContent(JPCAddWMTSLayerWizardActivity activity, int flags, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
