package com.miberen.mapapp.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;
import androidx.preference.PreferenceManager;

import com.miberen.sovietmaps.free.R;

import java.util.HashMap;

import unnamed.CoroutineDispatchers;
import unnamed.TaskDispatcher;
import unnamed.AppPrefsReader;
import unnamed.AppPrefsReaderCompanion;
import unnamed.CoroutineLauncher;
import unnamed.CoroutineScopes;
import unnamed.MainDispatcherHolder;
import unnamed.Overlay;
import unnamed.PreferenceLoadBlock;

/**
 * Extended preference to handle a style definition consisting of a color and stroke width value.
 */
public abstract class BaseStyleDialogPreference extends DialogPreference {

    /**
     * Pixel size of the style preview.
     */
    public final int sizePx;

    /**
     * Persisted stroke width.
     */
    public float strokeWidth;

    /**
     * Persisted color value.
     */
    public int color;

    public final Resources resources;

    /**
     * Constructor.
     * @param key preference key of the persisted color
     * @param context
     * @param attrs
     */
    public BaseStyleDialogPreference(
            final String key,
            final Context context,
            final AttributeSet attrs
    ) {
        // The defaults set below are overwritten from preferences right after, so they only matter
        // if reading fails.
        super(context, attrs);
        resources = context.getResources();
        sizePx = resources.getDimensionPixelSize(R.dimen.dip42);
        strokeWidth = resources.getDimension(R.dimen.dip2);
        color = Color.BLACK;

        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        final AppPrefsReaderCompanion companion = AppPrefsReader.Companion;
        final HashMap<String, Object> defaultsMap = ((AppPrefsReader) companion.get(context)).defaults;

        // Unboxing the default throws a NullPointerException if the defaults map has no entry for
        // this key.
        color = preferences.getInt(key, (Integer) defaultsMap.get(key));
        // The stroke width key is an empty string, so all subclasses share one persisted width.
        strokeWidth = preferences.getFloat("", (Float) defaultsMap.get(""));

        final TaskDispatcher dispatcher = CoroutineDispatchers.defaultDispatcher;
        // Loading continues asynchronously on the main dispatcher, so fields may still change
        // after construction.
        CoroutineLauncher.launch(CoroutineScopes.create(MainDispatcherHolder.main), null,
                new PreferenceLoadBlock(this, null, (byte) 2), 3);
    }

    /**
     * The style created for this instance.
     */
    public abstract Overlay createStyle();
}
