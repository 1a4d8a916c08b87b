/*
 * The get and set methods share state only through the view tag, so get reports the last value
 * set, or 1.0 when no tag is stored. A ClassCastException follows if the object is not a ViewGroup
 * or the value is not a Float.
 */
package unnamed;

import android.util.Property;
import android.view.ViewGroup;

import com.miberen.sovietmaps.free.R;

/**
 * Sets one alpha value on every child of a {@link ViewGroup}; the value is kept in a view tag.
 */
public final class ChildrenAlphaProperty extends Property {
  public static final ChildrenAlphaProperty CHILDREN_ALPHA =
      new ChildrenAlphaProperty(Float.class, "childrenAlpha");

  @Override
  public Object get(Object object) {
    ViewGroup viewGroup = (ViewGroup) object;
    Float alpha = (Float) viewGroup.getTag(R.id.mtrl_internal_children_alpha_tag);
    if (alpha != null) {
      return alpha;
    } else {
      return 1.0f;
    }
  }

  @Override
  public void set(Object object, Object value) {
    ViewGroup viewGroup = (ViewGroup) object;
    Float alpha = (Float) value;
    float alphaFloat = alpha;
    // Only children present at this call are updated; children added later keep their own alpha
    // until the next set.
    viewGroup.setTag(R.id.mtrl_internal_children_alpha_tag, alpha);
    int childCount = viewGroup.getChildCount();
    for (int i = 0; i < childCount; i++) {
      viewGroup.getChildAt(i).setAlpha(alphaFloat);
    }
  }

  public ChildrenAlphaProperty(Class type, String name) {
    super(type, name);
  }
}
