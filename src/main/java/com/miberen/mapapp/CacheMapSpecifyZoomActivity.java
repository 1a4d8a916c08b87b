package com.miberen.mapapp;

import android.os.Bundle;

import unnamed.BaseActivity;
import unnamed.BoundingBox;
import unnamed.CacheMode;

/**
 * Picks the zoom range of an area to cache for offline use: the area is a bounding box, a track or
 * a route ("cacheMapType" 0, 1 or 2, "trackOrRouteId").
 */
public final class CacheMapSpecifyZoomActivity extends BaseActivity {
    /** The index of the zoom picked first. */
    public static final int DEFAULT_INDEX = 0;

    public CacheMode mode = CacheMode.BBOX;
    public BoundingBox bbox;
    public long trackOrRouteId = -1L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int type = getIntent().getIntExtra("cacheMapType", 0);
        // An out-of-range "cacheMapType" is clamped: a negative value picks the first mode and too
        // large a value the last, so the index never fails.
        mode = CacheMode.values()[Math.max(0, Math.min(type, CacheMode.values().length - 1))];
        // -1 stands for no track or route, as in bounding-box mode.
        trackOrRouteId = getIntent().getLongExtra("trackOrRouteId", -1L);
    }
}
