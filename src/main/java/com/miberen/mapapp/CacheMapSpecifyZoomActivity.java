package com.miberen.mapapp;

/** The zoom choice of a cached map: the index of the zoom picked first. */
public final class CacheMapSpecifyZoomActivity {
    public static final int DEFAULT_INDEX = 0;

    private CacheMapSpecifyZoomActivity() {
    }
}
