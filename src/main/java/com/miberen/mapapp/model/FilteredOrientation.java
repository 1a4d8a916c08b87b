/*
 * Orientation whose azimuth reads back smoothed: setAzimuth passes each raw reading through a
 * SmoothingFilter and stores the result, which getAzimuth returns unchanged.
 */
package com.miberen.mapapp.model;

import unnamed.SmoothingFilter;

public final class FilteredOrientation extends Orientation {
    private final SmoothingFilter filter = new SmoothingFilter(5);
    private float filteredValue;

    @Override
    public float getAzimuth() {
        return this.filteredValue;
    }

    @Override
    public void setAzimuth(float azimuth) {
        this.filteredValue = this.filter.smooth(azimuth);
    }
}
