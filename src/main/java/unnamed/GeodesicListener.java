package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.miberen.mapapp.ScreenTileMapView2;

/**
 * The end of a move of the map centre, by kind: 2 the centre lands on the target.
 */
public final class GeodesicListener extends AnimatorListenerAdapter {
    public final byte kind;
    public final ScreenTileMapView2 view;
    public final GeoPoint2 target;

    public GeodesicListener(byte kind, ScreenTileMapView2 view, GeoPoint2 target) {
        this.kind = kind;
        this.view = view;
        this.target = target;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The centre is set to the target itself, so it ends exactly there. invalidate then
        // redraws the map.
        view.setMapCenter(target);
        view.invalidate();
    }
}
