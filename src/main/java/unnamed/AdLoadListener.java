package unnamed;

import android.content.Intent;
import android.view.View;

import com.miberen.mapapp.GoProActivity;
import com.miberen.mapapp.SovietMilitaryMapsActivity;

/**
 * The map's banner callback: a shown banner marks the banner as visible, a click on the ad-free
 * banner opens the go-pro screen.
 */
public final class AdLoadListener implements AdFreeBannerCallback {
    public final SovietMilitaryMapsActivity activity;

    public AdLoadListener(SovietMilitaryMapsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBannerClicked(View view) {
        // Opens the in-app go-pro screen, unlike AdBannerHolder, which opens the store page.
        activity.startActivity(new Intent(activity, GoProActivity.class));
    }

    @Override
    public void onBannerAdded(View view) {
        // Set on every show; nothing here ever sets it back to false.
        activity.bannerVisible = true;
    }
}
