/*
 * Keeps a DrawerArrowDrawable and the toolbar's navigation content description in step with the
 * drawer. Slide offsets move the arrow, while a full open or close also settles the mirror state
 * and swaps the description. Taps on the toolbar's navigation button go to a DrawerClickListener
 * that holds this toggle.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.miberen.sovietmaps.free.R;

public final class DrawerToggle implements DrawerLayout.DrawerListener {

    public final ToggleDelegate indicator;
    public final DrawerArrowDrawable arrowDrawable;
    public boolean isOpen;
    public final int openRes;
    public final int closeRes;
    public final DrawerLayout drawerLayout;

    public DrawerToggle(AbstractMapActivity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        this.isOpen = false;
        this.indicator = new MapCursorCallback(toolbar);
        toolbar.setNavigationOnClickListener(new DrawerClickListener(this, (byte) 1));
        this.drawerLayout = drawerLayout;
        this.openRes = R.string.open;
        this.closeRes = R.string.close;
        this.arrowDrawable = new DrawerArrowDrawable(this.indicator.getContext());
    }

    @Override
    public final void onDrawerStateChanged(int newState) {
    }

    @Override
    public final void onDrawerOpened(View view) {
        this.setArrowProgress(1.0F);
        // When the drawer is open the description becomes the close string; onDrawerClosed
        // switches it back to the open string.
        int res = this.closeRes;
        this.indicator.setContentDescription(res);
    }

    @Override
    public final void onDrawerClosed(View view) {
        this.setArrowProgress(0.0F);
        int res = this.openRes;
        this.indicator.setContentDescription(res);
    }

    @Override
    public final void onDrawerSlide(View view, float f) {
        // The offset is clamped to 0..1, so -0.2 becomes 0 and 1.3 becomes 1, which lets
        // setArrowProgress reach its exact end cases.
        this.setArrowProgress(Math.min(1.0F, Math.max(0.0F, f)));
    }

    public final void setArrowProgress(float progress) {
        DrawerArrowDrawable arrowDrawable = this.arrowDrawable;
        // Only the exact ends flip the mirror: 1 (open) mirrors and 0 (closed) unmirrors, while
        // values in between keep the last mirror state.
        if (progress == 1.0F) {
            arrowDrawable.setVerticalMirror(true);
        } else if (progress == 0.0F) {
            arrowDrawable.setVerticalMirror(false);
        }
        arrowDrawable.setProgress(progress);
    }
}
