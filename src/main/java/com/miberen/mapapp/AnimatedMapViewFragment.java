/*
 * Builds in code a full-screen tile map around a waypoint, and a twenty-second ValueAnimator
 * changes only the map's base scale, so the view zooms smoothly from the start level to the end
 * level. The waypoint is drawn by an overlay, and an optional floating button sits in the bottom
 * end corner. onDestroyView cancels the animator before releasing the map.
 */
package com.miberen.mapapp;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import unnamed.AppUtils;
import unnamed.TileMapConfig;
import unnamed.Waypoint;
import unnamed.WaypointOverlay;

/**
 * A map around a waypoint ("startWp") that slowly zooms from "zoomStart" to "zoomEnd", with the
 * waypoint drawn on it and, when "fav_bt_show" is set, a floating button (icon "fav_bt_res_id")
 * whose click goes to tileMapOptions.
 */
public final class AnimatedMapViewFragment extends Fragment {
    /** How long the zoom takes. */
    public static final long ZOOM_MILLIS = 20000L;
    public View.OnClickListener tileMapOptions;
    public ScreenTileMapView2 mapView;
    private ValueAnimator animator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        // With no arguments an empty Bundle is used, so every key below falls back to its default.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        FrameLayout root = new FrameLayout(context);
        mapView = new ScreenTileMapView2(context, null);
        root.addView(mapView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Waypoint waypoint = args.getParcelable("startWp");
        double zoomStart = args.getDouble("zoomStart", 16.0d);
        // When only a start is given, zoomEnd equals zoomStart, so the from and to scales are
        // equal and the map does not zoom.
        double zoomEnd = args.getDouble("zoomEnd", zoomStart);
        // Without a waypoint the map centres on latitude 0, longitude 0.
        double lat = waypoint != null ? waypoint.getGeoPoint().getLatitude() : 0.0d;
        double lon = waypoint != null ? waypoint.getGeoPoint().getLongitude() : 0.0d;
        TileMapConfig config = TileMapPreviewFragment.createPreviewState(context, lat, lon, (int) zoomStart);
        // When no preview config can be made, no map is set up and no animator starts, which
        // leaves only the optional button.
        if (config != null) {
            mapView.initMapView(context, AppUtils.getCacheRoot(context), config.layer, null, lat, lon, (int) zoomStart);
            if (waypoint != null) {
                WaypointOverlay overlay = new WaypointOverlay(context, context.getResources().getDisplayMetrics().scaledDensity * 12);
                overlay.addWaypoint(waypoint);
                mapView.addMapOverlay(overlay, null);
            }
            // The fractions of a zoom level above the start level are shown by scaling the map.
            float from = (float) Math.pow(2.0d, zoomStart - (int) zoomStart);
            // Both scales are relative to the whole start level: zoomStart 15.5 and zoomEnd 17
            // give from 2^0.5 ≈ 1.41 and to 2^2 = 4.
            float to = (float) Math.pow(2.0d, zoomEnd - (int) zoomStart);
            animator = ValueAnimator.ofFloat(from, to);
            animator.setDuration(ZOOM_MILLIS);
            animator.addUpdateListener(a -> {
                mapView.setBaseScale((Float) a.getAnimatedValue());
                mapView.postInvalidate();
            });
            animator.start();
        }
        if (args.getBoolean("fav_bt_show")) {
            FloatingActionButton button = new FloatingActionButton(context);
            int icon = args.getInt("fav_bt_res_id");
            // A zero icon id, which is the getInt default, leaves the button without an image.
            if (icon != 0) {
                button.setImageResource(icon);
            }
            button.setOnClickListener(v -> {
                // The field is read at click time, so tileMapOptions may be set after the view is
                // built.
                if (tileMapOptions != null) {
                    tileMapOptions.onClick(v);
                }
            });
            int margin = (int) (16 * context.getResources().getDisplayMetrics().density);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM | Gravity.END);
            lp.setMargins(margin, margin, margin, margin);
            root.addView(button, lp);
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        // Cancelling first stops further updates from calling into the released map view.
        if (animator != null) {
            animator.cancel();
        }
        if (mapView != null) {
            mapView.release();
        }
        super.onDestroyView();
    }
}
