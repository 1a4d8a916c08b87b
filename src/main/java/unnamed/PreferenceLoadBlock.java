package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

import com.miberen.mapapp.prefs.ColorPalettePreference;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Work a preference runs on the main thread once its values are read; kind 6: a colour
 * preference draws its colour as a ringed dot and shows it as its icon.
 */
public final class PreferenceLoadBlock implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final Object owner;
    public final byte kind;

    public PreferenceLoadBlock(Object owner, Continuation<?> continuation, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // Other kinds do nothing and just return Unit.
        if (kind == 6) {
            ColorPalettePreference pref = (ColorPalettePreference) owner;
            // A new bitmap is transparent, so only the dot shows in the icon's corners.
            Bitmap bitmap = Bitmap.createBitmap(pref.sizePx, pref.sizePx, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            float r = pref.radius;
            // Radius minus stroke width keeps the stroke inside the bitmap. E.g. radius 12 and
            // stroke 2 draw a circle of radius 10.
            canvas.drawCircle(r, r, r - pref.strokePaint.getStrokeWidth(), pref.fillPaint);
            // The ring is drawn after the fill so it stays visible.
            canvas.drawCircle(r, r, r - pref.strokePaint.getStrokeWidth(), pref.strokePaint);
            pref.setIcon(new BitmapDrawable(pref.resources, bitmap));
        }
        return Unit.INSTANCE;
    }
}
