package unnamed;

import androidx.fragment.app.FragmentActivity;

/** The screen a shape row opens its property dialog on (ClickHandler kind 16). */
public final class ParamsHost {
    public FragmentActivity activity;
}
