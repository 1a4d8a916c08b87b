/*
 * Shows a cached map's area on a preview of its layer and counts how many of that area's tiles at
 * one zoom level exist as files under the cache root. onCreateView looks up the map and its layer
 * and builds the view. Once the preview is laid out, onMapLaidOut fits the area into it.
 * setZoomLevel counts on a background thread and posts the result to the text view, where a stale
 * count is dropped.
 */
package com.miberen.mapapp;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.miberen.mapapp.manager.BulkDownloadManager;
import com.miberen.mapapp.model.BBox84;
import com.miberen.sovietmaps.free.R;

import java.io.File;

import unnamed.ActionModeCallback;
import unnamed.AppUtils;
import unnamed.ClickDispatcher;
import unnamed.PermissionResultListener;
import unnamed.RasterSink;
import unnamed.ShapeRasterizer;
import unnamed.TileMapConfig;
import unnamed.ZoomUtils;

/**
 * The area of a cached map (argument "_id") on a map of its layer, with how many of the area's
 * tiles the cache holds at the map's zoom level; its delete button deletes the map's tiles.
 */
public final class CacheCoverageFragment extends Fragment implements PermissionResultListener {
    /**
     * Both info and layer stay null when no cached map matches the id or its layer can't be
     * resolved; setZoomLevel then returns at once.
     */
    private BulkDownloadManager.CachedMapInfo info;
    private TiledMapLayer layer;
    private TileMapPreviewFragment preview;
    private TextView coverageText;
    /** The zoom level last asked for; a count that finishes after a newer request is not shown. */
    private int requestedZoom;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context ctx = requireContext();
        BulkDownloadManager manager = BulkDownloadManager.Companion.getInstance(ctx);
        // A missing "_id" argument reads as -1, which is passed to findById like any other id.
        info = manager.findById(requireArguments().getLong("_id", -1L));
        layer = info != null ? manager.resolveLayer(ctx, info) : null;
        if (layer != null) {
            // a built-in layer loads its tile server address
            layer.onPrepare(ctx, null);
        }
        // The looked-up map goes to the host activity, which is also the target the delete
        // button's click dispatcher is built with.
        CacheCoverageFragmentActivity activity = (CacheCoverageFragmentActivity) requireActivity();
        activity.coverage = info;
        activity.actionModeCallback = new ActionModeCallback(activity, null, null);

        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        coverageText = new TextView(ctx);
        root.addView(coverageText);
        Button delete = new Button(ctx);
        delete.setText(R.string.delete);
        delete.setOnClickListener(new ClickDispatcher(activity, (byte) 7));
        root.addView(delete);
        FrameLayout map = new FrameLayout(ctx);
        map.setId(R.id.mapPreviewFragmentContainer);
        // A height of 0 with weight 1 gives the map all the height left below the text and the
        // button.
        root.addView(map, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        // After recreation the child manager already holds the preview under the tag "map", so it
        // is reused rather than added twice; a new one is added only when a layer was resolved.
        preview = (TileMapPreviewFragment) getChildFragmentManager().findFragmentByTag("map");
        if (preview == null && layer != null) {
            preview = new TileMapPreviewFragment();
            getChildFragmentManager().beginTransaction().add(R.id.mapPreviewFragmentContainer, preview, "map").commit();
        }
        if (preview != null) {
            // The listener is set on a reused preview as well as on a new one.
            preview.mapListener = this;
        }
        return root;
    }

    /** The map shows the cached map's area, fitted to the map's size. */
    @Override
    public void onMapLaidOut() {
        BBox84 box = info.getBbox();
        // calcZoom picks a zoom from the box and the preview's pixel size, given the layer's
        // maximum zoom and tile size; the map is then centred on the box's centre.
        int zoom = ZoomUtils.calcZoom(box, preview.viewWidth, preview.viewHeight, 1f, layer.getMaxZoom(), layer.tileSize);
        preview.applyMapState(requireContext(), new TileMapConfig(layer, box.center().getLatitude(), box.center().getLongitude(), zoom, false, false, true));
        preview.updateZoomControls(zoom);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        // Taps on the preview are not consumed.
        return false;
    }

    /** Counts the area's tiles at the zoom level and those of them in the cache (off the main thread). */
    public void setZoomLevel(int zoom) {
        if (info == null || layer == null || info.getBbox() == null) {
            return;
        }
        File root = AppUtils.getCacheRoot(requireContext());
        // Set before the thread starts, so an earlier count still running sees the newer value
        // when it posts.
        requestedZoom = zoom;
        new Thread(() -> {
            long[] counts = new long[2];
            // Rasterizing from zoom to zoom visits the box's tiles at that one level only; each
            // addCell counts a tile, and also a cached one when its file exists under the cache
            // root.
            ShapeRasterizer.rasterize(new ShapeRasterizer(), info.getBbox(), zoom, zoom, new RasterSink() {
                public boolean isCancelled() {
                    return false;
                }

                public void beginZoomLevel(int z, long minX, long maxX, long minY, long maxY) {
                }

                public void addCell(int z, long x, long y) {
                    counts[0]++;
                    counts[1] += new File(root, layer.getTileCachePath(z, x, y)).isFile() ? 1 : 0;
                }

                public void finish() {
                }
            });
            // The update runs on the main thread; if zoom 10 is still being counted when zoom 12
            // is asked for, its result is dropped because 10 no longer equals requestedZoom.
            coverageText.post(() -> {
                if (zoom == requestedZoom) {
                    coverageText.setText(getString(R.string.cache_coverage) + " (" + getString(R.string.map_zoom) + " " + zoom + "): "
                            + getString(R.string.cachemap_progress_total, counts[1], counts[0]));
                }
            });
        }).start();
    }
}
