/*
 * Creates views during inflation. Typed factory methods return the Compat or AppCompat versions of
 * common widgets, and createView builds any other class from its name by reflection. It caches
 * each (Context, AttributeSet) constructor in a static cache keyed by the bare name. createView
 * passes the instance's constructorArgs array unchanged, so its two slots supply the Context and
 * AttributeSet.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.miberen.sovietmaps.free.R;

import java.lang.reflect.Constructor;

public class ViewInflater {
    public static final Class<?>[] CONSTRUCTOR_SIGNATURE = new Class[]{Context.class, AttributeSet.class};
    public static final int[] ON_CLICK_ATTRS = new int[]{16843375};
    public static final int[] ACCESSIBILITY_HEADING_ATTRS = new int[]{16844160};
    public static final int[] ACCESSIBILITY_PANE_TITLE_ATTRS = new int[]{16844156};
    public static final int[] SCREEN_READER_FOCUSABLE_ATTRS = new int[]{16844148};
    public static final String[] CLASS_PREFIXES = new String[]{"android.widget.", "android.view.", "android.webkit."};
    /**
     * The cache is shared by all instances and keyed by name without the prefix, so a constructor
     * found once is reused for that name whatever prefix is passed later.
     */
    public static final ConstructorCache CONSTRUCTOR_CACHE = new ConstructorCache(0);
    public final Object[] constructorArgs = new Object[2];

    public AppCompatAutoCompleteTextView createAutoCompleteTextView(Context context, AttributeSet attributeSet) {
        return new AppCompatAutoCompleteTextView(context, attributeSet);
    }

    public CompatButton createButton(Context context, AttributeSet attributeSet) {
        // Buttons get the buttonStyle attribute as their default style; the other factories use
        // two-argument constructors.
        return new CompatButton(context, attributeSet, R.attr.buttonStyle);
    }

    public CompatCheckBox createCheckBox(Context context, AttributeSet attributeSet) {
        return new CompatCheckBox(context, attributeSet);
    }

    public CompatEditText createEditText(Context context, AttributeSet attributeSet) {
        return new CompatEditText(context, attributeSet);
    }

    public CompatImageView createImageView(Context context, AttributeSet attributeSet) {
        return new CompatImageView(context, attributeSet);
    }

    public final View createView(Context context, String name, String prefix) {
        ConstructorCache constructorCache = CONSTRUCTOR_CACHE;
        Constructor constructor = (Constructor) constructorCache.get(name);
        try {
            if (constructor == null) {
                // The class is loaded without being initialised, from the context's class loader,
                // with the prefix in front when one is given, e.g. "android.widget." + "Button";
                // asSubclass rejects classes that are not Views.
                constructor = Class.forName(prefix != null ? prefix.concat(name) : name, false, context.getClassLoader())
                        .asSubclass(View.class).getConstructor(CONSTRUCTOR_SIGNATURE);
                constructorCache.put(name, constructor);
            }
            constructor.setAccessible(true);
            return (View) constructor.newInstance(this.constructorArgs);
        } catch (Exception exception) {
            return null;
        }
    }
}
