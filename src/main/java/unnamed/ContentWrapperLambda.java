/*
 * Captures every argument of a ContentComposables.render call so the call can run again later as a
 * two-argument function that receives a Composer.
 */
package unnamed;

import androidx.compose.ui.Modifier;

import androidx.compose.runtime.Composer;


import kotlin.Unit;
import kotlin.jvm.functions.Function2;
public final class ContentWrapperLambda implements Function2 {
    public final Modifier modifier;
    public final boolean enabled;
    public final Shape shape;
    public final boolean checked;
    public final long durationMillis;
    public final float alpha;
    public final Provider typography;
    public final int changed;
    public final byte flags;

    public ContentWrapperLambda(Modifier modifier, boolean enabled, Shape shape, boolean checked, long durationMillis, float alpha, Provider provider, int changed, int defaults) {
        this.modifier = modifier;
        this.enabled = enabled;
        this.shape = shape;
        this.checked = checked;
        this.durationMillis = durationMillis;
        this.alpha = alpha;
        typography = provider;
        this.changed = changed;
        // defaults is narrowed to a byte, so only its low 8 bits reach render.
        flags = (byte) defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Bit 1 is forced into the captured changed mask, and the mask goes through
        // updateChangedFlags before render receives it with the other captured values.
        int updatedChanged = ComposeUtils.updateChangedFlags(changed | 1);
        ContentComposables.render(modifier, enabled, shape, checked, durationMillis, alpha, typography, composer, updatedChanged, flags);
        return Unit.INSTANCE;
    }
}
