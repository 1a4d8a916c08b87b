package de.miberen.tilemapview;

import android.view.MotionEvent;

/**
 * Interface for callback functions for a TileMapView2.
 *
 */
public interface TileMapViewCallback {

    /**
     * Reports fling velocities. Returning true marks the scroll as handled by the receiver.
     */
    public boolean onScroll(float velocityX, float velocityY);

    /**
     * Reports a long press on the map. Returning true marks it as consumed.
     */
    public boolean onLongPress(MotionEvent event);

    /**
     * This callback is invoked when the zoom level of the map has been changed.
     */
    public void onZoomLevelChanged(int zoomLevel);

    /**
     * This callback is invoked before a touch event is handled by the map.
     * 
     * Note: true will consume the event!
     */
    public boolean onTouchIntercept(MotionEvent event);

    /**
     * This callback is invoked when touch handlers return "false".
     */
    public void onTouchUnhandled(MotionEvent event);

    /**
     * This callback is invoked once the tile loader and the drawing buffers have been set up.
     */
    public void onMapReady();

}
