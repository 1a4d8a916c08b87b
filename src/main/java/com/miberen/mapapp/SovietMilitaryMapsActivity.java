package com.miberen.mapapp;

import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.miberen.sovietmaps.free.R;

import unnamed.adViewHandler;
import unnamed.AdLoadListener;
import unnamed.AppUtils;
import unnamed.AbstractMapActivity;
import unnamed.Defaults2;

public class SovietMilitaryMapsActivity extends AbstractMapActivity {

    /**
     * Sets up ads.
     */
    public final void loadAdBanner() {
        // A null handler means this app variant has no ad support, so the banner step is skipped
        // entirely.
        adViewHandler g = AppUtils.getSpecifics(this).getAdHandler(this);
        if (g != null) {
            try {
                // The handler is stored before the permission check so it is kept even when ads
                // end up not being shown.
                this.adHandler = g;
                if (g.isAllowedToShowAds()) {
                    LinearLayout llContainer = findViewById(R.id.adview_container);
                    g.loadAndAddBannerToContainer(this, llContainer, new AdLoadListener(this));
                }
            } catch (Exception e) {
                int i = Defaults2.logLevel;
            }
        }
    }

    /**
     * Sets up the options menu.
     *
     * @param menu the menu item
     * @return true upon success
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return true;
    }

    /**
     * Handles keydown events.
     *
     * @param keyCode event's key code
     * @param evt     the key event
     * @return true|false
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent evt) {
        return super.onKeyDown(keyCode, evt);
    }

    /**
     * Handles click events from the option menu.
     *
     * @param item menu item
     * @return true|false
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}
