/*
 * Dialog preference that holds a filled paint for a stored color and an outlined stroke paint,
 * sized from a dimension resource. The constructor prepares both paints, then calls updateColor,
 * which reads the int stored under this preference's key from the default shared preferences into
 * the fill paint and starts a PreferenceLoadBlock coroutine on a scope built from the main
 * dispatcher. Code that writes a new color to that key calls updateColor again so the fill follows
 * it.
 */
package com.miberen.mapapp.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;
import androidx.preference.PreferenceManager;

import com.miberen.sovietmaps.free.R;

import unnamed.CoroutineDispatchers;
import unnamed.TaskDispatcher;
import unnamed.CoroutineLauncher;
import unnamed.CoroutineScopes;
import unnamed.MainDispatcherHolder;
import unnamed.PaintFactory;
import unnamed.PreferenceLoadBlock;

public final class ColorPalettePreference extends DialogPreference {
    public final int sizePx;
    public final float radius;
    public final Paint fillPaint;
    public final Paint strokePaint;
    public final Resources resources;
    public final SharedPreferences preferences;

    public ColorPalettePreference(
            final Context context,

            final AttributeSet attrs
    ) {
        super(context, attrs);
        this.resources = context.getResources();
        this.sizePx = resources.getDimensionPixelSize(R.dimen.dip36);
        // Half the pixel size, by float division so odd sizes stay exact: sizePx 72 gives 36.0,
        // sizePx 73 gives 36.5.
        this.radius = sizePx / 2f;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);

        this.fillPaint = PaintFactory.newPaint(true);
        fillPaint.setStyle(Paint.Style.FILL);
        // Red matches the fallback in updateColor, which replaces it at the end of the
        // constructor.
        fillPaint.setColor(Color.RED);

        this.strokePaint = PaintFactory.newPaint(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(resources.getDimension(R.dimen.dp1));
        strokePaint.setColor(context.getColor(R.color.jk_icon_fg_daynight));

        updateColor();
    }

    public final void updateColor() {
        final String key = getKey();
        // Falls back to red when nothing is stored under this key.
        final int color = preferences.getInt(key, Color.RED);
        fillPaint.setColor(color);
        final TaskDispatcher dispatcher = CoroutineDispatchers.defaultDispatcher;
        CoroutineLauncher.launch(CoroutineScopes.create(MainDispatcherHolder.main), null,
                new PreferenceLoadBlock(this, null, (byte) 6), 3);
    }
}
