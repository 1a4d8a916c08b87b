/*
 * Static helpers that read colors from the current theme and log a check for an AppCompat theme.
 * Typed arrays are recycled in finally blocks, and a per-thread TypedValue is reused. Both color
 * readers write the attribute into one shared array before obtaining values. The disabled color is
 * taken from a stateful color list when there is one, and otherwise comes from the plain color
 * with its alpha scaled.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

public abstract class ThemeAttributes {
	/**
	 * Each thread gets its own TypedValue, which is created on first use and then reused.
	 */
	public static final ThreadLocal<TypedValue> TYPED_VALUE_CACHE;
	public static final int[] DISABLED_STATE_SET;
	public static final int[] FOCUSED_STATE_SET;
	public static final int[] PRESSED_STATE_SET;
	public static final int[] CHECKED_STATE_SET;
	public static final int[] EMPTY_STATE_SET;
	/**
	 * A single-slot array that both color readers overwrite with the requested attribute before
	 * each lookup.
	 */
	public static final int[] TEMP_STATE_ARRAY;

	static {
		TYPED_VALUE_CACHE = new ThreadLocal<>();
		// A negative state id matches views without that state, so this set stands for not
		// enabled.
		DISABLED_STATE_SET = new int[]{-android.R.attr.state_enabled};
		FOCUSED_STATE_SET = new int[]{android.R.attr.state_focused};
		PRESSED_STATE_SET = new int[]{android.R.attr.state_pressed};
		CHECKED_STATE_SET = new int[]{android.R.attr.state_checked};
		EMPTY_STATE_SET = new int[0];
		TEMP_STATE_ARRAY = new int[1];
	}

	public static void checkAppCompatTheme(Context context, View view) {
		TypedArray typedArrayObtainStyledAttributes = context.obtainStyledAttributes(ThemeStyleables.THEME);
		try {
			// Only an error is logged when the theme lacks the attribute at this styleable index;
			// the view is still allowed.
			if (!typedArrayObtainStyledAttributes.hasValue(117)) {
				Log.e("ThemeUtils", "View " + String.valueOf(view.getClass()) + " is an AppCompat widget that can only be used with a Theme.AppCompat theme (or descendant).");
			}
		} finally {
			typedArrayObtainStyledAttributes.recycle();
		}
	}

	public static int getDisabledThemeAttrColor(Context context, int theAttr) {
		ColorStateList themeAttrColorStateList = getThemeAttrColorStateList(context, theAttr);
		if (themeAttrColorStateList != null && themeAttrColorStateList.isStateful()) {
			// The color for the disabled state is used, and the list's default color is the
			// fallback.
			return themeAttrColorStateList.getColorForState(DISABLED_STATE_SET, themeAttrColorStateList.getDefaultColor());
		}
		TypedValue typedValue = TYPED_VALUE_CACHE.get();
		if (typedValue == null) {
			typedValue = new TypedValue();
			TYPED_VALUE_CACHE.set(typedValue);
		}
		context.getTheme().resolveAttribute(android.R.attr.disabledAlpha, typedValue, true);
		float f = typedValue.getFloat();
		int themeAttrColor = getThemeAttrColor(context, theAttr);
		// The alpha is scaled by the theme's disabledAlpha: an alpha of 255 and a factor of 0.5
		// give round(127.5) = 128.
		return ColorUtil.withAlpha(themeAttrColor, Math.round(Color.alpha(themeAttrColor) * f));
	}

	public static int getThemeAttrColor(Context context, int theAttr) {
		TEMP_STATE_ARRAY[0] = theAttr;
		ThemeTypedArray themeTypedArray = ThemeTypedArray.obtain(context, null, TEMP_STATE_ARRAY);
		try {
			// Returns 0 when the attribute holds no color.
			return ((TypedArray) themeTypedArray.typedArray).getColor(0, 0);
		} finally {
			themeTypedArray.recycle();
		}
	}

	public static ColorStateList getThemeAttrColorStateList(Context context, int theAttr) {
		TEMP_STATE_ARRAY[0] = theAttr;
		ThemeTypedArray themeTypedArray = ThemeTypedArray.obtain(context, null, TEMP_STATE_ARRAY);
		try {
			return themeTypedArray.getColorStateList(0);
		} finally {
			themeTypedArray.recycle();
		}
	}
}
