/*
 * Hosts a TiledOnlineLayerFragment, which is a PagerFragment, and feeds it a selected tile source.
 * onItemSelected copies one TileSourceConfig into the AddLayerViewModel of the current
 * CacheFragment page and into its zoom range bar. The back key first lets the fragment step back
 * through its pages and finishes the activity only when it cannot. onCreate adds or recovers the
 * fragment under the tag "fragATOL". When AppSettings.hasFeature(0, 1) holds, it pins the screen
 * orientation until onDestroy releases it; otherwise it finishes at once.
 */
package com.miberen.mapapp.wizard;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.miberen.mapapp.dlg.SingleSelectionListener;
import com.miberen.sovietmaps.free.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import unnamed.AppUtils;
import unnamed.AddLayerViewModel;
import unnamed.AppSettings;
import unnamed.BaseFragmentActivity;
import unnamed.CacheFragment;
import unnamed.DebugHelper;
import unnamed.EdgeToEdgeUtils;
import unnamed.PageFragment;
import unnamed.PagerFragment;
import unnamed.TileSourceConfig;
import unnamed.TiledOnlineLayerFragment;

/**
 * Simple wrapper for TiledOnlineLayerFragment.
 */
public final class AddTiledOnlineLayerFragmentActivity2
        extends BaseFragmentActivity implements SingleSelectionListener {
    /**
     * Assigned on both onCreate paths; onItemSelected and handleBackPressed read it without a null
     * check.
     */
    public TiledOnlineLayerFragment fragment;
    public boolean orientationLocked;

    @Override
    public final void onItemSelected(int layerId, int mapFormatId) {
        // Only selections from list 1 are handled, and only while the pager shows a CacheFragment
        // whose view model has a tile source list. mapFormatId indexes that list and must be in
        // range.
        if (layerId == 1) {
            PagerFragment frag = this.fragment;

            PageFragment pageFrag = frag.getPagerAdapter().getPage(frag.getViewPager().getCurrentItem());
            if (pageFrag != null && pageFrag instanceof CacheFragment) {
                CacheFragment cacheFragment = (CacheFragment) pageFrag;
                ArrayList tileSourceList = cacheFragment.getViewModel().tileSources;
                if (tileSourceList != null) {
                    Object item = tileSourceList.get(mapFormatId);
                    TileSourceConfig config = (TileSourceConfig) item;
                    AddLayerViewModel viewModel = cacheFragment.getViewModel();
                    // A null name, description or url becomes an empty string, so this method
                    // passes no null to those setters.
                    String value = config.name;
                    if (value == null) {
                        value = "";
                    }

                    viewModel.setName(value);
                    value = config.description;
                    if (value == null) {
                        value = "";
                    }

                    viewModel.setDescription(value);
                    // Listeners are notified only when the tile size actually changes. minZoom and
                    // maxZoom below are assigned without any notification.
                    if (viewModel.tileSize != config.tileSize) {
                        viewModel.tileSize = config.tileSize;
                        viewModel.notifyPropertyChanged(11);
                    }

                    viewModel.minZoom = config.minZoom;
                    viewModel.maxZoom = config.maxZoom;
                    value = config.url;
                    if (value == null) {
                        value = "";
                    }

                    viewModel.setUrl(value);
                    String hintText = config.hint;
                    // Visibility is recomputed only when the hint text changes. A blank hint such
                    // as "  " counts as none and gives hintVisible false with hintVisibility GONE.
                    // Two property ids are notified together when visibility flips.
                    if (!Objects.equals(viewModel.hint, hintText)) {
                        viewModel.hint = hintText;
                        boolean hasHint = hintText != null && !hintText.trim().isEmpty();
                        if (viewModel.hintVisible != hasHint) {
                            viewModel.hintVisible = hasHint;
                            viewModel.hintVisibility = hasHint ? View.VISIBLE : View.GONE;
                            viewModel.notifyPropertyChanged(4);
                            viewModel.notifyPropertyChanged(10);
                        }
                    }

                    // Unlike name or url, a null subdomains value or image format leaves the
                    // previous value in place.
                    value = config.subdomains;
                    if (value != null) {
                        viewModel.setSubdomains(value);
                    }

                    value = config.imageFormat;
                    if (value != null) {
                        // An image format missing from the model's list gives -1 and leaves the
                        // selection unchanged.
                        int idx = Arrays.asList(viewModel.imageFormats).indexOf(value);
                        if (idx != -1 && viewModel.imageFormatIndex != idx) {
                            viewModel.imageFormatIndex = idx;
                            viewModel.notifyPropertyChanged(3);
                        }
                    }

                    // Each bound is set before its thumb. Example: minZoom 3 and maxZoom 17 give a
                    // bar from 3 to 17 with both thumbs at the ends.
                    cacheFragment.sbZoomLevel.setMinValue(config.minZoom);
                    cacheFragment.sbZoomLevel.setValueLow(config.minZoom);
                    cacheFragment.sbZoomLevel.setMaxValue(config.maxZoom);
                    cacheFragment.sbZoomLevel.setValueHigh(config.maxZoom);
                    cacheFragment.sbZoomLevel.postInvalidate();
                    cacheFragment.sbZoomLlevelTouchIndicator.setHintText((String) null);
                    cacheFragment.zoomContainerView.setVisibility(View.VISIBLE);
                    cacheFragment.updatePreview(config, null);
                }
            }
        }
    }

    @Override
    public final void handleBackPressed() {
        PagerFragment frag = this.fragment;
        // When navigateBack returns false, the activity finishes instead.
        if (!frag.navigateBack()) {
            this.finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Window window = this.getWindow();
        // Set before super.onCreate so the window pans rather than resizes when the keyboard
        // opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_with_fragment);

        if (DebugHelper.enabled) {
            LinearLayout rootView = this.findViewById(R.id.rootView);
            DebugHelper.applyTo(rootView);
            EdgeToEdgeUtils.setupEdgeToEdge(this);
        }

        FragmentManager fm = this.getSupportFragmentManager();

        // A fresh start adds the fragment. A recreation looks up the copy that the FragmentManager
        // restored under the same tag, so no second copy is added.
        if (savedInstanceState == null) {
            TiledOnlineLayerFragment fragment = new TiledOnlineLayerFragment();
            fm.beginTransaction().add(R.id.rootView, fragment, "fragATOL").commit();
            this.fragment = fragment;
        } else {
            Fragment found = fm.findFragmentByTag("fragATOL");
            this.fragment = (TiledOnlineLayerFragment) found;
        }

        AppUtils.getSpecifics(this).createInitializer(this.getApplication());
        if (AppSettings.hasFeature(0, 1)) {
            // A concrete requested orientation is kept. For unspecified (-1), BEHIND or USER the
            // current configuration decides; for example, landscape gives
            // SCREEN_ORIENTATION_LANDSCAPE.
            if (this.getRequestedOrientation() != -1 && this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_BEHIND && this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_USER) {
                this.setRequestedOrientation(this.getRequestedOrientation());
            } else {
                Configuration conf = this.getResources().getConfiguration();
                switch (conf.orientation) {
                    case Configuration.ORIENTATION_LANDSCAPE:
                        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        break;
                    case Configuration.ORIENTATION_PORTRAIT:
                        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        break;
                    case Configuration.ORIENTATION_SQUARE:
                        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                        break;
                }

            }

            this.orientationLocked = true;
        } else {
            // No message is shown before finishing, and orientationLocked stays false.
            this.finish();
        }

    }

    @Override
    public final void onDestroy() {
        // Reset only when onCreate pinned the orientation.
        if (this.orientationLocked) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }

        super.onDestroy();
    }
}
