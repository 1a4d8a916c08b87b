package com.miberen.mapapp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.MapTrackAnimation;

/**
 * A track's animation on a full-screen map; the bottom panel fades out a while after the last
 * touch (scheduleHide) and comes back on the next one.
 */
public final class TrackAnimationFullscreenActivity extends AppCompatActivity {
    public static final int $stable = 0;
    public static final long HIDE_DELAY_MS = 3000L;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable hideRunnable = this::hidePanel;
    public ScreenTileMapView2 mapView;
    public View bottomPanel;
    public MapTrackAnimation mapTrackAnim;
    public boolean forceHide;
    public long animationDuration = 300L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        mapView = new ScreenTileMapView2(this);
        root.addView(mapView);
        bottomPanel = new FrameLayout(this);
        root.addView(bottomPanel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM));
        setContentView(root);
        mapTrackAnim = new MapTrackAnimation();
        scheduleHide();
    }

    /** Hides the bottom panel after HIDE_DELAY_MS unless scheduled again before. */
    public final void scheduleHide() {
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, HIDE_DELAY_MS);
    }

    private void hidePanel() {
        if (bottomPanel != null && (forceHide || bottomPanel.getAlpha() != 0f)) {
            bottomPanel.animate().alpha(0f).setDuration(animationDuration);
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(hideRunnable);
        super.onDestroy();
    }
}
