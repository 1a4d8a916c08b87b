/*
 * Lets a tile map view report to its host: touch events before and after handling, long press,
 * confirmed tap, initialisation, and changes of zoom, scale, over-zoom, heading and projection.
 */
package com.miberen.mapapp;

import android.view.MotionEvent;

import unnamed.MapOverlayHost;
import unnamed.MapProjectionInfo;

public interface TileMapViewCallback {
    boolean onLongPress(float x, float y);

    boolean onSingleTapConfirmed(MotionEvent event);

    boolean preOnTouchEvent(MotionEvent event);

    void postOnTouchEvent(MotionEvent event);

    void zoomLevelChanged(int zoomLevel);

    void baseScaleChanged(float scale);

    void mapViewInited(MapOverlayHost mapViewHost);

    void overZoomFactorChanged(float factor);

    void headingChanged(float factor);

    void mapProjectionChanged(MapProjectionInfo mapProjectionInfo);
}
